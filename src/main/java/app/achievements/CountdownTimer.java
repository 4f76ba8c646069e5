package app.achievements;

import app.quiz.session.GameState;

/**
 * Holds the counters of a quiz session
 * and formats the time for display.
 */
public class CountdownTimer {
    /**
     * Holds the counters exactly as they were passed in; nothing in this class updates them.
     */
    public int questionCount;
    public long elapsed;
    public int hintsUsed;
    public int questIndex;
    public int answered;
    public float points;
    public GameState state;
    /**
     * The constructor of the class.
     *
     * @param state the game state of the current session.
     * @param questIndex the index of the question
     * @param questionCount the number of questions
     * @param hintsUsed the number of 50/50 hints used
     * @param elapsed the time spent in the test, in milliseconds
     * @param answered the number of answers given
     * @param points the points value
     */
    public CountdownTimer(GameState state,
                   int questIndex,
                   int questionCount,
                   int hintsUsed,
                   long elapsed,
                   int answered,
                   float points) {
        this.state = state;
        this.questIndex = questIndex;
        this.questionCount = questionCount;
        this.hintsUsed = hintsUsed;
        this.elapsed = elapsed;
        this.answered = answered;
        this.points = points;
    }

    /**
     * Formats a number of seconds as a time string.
     *
     * @param remainingSeconds the number of seconds to format.
     *
     * @return "hh:mm:ss" or "mm:ss"; under a minute the seconds followed by " сек.",
     * or "-" for zero.
     */
    public String formatTime(long remainingSeconds) {
        int hours = (int) (remainingSeconds / 3600);
        remainingSeconds = remainingSeconds - (hours * 3600);

        // Whole days are dropped, so 90000 seconds (25 hours) formats as "01:00:00".
        if (hours >= 24) hours = hours % 24;

        int minutes = (int) (remainingSeconds / 60);
        remainingSeconds = remainingSeconds - (minutes * 60);
        int seconds = (int) remainingSeconds;
        String _hours = "";
        String _minutes = "";
        String _seconds = "";
        if (hours > 0) {
            _hours += "";
            if (hours < 10)
                _hours += "0";
            else
                _hours += "";
            _hours += hours;
            _hours += ":";
        }
        // Minutes are shown whenever hours are, so 3600 seconds gives "01:00:00" and not "01:0".
        if (hours > 0 || minutes > 0) {
            _minutes += _hours;
            if (minutes < 10)
                _minutes += "0";
            else
                _minutes += "";
            _minutes += minutes;
            _minutes += ":";
        }
        // Seconds are padded to two digits only after a minutes field, so 65 seconds gives
        // "01:05".
        if (seconds < 10){
            if (hours > 0 || minutes > 0) {
                _seconds += _minutes;
                _seconds += "0";
            }
            else {
                _seconds += _minutes;
                _seconds += "";
            }
        }
        else {
            _seconds += _minutes;
            _seconds += "";
        }
        _seconds += seconds;
        // The empty statement means that from one minute up the string is left as built; below a
        // minute 45 gives "45 сек." and 0 gives "-".
        if (hours > 0 || minutes > 0);
        else
            if (seconds == 0)
                _seconds = "-";
            else
                _seconds += " сек.";
        return _seconds;
    }
}

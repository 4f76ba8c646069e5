package app.quiz.session;

/**
 * One saved result: its code, the date it was made, its percent and its upload flag.
 */
public class ResultEntry {
    public String code;
    public String date;
    /**
     * The whole-number result, e.g. 68 for the average of 66 and 70.
     */
    public int percent;
    public boolean onLoad;
    public ResultEntry(String code, String date, int percent, boolean onLoad) {
        this.code = code;
        this.date = date;
        this.percent = percent;
        this.onLoad = onLoad;
    }
}

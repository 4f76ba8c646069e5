package app.achievements;

/**
 * Whether one question is answered, and whether correctly; the fields are public and can be changed.
 */
public class Flags {
    public boolean answered;
    public boolean correct;
    public Flags(boolean answered, boolean correct) {
        this.answered = answered;
        this.correct = correct;
    }
}

package app.achievements;

/**
 * Holds two independent flags set at construction; the fields are public and can be changed.
 */
public class Flags {
    public boolean enabled;
    public boolean selected;
    public Flags(boolean enabled, boolean selected) {
        this.enabled = enabled;
        this.selected = selected;
    }
}

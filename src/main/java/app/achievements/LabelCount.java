/*
 * Pairs a text label with an integer count.
 */
package app.achievements;

public class LabelCount {
    public String label;
    public int count;
    public LabelCount (String label, int count) {
        super();
        this.label = label;
        this.count = count;
    }
}

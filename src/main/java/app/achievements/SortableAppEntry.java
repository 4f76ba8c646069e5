package app.achievements;

import java.util.Comparator;

/**
 * Orders entries so that featured ones sort before the others; the other fields play no part in
 * the order.
 */
public class SortableAppEntry implements Comparator{
    public boolean hidden;
    public boolean featured;
    public String divider;
    public String name;
    public String packageName;
    public String link;
    public int weight;
    public int rank;
    public SortableAppEntry () {
        hidden = false;
        featured = false;
    }
    public SortableAppEntry (String name,
                             String packageName,
                             String link,
                             String divider,
                             int rank,
                             boolean featured) {
        super();
        this.name = name;
        this.packageName = packageName;
        this.link = link;
        this.divider = divider;
        this.rank = rank;
        this.featured = featured;
        // This overwrites the divider argument stored above, so every entry built here ends up
        // with "-".
        this.divider = "-";
    }
    /**
     * Featured entries come first.
     */
    @Override
    public int compare(Object o2, Object o1) {
        // The parameters are swapped (o2 first), so a featured o1 yields a positive result and o2
        // moves after it, putting featured entries first.
        int rank1 = ((SortableAppEntry)o1).featured ? 1:0;
        int rank2 = ((SortableAppEntry)o2).featured ? 1:0;
        return rank1
                - rank2;
    }
}

package app.achievements;

import java.util.Comparator;

/**
 * Orders entries so that achieved ones sort before the others; the other fields play no part in
 * the order.
 */
public class SortableAppEntry implements Comparator{
    public boolean uploaded;
    public boolean achieved;
    public String date;
    public String name;
    public String caption;
    public String mask;
    public int earnedCount;
    public int iconId;
    public SortableAppEntry () {
        uploaded = false;
        achieved = false;
    }
    public SortableAppEntry (String name,
                             String caption,
                             String mask,
                             String date,
                             int iconId,
                             boolean achieved) {
        super();
        this.name = name;
        this.caption = caption;
        this.mask = mask;
        this.date = date;
        this.iconId = iconId;
        this.achieved = achieved;
        // This overwrites the date argument stored above, so every entry built here ends up
        // with "-".
        this.date = "-";
    }
    /**
     * Achieved entries come first.
     */
    @Override
    public int compare(Object o2, Object o1) {
        // The parameters are swapped (o2 first), so an achieved o1 yields a positive result and o2
        // moves after it, putting achieved entries first.
        int rank1 = ((SortableAppEntry)o1).achieved ? 1:0;
        int rank2 = ((SortableAppEntry)o2).achieved ? 1:0;
        return rank1
                - rank2;
    }
}

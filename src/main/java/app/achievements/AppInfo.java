package app.achievements;

/**
 * Holds the data of one app from the downloaded app list.
 */
public class AppInfo {
    /**
     * The display name of the app, taken from the "name" key.
     */
    public String name;

    public String description;
    /**
     * The link to this app.
     */
    public String link;
    /**
     * The link (url) to the image of this app.
     */
    public String image;
}

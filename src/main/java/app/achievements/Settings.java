package app.achievements;

/**
 * The test settings read by SettingsLoader: the quiz name and the recommendation for each result
 * bracket.
 */
public class Settings {
    public String name;
    /**
     * One text per percent bracket; a result of 81% gets less90.
     */
    public String less15;
    public String less30;
    public String less45;
    public String less60;
    public String less75;
    public String less90;
    public String less100;
    public String equally100;
}

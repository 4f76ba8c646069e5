package common.text;

/**
 * String helpers used when building result codes and counts.
 */
public class StringUtils {
    /**
     * Returns a new mutable builder seeded with text.
     */
    public static StringBuilder toBuilder(String text) {
        return new StringBuilder(text);
    }
    /**
     * Plain concatenation; a null part becomes the text "null".
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}

/*
 * String helpers: concatenation with + and a StringBuilder seeded with text.
 */
package common.text;

/**
 * Text joining.
 */
public class StringHelper {

    public static String concat(String text, Object value) {
        return text + value;
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }
}

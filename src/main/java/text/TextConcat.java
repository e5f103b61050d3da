/*
 * Joins a prefix and a value: an error message or a plugin code.
 */
package text;

public final class TextConcat {

    private TextConcat() {
    }

    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}

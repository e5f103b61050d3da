/*
 * Joins the parts of an error message; app.util.ErrorFormat callers use it too.
 */
package text;

public final class ErrorFormat {

    private ErrorFormat() {
    }

    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}

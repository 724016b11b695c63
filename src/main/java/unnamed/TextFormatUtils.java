package unnamed;

import java.util.IllegalFormatException;

/**
 * Fills a message pattern with its arguments; a pattern that does not match the arguments is
 * returned as written rather than failing the caller.
 */
public class TextFormatUtils {

    public static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}

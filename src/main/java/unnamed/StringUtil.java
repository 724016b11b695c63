package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * String helpers of the device-security reporting code.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for null, "" and strings of only whitespace. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** The throwable with its stack trace as text, as printStackTrace would print it; "" for null. */
    public static String throwableToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}

package unnamed;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {

    /**
     * True for an http or https address (case ignored); false for null, empty or any other scheme.
     */
    public static boolean isRemoteUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String lowerCase = str.toLowerCase();
        return lowerCase.startsWith("http://") || lowerCase.startsWith("https://");
    }

    /**
     * The exception's whole printed stack trace, causes included, for a log line; "null" for null.
     */
    public static String toLogString(Exception e) {
        if (e == null) {
            return "null";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}

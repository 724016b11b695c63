package unnamed;

import com.meituan.android.common.babel.Babel;

/**
 * Reports an error of a reporting component (its type and message) as a Babel log.
 */
public class ErrorReporter6 {

    public static void report(String type, String message) {
        Babel.log(type, message != null ? message : "");
    }
}

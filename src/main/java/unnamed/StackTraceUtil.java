/*
 * Renders a Throwable's stack trace as a String by printing it into an in-memory byte stream and
 * decoding the bytes with the platform default charset. A null throwable gives null, and a
 * PatchProxy dispatch can replace the whole method. If printing fails, that failure's own trace
 * goes to standard error, and the bytes written so far are still returned.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class StackTraceUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(6221280267080388876L);
    }

    public static String stackTraceToString(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5590402)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5590402);
        }
        if (throwable == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            PrintStream printStream = new PrintStream(outputStream);
            throwable.printStackTrace(printStream);
        } catch (Throwable throwable1) {
            try {
                throwable1.printStackTrace();
            } catch (Throwable throwable2) {
                try {
                    outputStream.close();
                } catch (Throwable throwable3) {
                    throwable3.printStackTrace();
                }
                throw throwable2;
            }
        }
        // Closing a ByteArrayOutputStream has no effect on its contents, so toString afterwards
        // still sees every byte written.
        try {
            outputStream.close();
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
        }
        return outputStream.toString();
    }
}

/*
 * Turns an exception's full stack trace, as printStackTrace writes it, into a String by printing
 * through a PrintWriter into a StringWriter and reading the buffered text back.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8836550810779107449L);
    }

    public static String getStackTrace(Exception exc) {
        Object[] objArr = {exc};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 65100)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 65100);
        }
        StringWriter stringWriter = new StringWriter();
        exc.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }
}

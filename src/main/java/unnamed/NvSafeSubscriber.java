/*
 * Subscriber that ignores every item and the completion event and turns an error into a Logan
 * warning carrying the full stack trace as text.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

import rx.Subscriber;

public class NvSafeSubscriber<T> extends Subscriber<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7056588625216039504L);
    }

    /**
     * Prints the trace into a StringWriter and returns the text; a null throwable or any failure
     * while printing gives an empty string, and the writer is closed on every path.
     */
    private static String stackTraceToString(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7891263)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7891263);
        } else if (throwable == null) {
            return "";
        } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                throwable.printStackTrace(pw);
                pw.flush();
                return sw.toString();
            } catch (Throwable th) {
                return "";
            } finally {
                pw.close();
            }
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable exception) {
        Object[] objArr = {exception};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11749436)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11749436);
        } else {
            // The message is the fixed prefix followed by the trace, so a null exception leaves
            // only the prefix.
            Logan.w("NvSafeSubscriber -> " + stackTraceToString(exception), 4);
        }
    }

    @Override
    public void onNext(T t) {
    }
}

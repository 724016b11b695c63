/*
 * Static helpers that extract an error code and a message from an exception, with fixed fallbacks
 * for other or missing exceptions.
 */
package unnamed;

import com.meituan.android.mercury.msc.adaptor.core.MSCLoadExeption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MscExceptionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2193038230568536647L);
    }

    /**
     * Reads the code only from an MSCLoadExeption; any other exception, and null (which fails
     * instanceof), gives -1.
     */
    public static int getErrCode2(Exception exc) {
        if (PatchProxy.isSupport(new Object[]{exc}, null, changeQuickRedirect, 3180978)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{exc}, null, changeQuickRedirect, 3180978);
        } else if (exc instanceof MSCLoadExeption) {
            return ((MSCLoadExeption) exc).getErrCode();
        } else {
            return -1;
        }
    }

    /**
     * Null gives ""; for a real exception getMessage is returned as is, so the result can still be
     * null when the exception has no message.
     */
    public static String getErrorMessage(Exception exc) {
        if (PatchProxy.isSupport(new Object[]{exc}, null, changeQuickRedirect, 3275610)) {
            return (String) PatchProxy.accessDispatch(new Object[]{exc}, null, changeQuickRedirect, 3275610);
        } else if (exc == null) {
            return "";
        } else {
            return exc.getMessage();
        }
    }
}

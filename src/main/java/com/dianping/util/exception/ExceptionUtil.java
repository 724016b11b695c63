/*
 * Turns a Throwable into text by handing it to a.a together with a PrintStream over an in-memory
 * byte buffer, then returning whatever bytes reached the buffer, decoded with the platform default
 * charset. When PatchProxy.isSupport reports a redirect, the constructor and throwable2string pass
 * the call to PatchProxy.accessDispatch, and the method returns that result instead of running its
 * own body.
 */
package com.dianping.util.exception;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ExceptionUtil {
    /**
     * Static, so one value is shared by every caller; each PatchProxy.isSupport and accessDispatch
     * call here receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ExceptionUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "767ba649d4ee6a785209e8b738c19252", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "767ba649d4ee6a785209e8b738c19252", new Class[0], void.class);
        }
    }

    public static String throwable2string(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "379710a70b7f129b62da92ec6c3d313f", 4611686018427387904L, new Class[]{Throwable.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "379710a70b7f129b62da92ec6c3d313f", new Class[]{Throwable.class}, String.class);
        } else if (throwable == null) {
            return null;
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                a.a(throwable, new PrintStream(stream));
            } catch (Throwable printError) {
                a.a(printError);
            } finally {
                try {
                    // Closing a ByteArrayOutputStream keeps its buffer, so toString below still
                    // sees the bytes.
                    stream.close();
                } catch (Throwable closeError) {
                    a.a(closeError);
                }
            }
            return stream.toString();
        }
    }
}

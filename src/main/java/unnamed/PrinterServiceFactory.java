/*
 * A static factory that returns a new CameraFrameProcessor as the PrinterService for the given
 * context and listener, unless a PatchProxy redirect supplies the instance instead.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrinterServiceFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int defaultMode;

    static {
        com.meituan.android.paladin.a.c(3637433815402538219L);
        defaultMode = 2;
    }

    public static PrinterService create(Context context, MediaEventListener mediaEventListener) {
        Object[] objArr = {context, mediaEventListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Each call builds a new instance, and nothing is cached.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10085744) ? (PrinterService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10085744) : new CameraFrameProcessor(context, mediaEventListener);
    }
}

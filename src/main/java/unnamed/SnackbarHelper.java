/*
 * One static helper that creates a snackbar for a view and closes it straight away.
 */
package unnamed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SnackbarHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8004214391812112429L);
    }

    /**
     * dismiss is called on the object that makeForView returns, within the same call; duration is
     * only passed on to the builder.
     */
    public static void makeAndDismiss(View view, String text, int duration) {
        Object[] objArr = {view, text, Integer.valueOf(duration)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7212920)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7212920);
        } else {
            SnackbarBuilder.makeForView(view, text, duration).dismiss();
        }
    }
}

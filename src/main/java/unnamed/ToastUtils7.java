/*
 * Shows a message on an Activity through SnackbarBuilder. showToast fixes the animation mode at 2
 * and goes through showToastAt, which either calls showToastInternal directly or, when the named
 * switch is enabled, wraps that call in a Runnable for ExecutorHolder2.post. showToastInternal
 * builds the SnackbarBuilder with the duration, gravity, animation mode and bottom margin, then
 * shows it.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastUtils7 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7375923092754695376L);
    }

    @VisibleForTesting
    public static void showToastAt(final Activity activity, final int i, final int i2, final String str) {
        Object[] objArr = {activity, new Integer(i), new Integer(i2), str};
        ChangeQuickRedirect changeQuickRedirect = ToastUtils7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4040123)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4040123);
        } else if (com.meituan.msi.util.MapValueReader.isEnabled("1245200_117927_fixToast")) {
            ExecutorHolder2.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ToastUtils7.showToastInternal(i, activity, str, i2);
                }
            });
        } else {
            showToastInternal(i, activity, str, i2);
        }
    }

    @VisibleForTesting
    public static void showToastInternal(int i, Activity activity, String str, int i2) {
        Object[] objArr = {new Integer(i), activity, str, new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = ToastUtils7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14771084)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14771084);
        } else if (activity == null) {
        } else {
            // A duration of 0 is replaced by Integer.MAX_VALUE before reaching SnackbarBuilder;
            // any other value, negatives included, passes through unchanged.
            SnackbarBuilder makeForActivity = SnackbarBuilder.makeForActivity(activity, str, i == 0 ? Integer.MAX_VALUE : i).setGravity(81).setAnimationMode(i2);
            makeForActivity.setMargins(0, 0, 0, com.meituan.msi.util.a.c(20));
            makeForActivity.show();
        }
    }

    public static void showToast(@NonNull Activity activity, String str, int i) {
        Object[] objArr = {activity, str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ToastUtils7.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12572195)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12572195);
        } else {
            // The argument order changes here: the duration i goes second and animation mode 2
            // third, ahead of the message.
            showToastAt(activity, i, 2, str);
        }
    }
}

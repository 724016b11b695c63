/*
 * Shows a short message to the user on the UI thread: below Android O as a Toast, and from O on as
 * a SnackbarBuilder message placed with a gravity and a bottom margin. showDefault, showShort and
 * showCentered fix the duration and gravity and all funnel through showWithGravity.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.dianping.parrot.kit.commons.BellKit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义 Toast 显示工具类
 */
public class ToastUtils5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7394658519516609127L);
    }

    public static void showDefault(Activity context, String message) {
        Object[] args = {context, message};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3293681)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3293681);
            return;
        }
        // -1 is passed through unchanged as the duration to Toast or SnackbarBuilder.
        showWithDuration(context, message, -1);
    }

    public static void showShort(Activity context, String message) {
        Object[] args = {context, message};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11871282)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11871282);
            return;
        }
        showWithDuration(context, message, 0);
    }

    public static void showWithDuration(Activity context, final String pMessage, final int pDuration){
        Object[] args = {context, pMessage, Integer.valueOf(pDuration)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9476754)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9476754);
            return;
        }
        // Without an explicit gravity, messages sit at the bottom, centred horizontally.
        showWithGravity(context, pMessage, pDuration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void showCentered(Activity context, final String pMessage) {
        Object[] args = {context, pMessage};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14947376)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14947376);
            return;
        }
        showWithGravity(context, pMessage, 0, Gravity.CENTER);
    }

    public static void showWithGravity(final Activity activity, final String message, final int duration, final int gravity) {
        Object[] args = {activity, message, Integer.valueOf(duration), Integer.valueOf(gravity)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 99009)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 99009);
            return;
        }
        // A null activity shows nothing and throws nothing.
        if(activity != null)
        {
            // runOnUiThread lets any thread call this; the body runs right away if the caller is
            // already on the UI thread and is posted otherwise.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        // This branch uses BellKit.context rather than the activity and does not
                        // apply gravity, so showCentered still shows at the default Toast
                        // position.
                        Toast.makeText(BellKit.context, message, duration).show();
                    } else {
                        // The bottom margin is SnackbarBuilder.dpToPx(activity, 50.0F); the other
                        // margins are 0.
                        new SnackbarBuilder(activity, message, duration).setGravity(gravity).setMargins(0, 0, 0, SnackbarBuilder.dpToPx(activity, 50.0F)).show();
                    }
                }
            });
        }
    }

}

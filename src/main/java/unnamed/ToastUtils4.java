/*
 * Shows a short message as a snackbar on an activity's content view. showOnView builds it with
 * SnackbarBuilder on the UI thread, posting it there when called from another thread.
 * showWithGravity and showCentered target the activity that ActivityTracker reports as resumed,
 * while show targets the given activity. Nothing appears when the text is empty or no activity is
 * found.
 */
package unnamed;

import com.meituan.android.mrn.utils.UIThreadUtil;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.print.common.ActivityTracker;

public class ToastUtils4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7643153722212278126L);
    }

    /**
     * The third argument, named duration, is what reaches setGravity, and the callers pass a
     * gravity value.
     */
    private static void showOnView(final View view, final String text, final int duration) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{view, text, new Integer(duration)}, null, changeQuickRedirect, 468300)) {
            PatchProxy.accessDispatch(new Object[]{view, text, new Integer(duration)}, null, changeQuickRedirect, 468300);
        } else if (UIThreadUtil.isOnUiThread()) {
            SnackbarBuilder.makeForView(view, text, -1).setGravity(duration).show();
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SnackbarBuilder.makeForView(view, text, -1).setGravity(duration).show();
                }
            });
        }
    }

    /**
     * Empty text returns here before any gravity is chosen, and showWithGravity repeats the same
     * check.
     */
    public static void showCentered(String text) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, 10015232)) {
            PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, 10015232);
        } else if (TextUtils.isEmpty(text)) {
            return;
        } else {
            showWithGravity(text, Gravity.CENTER);
        }
    }

    public static void showWithGravity(String text, int gravity) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{text, new Integer(gravity)}, null, changeQuickRedirect, 2436744)) {
            PatchProxy.accessDispatch(new Object[]{text, new Integer(gravity)}, null, changeQuickRedirect, 2436744);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // With no resumed activity, the message is dropped without notice.
        Activity activity = ActivityTracker.getResumedActivity();
        if (activity == null) {
            return;
        }
        // The snackbar attaches to the content frame, android.R.id.content.
        View decorView = activity.findViewById(android.R.id.content);
        showOnView(decorView, text, gravity);
    }

    /**
     * Shows the text on the content view of the activity behind the context, as
     * {@link #showCentered} does on the resumed one (which it falls back to for other contexts).
     */
    public static void show(android.content.Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (context instanceof Activity) {
            showOnView(((Activity) context).findViewById(android.R.id.content), text, Gravity.CENTER);
        } else {
            showCentered(text);
        }
    }

    /**
     * Behaves the same as show, under another name.
     */
    public static void showToast(android.content.Context context, String text) {
        show(context, text);
    }
}

/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager. Hiding needs a
 * window token: it uses the anchor view's token when that view is attached, and otherwise, for an
 * Activity context, the token of the focused view or else of the decor view. Showing targets the
 * anchor view, or the activity's focused view. Each method catches exceptions and logs them
 * through Logger12 rather than throwing, and the two-argument forms pass a null ResultReceiver.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SoftKeyboardUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1095686051485899460L);
    }

    public static void hideSoftKeyboard(View anchor, Context context) {
        Object[] args = {anchor, context};
        ChangeQuickRedirect redirect = SoftKeyboardUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11952947)) {
            PatchProxy.accessDispatch(args, null, redirect, 11952947);
            return;
        }
        // A null receiver asks for no result callback.
        hideSoftKeyboardWithReceiver(anchor, context, (ResultReceiver) null);
    }

    public static void hideSoftKeyboardWithReceiver(View anchor, Context context, ResultReceiver resultReceiver) {
        Object[] args = {anchor, context, resultReceiver};
        ChangeQuickRedirect redirect = SoftKeyboardUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16210956)) {
            PatchProxy.accessDispatch(args, null, redirect, 16210956);
            return;
        }
        // A null context does nothing, because no InputMethodManager can be obtained without it.
        if (context == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Nothing is done when the manager is missing or reports that it is not active.
            if (imm == null || !imm.isActive()) {
                return;
            }
            IBinder token = null;
            // getWindowToken returns null for a view that is not attached to a window, so a
            // detached anchor falls through to the Activity lookup.
            if (anchor != null) {
                token = anchor.getWindowToken();
            }
            if (token != null) {
                //anchor视图有绑定的window，隐藏键盘
                imm.hideSoftInputFromWindow(token, 0, resultReceiver);
                return;
            }
            // This fallback works only for an Activity context; any other context without a usable
            // anchor token returns without doing anything.
            if(context instanceof Activity){
                Activity activity=(Activity)context;
                Window window = activity.getWindow();
                if(window!=null){
                    View currentFocus = activity.getCurrentFocus();
                    if(currentFocus!=null){
                        token=currentFocus.getWindowToken();
                    }
                    // The decor view's token is used when nothing has focus or when the focused
                    // view is detached.
                    if(token==null){
                        token=window.getDecorView().getWindowToken();
                    }
                    if(token!=null){
                        imm.hideSoftInputFromWindow(token, 0, resultReceiver);
                    }
                }
            }
        } catch (Exception e) {
            Logger12.log("hideSoftKeyboard error" + e.getMessage());
        }
    }

    public static void showSoftKeyboard(View anchor, Context context) {
        Object[] args = {anchor, context};
        ChangeQuickRedirect redirect = SoftKeyboardUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12904661)) {
            PatchProxy.accessDispatch(args, null, redirect, 12904661);
            return;
        }
        showSoftKeyboardWithReceiver(anchor, context, (ResultReceiver) null);
    }

    public static void showSoftKeyboardWithReceiver(View anchor, Context context, ResultReceiver resultReceiver) {
        Object[] args = {anchor, context, resultReceiver};
        ChangeQuickRedirect redirect = SoftKeyboardUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3033841)) {
            PatchProxy.accessDispatch(args, null, redirect, 3033841);
            return;
        }
        try {
            // Unlike the hide path, this method does not check for a null context; the
            // NullPointerException that follows is caught and logged.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(anchor, 0, resultReceiver);
            }
        } catch (Exception e) {
            Logger12.log("showSoftKeyboard error" + e.getMessage());
        }
    }

    public static void showSoftKeyboardByActivity(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = SoftKeyboardUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 877898)) {
            PatchProxy.accessDispatch(args, null, redirect, 877898);
            return;
        }
        if (activity == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT. A null manager throws here, and the
            // exception is caught below.
            imm.showSoftInput(activity.getCurrentFocus(), 1);
        } catch (Exception e) {
            Logger12.log("showSoftKeyboardByActivity error" + e.getMessage());
        }
    }
}

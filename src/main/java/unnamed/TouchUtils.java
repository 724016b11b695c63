/*
 * Touch hit-testing helpers. One tells whether a motion event lands inside the focused EditText of
 * an activity. The other walks a view tree to decide whether a view would take a touch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 获取点击到EditText区域
 */
public class TouchUtils {
    /**
     * Checked by PatchProxy in isTouchInsideFocusedEditText; canHandleTouch has no such hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1383284709979490707L);
    }

    public static boolean isTouchInsideFocusedEditText(Context context, MotionEvent event) {
        Object[] objArr = {context, event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8121169)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8121169)).booleanValue();
        } else if (!(context instanceof Activity)) {
            // Only an Activity has a current focus to read, so any other context, such as an
            // application context, answers false.
            return false;
        } else {
            View focusedView = ((Activity) context).getCurrentFocus();
            if (focusedView instanceof EditText) {
                Rect focusedViewLayoutBounds = new Rect();
                // The global visible rect is in screen coordinates, which match getRawX and
                // getRawY. The raw values are truncated to int, so a touch at x 100.9 is tested as
                // 100.
                focusedView.getGlobalVisibleRect(focusedViewLayoutBounds);
                return focusedViewLayoutBounds.contains((int) event.getRawX(), (int) event.getRawY());
            }
            // No focused view, or a focused view that is not an EditText, counts as outside.
            return false;
        }
    }

    /**
     * Whether view takes a touch: it is shown and enabled, and (when requireFocusable) focusable, and it is
     * clickable or long-clickable; with checkChildren a group whose child takes it counts too. A view that takes
     * none answers acceptShown.
     */
    public static boolean canHandleTouch(View view, boolean checkChildren, boolean requireFocusable, boolean acceptShown) {
        if (view == null || !view.isShown() || !view.isEnabled()) {
            return false;
        }
        if (requireFocusable && !view.isFocusable()) {
            return false;
        }
        if (view.isClickable() || view.isLongClickable()) {
            return true;
        }
        if (checkChildren && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are checked with acceptShown false, so a shown, enabled child that
                // takes no touch does not make its parent count; only the top call's acceptShown
                // decides the fallback. checkChildren stays true, so the whole subtree is
                // searched.
                if (canHandleTouch(group.getChildAt(i), true, requireFocusable, false)) {
                    return true;
                }
            }
        }
        return acceptShown;
    }
}

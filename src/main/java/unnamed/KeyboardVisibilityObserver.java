/*
 * Reports whether the soft keyboard looks open by measuring how much of the root view lies outside
 * the window's visible frame. The check runs on every global layout pass of a registered view.
 * registerActivity finds the activity's content view and passes it to registerView, which attaches
 * the layout listener. setListener chooses who is told. Only one view is watched at a time, and
 * the listener hears every layout pass, not just changes of state.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardVisibilityObserver {

    static {
        com.meituan.android.paladin.a.c(4696048746450436544L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public VisibilityListener listener;
    private View registeredView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private void checkKeyboardVisibility(View messageContent) {
        Object[] args = {messageContent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8731523)) {
            PatchProxy.accessDispatch(args, this, redirect, 8731523);
            return;
        }
        Rect frame = new Rect();
        messageContent.getWindowVisibleDisplayFrame(frame);
        DisplayMetrics metrics = messageContent.getResources().getDisplayMetrics();
        // the keyboard counts as open when more than 128dp of the root view is covered
        boolean open = (messageContent.getRootView().getHeight() - (frame.bottom - frame.top)) > metrics.density * 128.0f;
        // With no listener set the measurement still runs, but nothing is reported.
        if (listener != null) {
            listener.onVisibilityChanged(open);
        }
    }

    public KeyboardVisibilityObserver registerActivity(final Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Watches the window's android.R.id.content view, so the activity must already have its
        // window.
        return PatchProxy.isSupport(args, this, redirect, 7007111) ? (KeyboardVisibilityObserver) PatchProxy.accessDispatch(args, this, redirect, 7007111) : registerView(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public KeyboardVisibilityObserver registerView(final View messageContent) {
        Object[] args = {messageContent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6342458)) {
            return (KeyboardVisibilityObserver) PatchProxy.accessDispatch(args, this, redirect, 6342458);
        }
        // Each call replaces the layout listener added by the previous call.
        if (registeredView != null && layoutListener != null) {
            registeredView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = () -> KeyboardVisibilityObserver.this.checkKeyboardVisibility(messageContent);
        registeredView = messageContent;
        messageContent.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return this;
    }

    /**
     * Can be called before or after registering, because the field is read on each layout pass.
     */
    public KeyboardVisibilityObserver setListener(VisibilityListener listener) {
        this.listener = listener;
        return this;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isOpen);
    }
}

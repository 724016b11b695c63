/*
 * Decorates a Window.Callback: each callback method forwards its arguments to the wrapped instance
 * and returns its result unchanged. The one exception is dispatchTouchEvent, which catches any
 * Exception from the wrapped handler, logs the masked action through LogUtils2 and reports the
 * touch as not consumed. Each method, the constructor included, first offers the call to
 * PatchProxy with its arguments packed into an Object array, with primitives boxed as Integer or
 * Byte. If a patch accepts the call, the method returns the dispatched result without forwarding.
 * The delegate is the only state kept, so every call goes to that one object.
 */
package com.sankuai.merchant;

import android.annotation.TargetApi;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.LogUtils2;

import java.util.List;

public class WindowCallbackWrapper implements Window.Callback {
    // Hot-patch redirect, consulted at the start of each method
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The delegate every forward goes to, set only in the constructor and never reassigned. If it
     * is null, each forwarding call throws NullPointerException, except in dispatchTouchEvent,
     * where the catch turns it into a log line and false.
     */
    private Window.Callback callback;

    static {
        // Runs once when the class is first initialized, before any constructor call.
        com.meituan.android.paladin.b.a("907644758331f21317b7c4d3019875b8");
    }

    /**
     * Stores the callback to delegate to; no null check is made.
     */
    public WindowCallbackWrapper(Window.Callback callback) {
        Object[] os = {callback};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        // The static redirect is read once into a local so the isSupport check and the
        // accessDispatch call use the same value even if the field is replaced meanwhile.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "1726a205fa41d47765f440eb2db27721",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "1726a205fa41d47765f440eb2db27721");
            return;
        }
        this.callback = callback;
    }

    /**
     * Returns the delegate's verdict on whether the key event was consumed. Any exception from the
     * delegate propagates to the caller, unlike on the touch path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Object[] os = {event};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "2cf45a7aca6f2c49c4393724a8e08fd2",
                4611686018427387904L)) {
            // The dispatched result is unboxed from Boolean, so a patch must return a non-null
            // Boolean or the unboxing throws.
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "2cf45a7aca6f2c49c4393724a8e08fd2");
        }
        return callback.dispatchKeyEvent(event);
    }

    /**
     * Shortcut key events go straight through with no error handling.
     */
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        Object[] os = {event};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e2a5ceada51766fa04bf8f162b46bf66",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "e2a5ceada51766fa04bf8f162b46bf66");
        }
        return callback.dispatchKeyShortcutEvent(event);
    }

    /**
     * Touch dispatch is the only forward guarded against exceptions.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Object[] os = {event};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "507a351a53ddbfb527f47473b174c248",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "507a351a53ddbfb527f47473b174c248");
        }

        // Any Exception thrown while the delegate handles the event is caught here, including a
        // NullPointerException from a null delegate; Errors are not caught. For example, a failure
        // on an ACTION_POINTER_DOWN for pointer index 1 (action 0x0105) logs "dispatchTouchEvent
        // error @5", since getActionMasked keeps only the low byte.
        try {
            return callback.dispatchTouchEvent(event);
        } catch (Exception e) {
            LogUtils2.logMessage("dispatchTouchEvent error @" + event.getActionMasked());
            // Returning false reports the event as not handled, so the exception does not reach
            // the window's caller.
            return false;
        }
    }

    /**
     * Trackball events are forwarded unguarded, like key events.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        Object[] os = {event};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "56182b30a7ffcf51904011b9149aacca",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "56182b30a7ffcf51904011b9149aacca");
        }
        return callback.dispatchTrackballEvent(event);
    }

    /**
     * Joystick, hover and other non-touch motion events take this path, with no catch around the
     * delegate call.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        Object[] os = {event};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "2b1a6d829004a88048a88db48910ee26",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "2b1a6d829004a88048a88db48910ee26");
        }
        return callback.dispatchGenericMotionEvent(event);
    }

    /**
     * The delegate fills in the accessibility event, and the boolean it returns passes through
     * untouched.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        Object[] os = {event};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "779849be46e4b018dfd14d65d941e90b",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "779849be46e4b018dfd14d65d941e90b");
        }
        return callback.dispatchPopulateAccessibilityEvent(event);
    }

    /**
     * Returns whatever view the delegate creates, which may be null as the annotation allows. A
     * patched answer is cast to View.
     */
    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        // featureId is boxed as an Integer for the patch argument array; every method taking an
        // int packs it the same way.
        Object[] os = {new Integer(featureId)};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "ec940f2c441a91f4ac6b2d45a657ba54",
                4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "ec940f2c441a91f4ac6b2d45a657ba54");
        }
        return callback.onCreatePanelView(featureId);
    }

    /**
     * The delegate's boolean decides whether the panel's menu is shown; this method does not alter
     * it.
     */
    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        Object[] os = {new Integer(featureId), menu};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "8c09d1bbacf7a9b5b73c88b2a6253545",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "8c09d1bbacf7a9b5b73c88b2a6253545");
        }
        return callback.onCreatePanelMenu(featureId, menu);
    }

    /**
     * View and menu are forwarded as given, so the delegate sees the same objects the window
     * passed in.
     */
    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        Object[] os = {new Integer(featureId), view, menu};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "ab220936bdc5dafd0d34bc63f5fd7387",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "ab220936bdc5dafd0d34bc63f5fd7387");
        }
        return callback.onPreparePanel(featureId, view, menu);
    }

    /**
     * The delegate's answer on whether the menu may open is returned as is.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        Object[] os = {new Integer(featureId), menu};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "74e1dcb70d2c69da5fb04c061359d11a",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "74e1dcb70d2c69da5fb04c061359d11a");
        }
        return callback.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        Object[] os = {new Integer(featureId), item};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "695bc1ad132428992927d2f942c73ad3",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "695bc1ad132428992927d2f942c73ad3");
        }
        return callback.onMenuItemSelected(featureId, item);
    }

    /**
     * Void callbacks like this one return right after a patch dispatch, so the delegate is not
     * notified when a patch takes the call.
     */
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        Object[] os = {attrs};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "6a6404282102661d79860538e1f7cc51",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "6a6404282102661d79860538e1f7cc51");
            return;
        }
        callback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "0ea0b85c4e764c67b9d815e6bdea8eb9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "0ea0b85c4e764c67b9d815e6bdea8eb9");
            return;
        }
        callback.onContentChanged();
    }

    /**
     * hasFocus is packed as Byte 1 or 0 rather than as a Boolean, the same encoding this class
     * uses for every boolean argument.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Object[] os = {new Byte(hasFocus ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "cbfe4ce438cfe35278e50ce60433a9f7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "cbfe4ce438cfe35278e50ce60433a9f7");
            return;
        }
        callback.onWindowFocusChanged(hasFocus);
    }

    /**
     * Attach and detach notifications pass through one to one, so the delegate sees them in the
     * order the window sends them.
     */
    @Override
    public void onAttachedToWindow() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "14cdbfcceb798b3ee5b8010f92a54d6d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "14cdbfcceb798b3ee5b8010f92a54d6d");
            return;
        }
        callback.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "22d8eccba23951c3d28f4b0ee1c13501",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "22d8eccba23951c3d28f4b0ee1c13501");
            return;
        }
        callback.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        Object[] os = {new Integer(featureId), menu};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "391ecf5d4636a9a972313644c2fa5971",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "391ecf5d4636a9a972313644c2fa5971");
            return;
        }
        callback.onPanelClosed(featureId, menu);
    }

    /**
     * The no-argument search request is forwarded separately from the SearchEvent overload; the
     * window decides which one to call.
     */
    @Override
    public boolean onSearchRequested() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "cd9b7e143487ab2f9c98e06ca857c5c3",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "cd9b7e143487ab2f9c98e06ca857c5c3");
        }
        return callback.onSearchRequested();
    }

    @TargetApi(23)
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        Object[] os = {searchEvent};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "06fa6c3ce7c0f862ff62f098bb4c5619",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "06fa6c3ce7c0f862ff62f098bb4c5619");
        }
        return callback.onSearchRequested(searchEvent);
    }

    /**
     * A null from the delegate is returned as is, which leaves starting the action mode to the
     * window's own handling.
     */
    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback actionModeCallback) {
        Object[] os = {actionModeCallback};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "019e7979cddafb585daf834dff2b4b33",
                4611686018427387904L)) {
            return (ActionMode) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "019e7979cddafb585daf834dff2b4b33");
        }
        return callback.onWindowStartingActionMode(actionModeCallback);
    }

    /**
     * The parameter named callback shadows the field, so this.callback is needed to reach the
     * wrapped Window.Callback. The ActionMode.Callback argument is passed on along with type.
     */
    @TargetApi(23)
    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        Object[] os = {callback, new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "a1b60703df6c855b3e93a185f8f72d85",
                4611686018427387904L)) {
            return (ActionMode) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "a1b60703df6c855b3e93a185f8f72d85");
        }
        return this.callback.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        Object[] os = {mode};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "ec6c24b46f4f3b312e0655fd4e37cfd6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "ec6c24b46f4f3b312e0655fd4e37cfd6");
            return;
        }
        callback.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        Object[] os = {mode};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "7c58c83b395a520fcb52a04a302fa06b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "7c58c83b395a520fcb52a04a302fa06b");
            return;
        }
        callback.onActionModeFinished(mode);
    }

    /**
     * The delegate adds its shortcut groups to the caller's data list; menu may be null as
     * annotated.
     */
    @TargetApi(24)
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {
        Object[] os = {data, menu, new Integer(deviceId)};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e5c67ffa55efd05001aa2fc47aaed144",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "e5c67ffa55efd05001aa2fc47aaed144");
            return;
        }
        callback.onProvideKeyboardShortcuts(data, menu, deviceId);
    }

    /**
     * Like the other forwards, this adds no logic beyond the patch check; the flag reaches a patch
     * as Byte 1 or 0.
     */
    @TargetApi(26)
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        Object[] os = {new Byte(hasCapture ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WindowCallbackWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "137bd1dd035112e72c496bf5a22dfefd",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "137bd1dd035112e72c496bf5a22dfefd");
            return;
        }
        callback.onPointerCaptureChanged(hasCapture);
    }
}

/*
 * Sits in front of another Window.Callback and forwards to it each callback it overrides,
 * recording key, shortcut and touch events through Recorder on the way. Each method first checks
 * PatchProxy.isSupport; when that says yes, it returns whatever PatchProxy.accessDispatch returns
 * instead of running its own body. Otherwise it reads wrapped and forwards. When wrapped is null,
 * boolean methods return false, View and ActionMode methods return null, and void methods do
 * nothing. The two overloads added at API level 23 return false or null below that level without
 * touching wrapped.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.meituan.android.hplus.overwatch.track.action.Recorder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WindowCallbackWrapper implements Window.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and not final, so other code may replace or clear the delegate. Each method copies it
     * into a local once before the null check, so a single call never sees two values.
     */
    public Window.Callback wrapped;

    static {
        com.meituan.android.paladin.a.c(-1349687117966299966L);
    }

    /**
     * A null callback is stored as is; every forwarding method then returns its default without
     * delivering the event anywhere.
     */
    public WindowCallbackWrapper(Window.Callback callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // On the patch path the assignment is skipped, so wrapped stays null until set from
        // outside.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12199704)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12199704);
        } else {
            this.wrapped = callback;
        }
    }

    /**
     * Generic motion events, such as mouse hover or joystick input, are forwarded without going to
     * Recorder.
     */
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13138948)) {
            // The dispatched result is cast to Boolean and unboxed, so a null or non-Boolean
            // result throws; the other boolean methods do the same.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13138948)).booleanValue();
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.dispatchGenericMotionEvent(motionEvent);
        }
        // false tells the window the event was not consumed, so it goes on with its own handling
        // of the event.
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Object[] objArr = {keyEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8294048)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8294048)).booleanValue();
        }
        // Recorder.recordKeyEvent runs before forwarding. The event is therefore passed to it even when wrapped
        // is null or later consumes the event.
        Recorder.recordKeyEvent(keyEvent);
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            // Only the wrapped callback's answer decides whether the key is consumed; recording
            // never changes it.
            return callback.dispatchKeyEvent(keyEvent);
        }
        return false;
    }

    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        Object[] objArr = {keyEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10544261)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10544261)).booleanValue();
        }
        // Shortcut keys reach Recorder.recordKeyEvent first, exactly like plain key events.
        Recorder.recordKeyEvent(keyEvent);
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.dispatchKeyShortcutEvent(keyEvent);
        }
        // false reports the shortcut as not handled.
        return false;
    }

    /**
     * Accessibility events go straight to the delegate without recording.
     */
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        Object[] objArr = {accessibilityEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12798136)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12798136)).booleanValue();
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
        }
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8398967)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8398967)).booleanValue();
        }
        // Touch events go to Recorder.recordTouch before forwarding, so a touch is passed on even when
        // wrapped is null or consumes it.
        Recorder.recordTouch(motionEvent);
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            // The delegate's return value is passed back unchanged, so whether the touch is
            // consumed depends only on wrapped.
            return callback.dispatchTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * Trackball events are forwarded but not recorded.
     */
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13995178)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13995178)).booleanValue();
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.dispatchTrackballEvent(motionEvent);
        }
        return false;
    }

    /**
     * The wrapper holds no action-mode state; start and finish are each passed through exactly as
     * the window reports them.
     */
    public void onActionModeFinished(ActionMode actionMode) {
        Object[] objArr = {actionMode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5603985)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5603985);
            return;
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onActionModeFinished(actionMode);
        }
    }

    /**
     * onActionModeStarted returns nothing, so a null delegate just drops the notice.
     */
    public void onActionModeStarted(ActionMode actionMode) {
        Object[] objArr = {actionMode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15322295)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15322295);
            return;
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onActionModeStarted(actionMode);
        }
    }

    public void onAttachedToWindow() {
        // Methods without parameters still build an empty objArr, because PatchProxy.isSupport is
        // given an argument array on every call.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7703517)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7703517);
            return;
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onAttachedToWindow();
        }
    }

    /**
     * Content-change notices reach the delegate unchanged; with no delegate they are lost.
     */
    public void onContentChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 424389)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 424389);
            return;
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onContentChanged();
        }
    }

    /**
     * Returning false here means the panel's menu is not shown, so with no delegate the window
     * offers no panel menu.
     */
    public boolean onCreatePanelMenu(int i, Menu menu) {
        Object[] objArr = {new Integer(i), menu};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16494050)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16494050)).booleanValue();
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onCreatePanelMenu(i, menu);
        }
        return false;
    }

    @Nullable
    public View onCreatePanelView(int i) {
        // null means no custom panel view, in which case the window falls back to its standard
        // menu panel.
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 625978)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 625978);
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onCreatePanelView(i);
        }
        return null;
    }

    /**
     * Detach is forwarded like attach; the wrapper releases nothing and keeps wrapped set.
     */
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13554102)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13554102);
            return;
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onDetachedFromWindow();
        }
    }

    /**
     * false leaves the selected item unhandled, letting the window treat it as not consumed.
     */
    public boolean onMenuItemSelected(int i, MenuItem menuItem) {
        Object[] objArr = {new Integer(i), menuItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13954955)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13954955)).booleanValue();
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onMenuItemSelected(i, menuItem);
        }
        return false;
    }

    /**
     * false stops the menu from opening, so with no delegate menus of this panel stay closed.
     */
    public boolean onMenuOpened(int i, Menu menu) {
        Object[] objArr = {new Integer(i), menu};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6870306)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6870306)).booleanValue();
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onMenuOpened(i, menu);
        }
        return false;
    }

    /**
     * Closing notices carry the same feature id and menu as onMenuOpened and are forwarded as is.
     */
    public void onPanelClosed(int i, Menu menu) {
        Object[] objArr = {new Integer(i), menu};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3177356)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3177356);
            return;
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onPanelClosed(i, menu);
        }
    }

    /**
     * false keeps the panel hidden; the view and menu are forwarded untouched for the delegate to
     * prepare.
     */
    public boolean onPreparePanel(int i, View view, Menu menu) {
        Object[] objArr = {new Integer(i), view, menu};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4690364)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4690364)).booleanValue();
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onPreparePanel(i, view, menu);
        }
        return false;
    }

    /**
     * false reports that no search was started, which is the result when wrapped is null.
     */
    public boolean onSearchRequested() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16506093)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16506093)).booleanValue();
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onSearchRequested();
        }
        return false;
    }

    /**
     * Attribute changes are passed on unchanged; the wrapper applies none of them itself.
     */
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        Object[] objArr = {layoutParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4208415)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4208415);
            return;
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onWindowAttributesChanged(layoutParams);
        }
    }

    public void onWindowFocusChanged(boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch check, the same encoding
        // DropdownViewHolder.bind uses.
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11888439)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11888439);
            return;
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            callback.onWindowFocusChanged(z);
        }
    }

    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3995193)) {
            // A null result, with or without a delegate, lets the system start its standard action
            // mode.
            return (ActionMode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3995193);
        }
        Window.Callback callback2 = this.wrapped;
        if (callback2 != null) {
            return callback2.onWindowStartingActionMode(callback);
        }
        return null;
    }

    public boolean onSearchRequested(SearchEvent searchEvent) {
        Object[] objArr = {searchEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 708575)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 708575)).booleanValue();
        }
        // The SearchEvent overload exists from API 23 (M). Below that level this returns false
        // before reading wrapped, so the delegate's version of this overload is never called
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Window.Callback callback = this.wrapped;
        if (callback != null) {
            return callback.onSearchRequested(searchEvent);
        }
        return false;
    }

    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        Object[] objArr = {callback, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16093064)) {
            return (ActionMode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16093064);
        }
        // Same API 23 guard as the SearchEvent overload: older devices get null and the typed
        // overload of wrapped is never called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        Window.Callback callback2 = this.wrapped;
        if (callback2 != null) {
            // i is the action mode type and is forwarded unchanged.
            return callback2.onWindowStartingActionMode(callback, i);
        }
        return null;
    }
}

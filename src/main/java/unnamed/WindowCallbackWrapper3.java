/*
 * Wraps a Window.Callback and passes each callback through to it, returning its result unchanged.
 * dispatchTouchEvent first notifies FmpDetector whenever FmpInitializer.isActivityTracked is set.
 * The two overloads introduced with API 23 forward only on Android M or later; on older versions
 * they return false or null themselves. Each method, the constructor included, begins with the
 * same PatchProxy check, so a registered patch runs in place of the forwarding body.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards every {@link android.view.Window.Callback} call to the wrapped callback,
 * reporting touch events to the FMP detector when that is enabled.
 */
public class WindowCallbackWrapper3 implements Window.Callback {
  /**
   * Passed to every PatchProxy check in this class, together with a per-method number.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(5279183040162624595L);
  }

  /**
   * Public and not final, so the target can be replaced after construction; each forwarding method
   * reads it at call time.
   */
  public Window.Callback wrappedCallback;

    /**
     * The callback is stored without a null check, so a null argument makes every later forwarded
     * call throw NullPointerException.
     */
    public WindowCallbackWrapper3(Window.Callback callback) {
      if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 9824106)) {
          PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 9824106);
          return;
      }
        this.wrappedCallback = callback;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
      // When isSupport reports a patch, accessDispatch's result is cast to the return type and
      // returned, and the wrapped callback is not called.
      if (PatchProxy.isSupport(new Object[]{paramKeyEvent}, this, changeQuickRedirect, 2075052)) {
          return (boolean) PatchProxy.accessDispatch(new Object[]{paramKeyEvent}, this, changeQuickRedirect, 2075052);
      }
        // Key events are forwarded untouched; only touch events get extra handling in this class.
        return this.wrappedCallback.dispatchKeyEvent(paramKeyEvent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent paramKeyEvent) {
      if (PatchProxy.isSupport(new Object[]{paramKeyEvent}, this, changeQuickRedirect, 1296611)) {
          return (boolean) PatchProxy.accessDispatch(new Object[]{paramKeyEvent}, this, changeQuickRedirect, 1296611);
      }
        return this.wrappedCallback.dispatchKeyShortcutEvent(paramKeyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
      if (PatchProxy.isSupport(new Object[]{paramMotionEvent}, this, changeQuickRedirect, 10238818)) {
          return (boolean) PatchProxy.accessDispatch(new Object[]{paramMotionEvent}, this, changeQuickRedirect, 10238818);
      }
        // The flag is read on each touch event, so a change takes effect on the next event.
        // onTouch fires for every MotionEvent, whatever its action, before the wrapped callback
        // runs and whether or not it consumes the event.
        if (com.meituan.android.fmp.FmpInitializer.isActivityTracked) {
            FmpDetector.getInstance().onTouch();
        }
        // The consumed flag comes only from the wrapped callback; the detector call does not
        // affect it.
        return this.wrappedCallback.dispatchTouchEvent(paramMotionEvent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent paramMotionEvent) {
      if (PatchProxy.isSupport(new Object[]{paramMotionEvent}, this, changeQuickRedirect, 4154535)) {
          return (boolean) PatchProxy.accessDispatch(new Object[]{paramMotionEvent}, this, changeQuickRedirect, 4154535);
      }
        return this.wrappedCallback.dispatchTrackballEvent(paramMotionEvent);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
      if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 6352286)) {
          return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 6352286);
      }
        return this.wrappedCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
      if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 12894508)) {
          return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 12894508);
      }
        return this.wrappedCallback.dispatchPopulateAccessibilityEvent(event);
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        // The feature id goes to PatchProxy boxed as an Integer, since its argument array holds
        // objects.
        if (PatchProxy.isSupport(new Object[]{new Integer(featureId)}, this, changeQuickRedirect, 748236)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(featureId)}, this, changeQuickRedirect, 748236);
        }
        return this.wrappedCallback.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int paramInt, Menu paramMenu) {
        if (PatchProxy.isSupport(new Object[]{new Integer(paramInt), paramMenu}, this, changeQuickRedirect, 9553804)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(paramInt), paramMenu}, this, changeQuickRedirect, 9553804);
        }
        // The menu is forwarded as given; the wrapped callback's answer alone decides whether the
        // panel menu is shown.
        return this.wrappedCallback.onCreatePanelMenu(paramInt, paramMenu);
    }

    @Override
    public boolean onPreparePanel(int paramInt, View paramView, Menu paramMenu) {
        // paramInt is autoboxed here, while the neighbouring methods box it explicitly; both give
        // the same Integer argument.
        if (PatchProxy.isSupport(new Object[]{paramInt, paramView, paramMenu}, this, changeQuickRedirect, 2772851)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{paramInt, paramView, paramMenu}, this, changeQuickRedirect, 2772851);
        }
        return this.wrappedCallback.onPreparePanel(paramInt, paramView, paramMenu);
    }

    @Override
    public boolean onMenuOpened(int paramInt, Menu paramMenu) {
        if (PatchProxy.isSupport(new Object[]{paramInt, paramMenu}, this, changeQuickRedirect, 3856569)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{paramInt, paramMenu}, this, changeQuickRedirect, 3856569);
        }
        return this.wrappedCallback.onMenuOpened(paramInt, paramMenu);
    }

    @Override
    public boolean onMenuItemSelected(int paramInt, MenuItem paramMenuItem) {
        if (PatchProxy.isSupport(new Object[]{paramInt, paramMenuItem}, this, changeQuickRedirect, 2842198)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{paramInt, paramMenuItem}, this, changeQuickRedirect, 2842198);
        }
        return this.wrappedCallback.onMenuItemSelected(paramInt, paramMenuItem);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams paramLayoutParams) {
        if (PatchProxy.isSupport(new Object[]{paramLayoutParams}, this, changeQuickRedirect, 14476484)) {
            PatchProxy.accessDispatch(new Object[]{paramLayoutParams}, this, changeQuickRedirect, 14476484);
            return;
        }
        // Layout attribute changes reach the wrapped callback without inspection.
        this.wrappedCallback.onWindowAttributesChanged(paramLayoutParams);
    }

    @Override
    public void onContentChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4416193)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4416193);
            return;
        }
        this.wrappedCallback.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean paramBoolean) {
        // The boolean is encoded as a Byte, 1 for true and 0 for false, for the patch argument
        // array.
        if (PatchProxy.isSupport(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11217626)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11217626);
            return;
        }
        this.wrappedCallback.onWindowFocusChanged(paramBoolean);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11254434)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11254434);
            return;
        }
        // Attach and detach are forwarded with no bookkeeping, so the wrapper keeps no state tied
        // to the window lifecycle.
        this.wrappedCallback.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 169248)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 169248);
            return;
        }
        this.wrappedCallback.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int paramInt, Menu paramMenu) {
        if (PatchProxy.isSupport(new Object[]{new Integer(paramInt), paramMenu}, this, changeQuickRedirect, 8984298)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(paramInt), paramMenu}, this, changeQuickRedirect, 8984298);
            return;
        }
        // Panel closing is forwarded with the same feature id and menu.
        this.wrappedCallback.onPanelClosed(paramInt, paramMenu);
    }

    @Override
    public boolean onSearchRequested() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15679152)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15679152);
        }
        // The no-argument search request exists on every API level and is forwarded
        // unconditionally.
        return wrappedCallback.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent paramSearchEvent) {
        if (PatchProxy.isSupport(new Object[]{paramSearchEvent}, this, changeQuickRedirect, 3742996)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{paramSearchEvent}, this, changeQuickRedirect, 3742996);
        }
        // The SearchEvent overload exists on Window.Callback only from API 23. On older devices
        // the wrapped callback is not called and false is returned, reporting the search as not
        // handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return wrappedCallback.onSearchRequested(paramSearchEvent);
        }
        return false;
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 14239463)) {
            return (ActionMode) PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 14239463);
        }
        // The single-argument form is forwarded on every API level.
        return wrappedCallback.onWindowStartingActionMode(callback);
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback paramCallback, int paramInt) {
        if (PatchProxy.isSupport(new Object[]{paramCallback, new Integer(paramInt)}, this, changeQuickRedirect, 2866493)) {
            return (ActionMode) PatchProxy.accessDispatch(new Object[]{paramCallback, new Integer(paramInt)}, this, changeQuickRedirect, 2866493);
        }
        // The overload taking an action-mode type also arrived in API 23; below it this returns
        // null without consulting the wrapped callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return wrappedCallback.onWindowStartingActionMode(paramCallback, paramInt);
        }
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode paramActionMode) {
        if (PatchProxy.isSupport(new Object[]{paramActionMode}, this, changeQuickRedirect, 7176920)) {
            PatchProxy.accessDispatch(new Object[]{paramActionMode}, this, changeQuickRedirect, 7176920);
            return;
        }
        // Start and finish notifications pass straight through, so the wrapped callback sees the
        // same ActionMode instance for both.
        wrappedCallback.onActionModeStarted(paramActionMode);
    }

    @Override
    public void onActionModeFinished(ActionMode paramActionMode) {
        if (PatchProxy.isSupport(new Object[]{paramActionMode}, this, changeQuickRedirect, 8764901)) {
            PatchProxy.accessDispatch(new Object[]{paramActionMode}, this, changeQuickRedirect, 8764901);
            return;
        }
        wrappedCallback.onActionModeFinished(paramActionMode);
    }
}

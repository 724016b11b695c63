/*
 * Adapts an AdapterView to the ViewProvider3 interface by reading its laid-out children and its
 * visible positions. Each method first asks PatchProxy whether a replacement is registered under
 * that method's numeric key, and returns the dispatched result instead of running its own body.
 * The content view is the first attached child and the overlay view is the last. isShown reports
 * whether the last adapter item is visible, and isAttached whether the first is.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implementation of ViewProvider3 interface for AdapterView.
 */
public class AdapterViewHelper implements ViewProvider3 {
    /**
     * Static with no initializer, so it is null unless assigned elsewhere; every method hands it
     * to PatchProxy.isSupport.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public AdapterView adapterView;

    static {
        com.meituan.android.paladin.a.c(-8630307780555037950L);
    }

    public AdapterViewHelper(AdapterView adapterView) {
        Object[] objArr = {adapterView};
        ChangeQuickRedirect changeQuickRedirect = AdapterViewHelper.changeQuickRedirect;
        // When the call is dispatched, adapterView is not assigned here and stays null for the
        // other methods.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15935838)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15935838);
        } else {
            this.adapterView = adapterView;
        }
    }

    @Override
    public View getContentView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AdapterViewHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7107104)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7107104);
        }

        // Children are only the views currently laid out, not all adapter items, so an empty or
        // not-yet-laid-out list yields null.
        if (adapterView.getChildCount() == 0) {
            return null;
        }
        return adapterView.getChildAt(0);
    }

    @Override
    public View getOverlayView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AdapterViewHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10466407)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10466407);
        }

        if (adapterView.getChildCount() == 0) {
            return null;
        }
        // Takes the last attached child; for example, five children on screen give index 4.
        return adapterView.getChildAt(adapterView.getChildCount()-1);
    }

    @Override
    public boolean isShown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AdapterViewHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12764889)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12764889);
        }

        // True once the final adapter position is on screen; for example, with 20 items and last
        // visible position 19 this returns true.
        return adapterView.getLastVisiblePosition() == adapterView.getCount()-1;
    }

    @Override
    public boolean isAttached() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AdapterViewHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15785904)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15785904);
        }

        // True when the first adapter item is the first visible one.
        return adapterView.getFirstVisiblePosition() == 0;
    }

    @Override
    public int getPaddingTop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AdapterViewHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1343605)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1343605);
        }

        // Reports the AdapterView's own top padding, not that of any child.
        return adapterView.getPaddingTop();
    }
}

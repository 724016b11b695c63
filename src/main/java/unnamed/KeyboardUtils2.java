/*
 * Hides or shows the soft keyboard for a view through the InputMethodManager taken from the view's
 * context ("input_method" is the input method service name). focusAndShowKeyboard requests focus
 * right away and posts the show call to run 666 ms later on the view. As a result, the view
 * already holds focus when showSoftInput runs.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardUtils2 {
    /**
     * When a Robust patch is installed here, each method hands its arguments to the patch instead
     * of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1321857919609427519L);
    }

    /**
     * The window token ties the hide request to the window the view is attached to, and flags 0
     * asks for no special hide behavior.
     */
    public static void hideKeyboard(final View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1795103)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1795103);
        } else {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static void showKeyboard(final View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4122093)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4122093);
        } else {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
        }
    }

    public static void focusAndShowKeyboard(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9759150)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9759150);
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils2.showKeyboard(view);
            }
        }, 666L);
        view.requestFocus();
    }
}

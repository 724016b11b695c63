/*
 * Hides the soft keyboard for the window that a given view belongs to, using the input method
 * service from the view's context; a null view does nothing.
 */
package com.dianping.utils;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("5b09f8530d55648458ad44383e284f72");
    }

    /**
     * Looks up the service by "input_method", which is the value of Context.INPUT_METHOD_SERVICE,
     * and hides the keyboard for the view's window token with flags 0.
     */
    public static void hideKeyboard(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "2d4b5c1d9a62e9b067dc61126c631f47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "2d4b5c1d9a62e9b067dc61126c631f47");
        } else if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

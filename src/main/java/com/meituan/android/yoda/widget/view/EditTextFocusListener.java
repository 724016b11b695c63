/*
 * Forwards focus changes on a view to BaseEditText.handleFocusChange, together with the edit text
 * stored at construction. Each entry point first asks PatchProxy.isSupport about the shared
 * changeQuickRedirect. When it returns true, the call goes to PatchProxy.accessDispatch and the
 * local body is skipped.
 */
package com.meituan.android.yoda.widget.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final BaseEditText editText;

    public EditTextFocusListener(BaseEditText editText) {
        this.editText = editText;
    }

    public static View.OnFocusChangeListener create(BaseEditText editText) {
        Object[] objArr = {editText};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Static entry, so the receiver passed is null and the static flag is true.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "038e3cdf43ead14c6631a876d8632073", 4611686018427387904L)) {
            return (View.OnFocusChangeListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "038e3cdf43ead14c6631a876d8632073");
        }
        return new EditTextFocusListener(editText);
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        // The boolean is boxed as a byte, 1 for true and 0 for false, to fit the argument array.
        Object[] objArr = {view, Byte.valueOf(hasFocus ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7c335fc98a2cabe0542f64cfe910504c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7c335fc98a2cabe0542f64cfe910504c");
        } else {
            // The stored edit text and the view reporting the change are passed separately, so
            // they need not be the same object.
            BaseEditText.handleFocusChange(this.editText, view, hasFocus);
        }
    }
}

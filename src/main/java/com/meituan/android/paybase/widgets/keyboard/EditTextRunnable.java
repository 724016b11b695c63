/*
 * Holds a SafeKeyBoardHelper and an EditText so that a later run() calls bindEditText on that
 * helper with that field, wherever a Runnable is accepted. Both create and run first ask
 * PatchProxy whether to divert the call, and run the normal body only when it declines.
 */
package com.meituan.android.paybase.widgets.keyboard;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTextRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EditText editText;
    private final SafeKeyBoardHelper keyBoardHelper;

    public EditTextRunnable(SafeKeyBoardHelper keyBoardHelper, EditText editText) {
        this.keyBoardHelper = keyBoardHelper;
        this.editText = editText;
    }

    /**
     * Passes null as the target and true as the static flag; when the call is diverted, the
     * dispatched result is cast to Runnable and returned instead of building a new one.
     */
    public static Runnable create(SafeKeyBoardHelper keyBoardHelper, EditText editText) {
        Object[] objArr = {keyBoardHelper, editText};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3034eb6cfbcba060b57993bf3976302e",
                4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true,
                    "3034eb6cfbcba060b57993bf3976302e");
        }
        return new EditTextRunnable(keyBoardHelper, editText);
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "83738a8d8eee90e5123fcfac36e9f4c4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                    "83738a8d8eee90e5123fcfac36e9f4c4");
        } else {
            // Both fields are final, so repeated runs bind the same field to the same helper.
            this.keyBoardHelper.bindEditText(this.editText);
        }
    }
}

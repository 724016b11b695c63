/*
 * Forwards each CustomerFormEditText focus-change result to the fragment's onFormValidityChanged,
 * using the fragment given at construction.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OperatorFormValidityListener implements CustomerFormEditText.EditTextFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OperatorAuthenticationFragment fragment;

    public OperatorFormValidityListener(OperatorAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditFocusChange(boolean isValid) {
        // isValid is boxed as a Byte, 1 for true and 0 for false, for the redirect check.
        // onFormValidityChanged runs only in the else branch, so a registered redirect replaces it
        // entirely.
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (isValid ? 1 : 0))}, this, changeQuickRedirect, false, "857e411672e538239025fa7eb19326a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (isValid ? 1 : 0))}, this, changeQuickRedirect, false, "857e411672e538239025fa7eb19326a4");
        } else {
            fragment.onFormValidityChanged(isValid);
        }
    }
}

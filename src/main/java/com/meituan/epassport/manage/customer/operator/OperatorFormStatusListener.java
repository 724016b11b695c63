/*
 * Adapts CustomerFormEditText focus-change callbacks to the fragment's onFormStatusChanged and
 * carries the boolean through unchanged.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OperatorFormStatusListener implements CustomerFormEditText.EditTextFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, and kept reachable while this listener is registered.
     */
    private final OperatorAuthenticationFragment fragment;

    public OperatorFormStatusListener(OperatorAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditFocusChange(boolean valid) {
        // The flag is boxed as a Byte of 1 or 0 for the redirect check; when a redirect is
        // present, the fragment is not notified.
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (valid ? 1 : 0))}, this, changeQuickRedirect, false, "89fbbdd44315495fe600f3c659823120", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (valid ? 1 : 0))}, this, changeQuickRedirect, false, "89fbbdd44315495fe600f3c659823120");
            return;
        }
        fragment.onFormStatusChanged(valid);
    }
}

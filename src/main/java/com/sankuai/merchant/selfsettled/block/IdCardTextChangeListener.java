/*
 * Passes the Editable from a FormEditText text-change callback to
 * SettleIDCardInfoBlock.onNumberTextChanged, unless PatchProxy.isSupport returns true, in which
 * case accessDispatch receives the Editable and the block is not called.
 */
package com.sankuai.merchant.selfsettled.block;

import android.text.Editable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.view.FormEditText;

public final class IdCardTextChangeListener implements FormEditText.TextChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleIDCardInfoBlock block;

    public IdCardTextChangeListener(SettleIDCardInfoBlock settleIDCardInfoBlock) {
        block = settleIDCardInfoBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.view.FormEditText.TextChangeListener
    public void afterTextChange(Editable editable) {
        // The Editable goes into params as it is; nothing here reads or checks it, including for
        // null.
        Object[] params = {editable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "1887498bbfed06e0d54f17cceaece945", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "1887498bbfed06e0d54f17cceaece945");
        } else {
            this.block.onNumberTextChanged(editable);
        }
    }
}

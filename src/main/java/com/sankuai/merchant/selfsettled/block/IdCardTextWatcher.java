/*
 * Sends the Editable from a FormEditText text-change callback to
 * SettleIDCardInfoBlock.onNameTextChanged; when PatchProxy.isSupport returns true, accessDispatch
 * takes the call and the block method is not reached.
 */
package com.sankuai.merchant.selfsettled.block;

import android.text.Editable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.view.FormEditText;

public final class IdCardTextWatcher implements FormEditText.TextChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleIDCardInfoBlock block;

    public IdCardTextWatcher(SettleIDCardInfoBlock settleIDCardInfoBlock) {
        block = settleIDCardInfoBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.view.FormEditText.TextChangeListener
    public void afterTextChange(Editable editable) {
        Object[] params = {editable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "47bdcb751f2b724a2884fea149f8666c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "47bdcb751f2b724a2884fea149f8666c");
        } else {
            // This listener implements the same interface as IdCardTextChangeListener but calls
            // the name handler rather than the number handler.
            this.block.onNameTextChanged(editable);
        }
    }
}

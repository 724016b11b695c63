/*
 * Forwards a POI click from ClaimPoiAdapter to ClaimPoiListBlock.openClaimPage, unless a
 * PatchProxy redirect takes the call instead.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.adapter.ClaimPoiAdapter;

public final class ClaimPoiListCallback implements ClaimPoiAdapter.OnPoiClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Block given at construction; every click goes to this same instance.
     */
    private final ClaimPoiListBlock block;

    public ClaimPoiListCallback(ClaimPoiListBlock claimPoiListBlock) {
        this.block = claimPoiListBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.adapter.ClaimPoiAdapter.OnPoiClickListener
    public void onPoiClick(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When isSupport returns true, only accessDispatch runs and openClaimPage is not called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "10e8a46464945173c22d4e01e2a7b8c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "10e8a46464945173c22d4e01e2a7b8c7");
        } else {
            // The adapter's int is passed on unchanged.
            this.block.openClaimPage(i);
        }
    }
}

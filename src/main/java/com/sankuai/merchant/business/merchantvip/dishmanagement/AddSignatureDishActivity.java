/*
 * Screen for adding a signature dish, built on BaseDealEditActivity like the new-dish screen. It
 * sets the signature-dish title, attaches the picture-introduction block, defaults the dish order
 * to one past wholeCount, and saves through addSignatureDish.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.ApiServiceProvider;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class AddSignatureDishActivity extends BaseDealEditActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty, so this screen takes nothing from its launching intent.
     */
    @Override
    public void initIntentData() {
    }

    @Override
    public void initSpecificContent() {
        // When changeQuickRedirect holds a patch for this method, PatchProxy runs it and the
        // default setup is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19078, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19078, new Class[0], Void.TYPE);
        } else {
            mPageTitle.setText(R.string.dishmanagement_deal_new_signature);
            mPictureIntroBlockManager.attach(mPictureIntroBlockContainer);
            // If wholeCount is 3, the order picker allows at most 4 and starts on 4.
            mDishBaseInfoBlock.setDishOrderMax(wholeCount + 1);
            mDishBaseInfoBlock.setDishOrderSelection(wholeCount + 1);
        }

    }

    @Override
    public Call<ApiResponse<String>> getSaveCall(String dealModelJsonStr) {
        // Returns the addSignatureDish request for the given JSON string; sending it is left to
        // the caller.
        return PatchProxy.isSupport(new Object[]{dealModelJsonStr}, this, changeQuickRedirect, false, 19079, new Class[]{String.class}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{dealModelJsonStr}, this, changeQuickRedirect, false, 19079, new Class[]{String.class}, Call.class) : ApiServiceProvider.getApiService().addSignatureDish(dealModelJsonStr);
    }
}

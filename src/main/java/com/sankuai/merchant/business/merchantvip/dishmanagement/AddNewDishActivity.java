/*
 * Screen for creating a new dish. It fills in the new-dish parts of BaseDealEditActivity, namely
 * the title, the picture-introduction block and the default dish order, and supplies the
 * addNewDish request used to save the edited deal model.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.ApiServiceProvider;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class AddNewDishActivity extends BaseDealEditActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Left empty, so nothing is read from the launching intent here.
     */
    @Override
    public void initIntentData() {
    }

    @Override
    public void initSpecificContent() {
        // A registered patch takes over through PatchProxy; otherwise the setup below runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19173, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19173, new Class[0], Void.TYPE);
        } else {
            mPageTitle.setText(R.string.dishmanagement_deal_new_newdish);
            mPictureIntroBlockManager.attach(mPictureIntroBlockContainer);
            // With wholeCount 5, both the highest selectable order and the preselected order
            // become 6, one past the current count.
            mDishBaseInfoBlock.setDishOrderMax(wholeCount + 1);
            mDishBaseInfoBlock.setDishOrderSelection(wholeCount + 1);
        }
    }

    @Override
    public Call<ApiResponse<String>> getSaveCall(String dealModelJsonStr) {
        // Builds the save request from the serialized deal model without executing it; a
        // registered patch may supply a different call.
        return PatchProxy.isSupport(new Object[] { dealModelJsonStr }, this, changeQuickRedirect, false, 19174, new Class[] { String.class }, Call.class) ? (Call<ApiResponse<String>>) PatchProxy.accessDispatch(new Object[] { dealModelJsonStr }, this, changeQuickRedirect, false, 19174, new Class[] { String.class }, Call.class) : ApiServiceProvider.getApiService().addNewDish(dealModelJsonStr);
    }
}

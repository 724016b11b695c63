/*
 * Edit screen for an existing new-dish entry, built on the shared BaseDealEditActivity. It reads
 * the dish id from the launch Uri, shows the loading state and title, and asks the base class to
 * fetch the entry. Saving goes through the editNewDish endpoint. initSpecificContent hands mDishId
 * on, so initIntentData has to run first.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.MainApiProvider;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class EditNewDishActivity extends BaseDealEditActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mDishId;

    @Override
    public void initIntentData() {
        // If a redirect claims this method, the call is forwarded to it with the same arguments
        // and the body in the else branch is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19193, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19193, new Class[0], Void.TYPE);
        } else {
            // getData() must be non-null here or this line throws. A Uri without the parameter
            // leaves mDishId null.
            this.mDishId = getIntent().getData().getQueryParameter("dishmanagement_deal_id");
        }
    }

    @Override
    public void initSpecificContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19194, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19194, new Class[0], Void.TYPE);
            return;
        }
        this.mLoadView.showLoading(this.mRootView);
        this.mPageTitle.setText(R.string.dishmanagement_deal_edit_newdish);
        this.mDishBaseInfoBlock.setDishOrderMax(this.wholeCount);
        // The false flag is what separates this load from the signature-dish screen, which passes
        // true for the same call.
        requestDealInfo(this.mDishId, false);
    }

    @Override
    public Call<ApiResponse<String>> getSaveCall(String data) {
        // This only builds the Call for the base class to run. The whole payload string goes out
        // as the single form field "data".
        return PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 19195, new Class[]{String.class}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 19195, new Class[]{String.class}, Call.class) : MainApiProvider.getDishApiService().editNewDish(data);
    }
}

/*
 * Edit screen for an existing signature-dish entry, built on the shared BaseDealEditActivity. It
 * reads the dish id from the launch Uri, sets the title and loading state, and asks the base class
 * to fetch the entry. Saving goes through editSignatureDish. initIntentData has to run before
 * initSpecificContent, because the latter passes mDishId to the fetch.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.MainApiProvider;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class EditSignatureDishActivity extends BaseDealEditActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mDishId;

    @Override
    public void initIntentData() {
        // If a redirect claims this method, the call goes to it with the same arguments and the
        // normal body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19093, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19093, new Class[0], Void.TYPE);
        } else {
            // The query parameter has the same name as on the new-dish screen. A missing parameter
            // leaves mDishId null, and a null Uri throws.
            this.mDishId = getIntent().getData().getQueryParameter("dishmanagement_deal_id");
        }
    }

    @Override
    public void initSpecificContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19094, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19094, new Class[0], Void.TYPE);
            return;
        }
        this.mPageTitle.setText(R.string.dishmanagement_deal_edit_signature);
        this.mLoadView.showLoading(this.mRootView);
        this.mDishBaseInfoBlock.setDishOrderMax(this.wholeCount);
        // The true flag marks a signature-dish load, where the new-dish screen passes false.
        requestDealInfo(this.mDishId, true);
    }

    @Override
    public Call<ApiResponse<String>> getSaveCall(String data) {
        // This returns an unexecuted Call wrapping the form field "data". The base class decides
        // when it runs.
        return PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 19095, new Class[]{String.class}, Call.class) ? (Call) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 19095, new Class[]{String.class}, Call.class) : MainApiProvider.getDishApiService().editSignatureDish(data);
    }
}

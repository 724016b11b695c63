/*
 * Supplies the deal-list screen for type 10. It provides the header block's attribute
 * configuration and the tab corner-count request, and both are keyed by the MAIDAN constant. Each
 * override first checks changeQuickRedirect. When that is set and PatchProxy supports the method's
 * index, the patched body runs in its place.
 */
package com.sankuai.merchant.business.deal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.deal.data.CornerInfo;
import com.sankuai.merchant.business.deal.view.DealHeaderBlock;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

/**
 * 买单
 */
public class ProjectManagerMaidanActivity extends DealListActivity {

    /**
     * Type code 10, used for both the header config and the corner request.
     * UnavailableDateActivity hides the price line for deals of this same type.
     */
    private static final int MAIDAN = 10;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected DealHeaderBlock.AttributeConfig getAttributeConfig() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17097)) {
            return (DealHeaderBlock.AttributeConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17097);
        } else {
            // The unpatched path builds a new config on each call from this type's icon, title,
            // partner description, bottom button and background resources.
            return new DealHeaderBlock.AttributeConfig(MAIDAN, R.mipmap.projectmanager_ic_maidan,
                    com.sankuai.merchant.R.string.projectmanager_maidan_title, com.sankuai.merchant.R.string.projectmanager_maidan_des_partner, 55, "https://app-links.example/pub/app/post/429", com.sankuai.merchant.R.string.projectmanager_maidan_bottom_btn, R.mipmap.projectmanager_maidan_partner_bg);
        }
    }

    @Override
    protected Call<ApiResponse<CornerInfo>> getTabCornerNumCall() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17098)) {
            return (Call<ApiResponse<CornerInfo>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17098);
        } else {
            // The request is built per call, so each corner-count refresh gets its own Call for
            // type 10.
            return MainDataProvider.getApiService().getTabConerInfoByType(MAIDAN);
        }
    }
}

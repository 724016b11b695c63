/*
 * Supplies the deal-list screen for type 1. It provides the header block's attribute configuration
 * and the tab corner-count request, and both are keyed by the COUPON constant. Each override first
 * checks changeQuickRedirect. When that is set and PatchProxy supports the method's index, the
 * patched body runs in its place.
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
 * 代金券管理
 */
public class ProjectManagerCouponActivity extends DealListActivity {

    /**
     * Type code 1. It is passed as the header config's first argument and to the corner-count
     * request, which keeps the two on the same list type.
     */
    private static final int COUPON = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected DealHeaderBlock.AttributeConfig getAttributeConfig() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17146)) {
            return (DealHeaderBlock.AttributeConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17146);
        } else {
            // The unpatched path builds a new config on each call from this type's icon, title,
            // partner description, bottom button and background resources.
            return new DealHeaderBlock.AttributeConfig(COUPON, R.mipmap.projectmanager_ic_coupon,
                    com.sankuai.merchant.R.string.projectmanager_coupon_title, com.sankuai.merchant.R.string.projectmanager_coupon_des_partner, 101, "https://app-links.example/pub/app/post/428", com.sankuai.merchant.R.string.projectmanager_coupon_bottom_btn, R.mipmap.projectmanager_coupon_partner_bg);
        }
    }

    @Override
    protected Call<ApiResponse<CornerInfo>> getTabCornerNumCall() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17147)) {
            return (Call<ApiResponse<CornerInfo>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17147);
        } else {
            // The request is built per call, so each corner-count refresh gets its own Call for
            // type 1.
            return MainDataProvider.getApiService().getTabConerInfoByType(COUPON);
        }
    }
}

/*
 * Supplies the deal-list screen for type 2. It provides the header block's attribute configuration
 * and the tab corner-count request, and both are keyed by the VOUCHER constant. Each override
 * first checks changeQuickRedirect. When that is set and PatchProxy supports the method's index,
 * the patched body runs in its place.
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
 * 抵用券
 */
public class ProjectManagerVoucherActivity extends DealListActivity {

    /**
     * Type code 2. It is passed as the header config's first argument and to the corner-count
     * request, which keeps the two on the same list type.
     */
    private static final int VOUCHER = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected DealHeaderBlock.AttributeConfig getAttributeConfig() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17162)) {
            return (DealHeaderBlock.AttributeConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17162);
        } else {
            // The unpatched path builds a new config on each call from this type's icon, title,
            // partner description, bottom button and background resources.
            return new DealHeaderBlock.AttributeConfig(VOUCHER, R.mipmap.projectmanager_ic_voucher,
                    com.sankuai.merchant.R.string.projectmanager_voucher_title, com.sankuai.merchant.R.string.projectmanager_voucher_des_partner, 53, "https://app-links.example/pub/app/post/430", com.sankuai.merchant.R.string.projectmanager_voucher_bottom_btn, R.mipmap.projectmanager_voucher_partner_bg);
        }
    }

    @Override
    protected Call<ApiResponse<CornerInfo>> getTabCornerNumCall() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17163)) {
            return (Call<ApiResponse<CornerInfo>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17163);
        } else {
            // The request is built per call, so each corner-count refresh gets its own Call for
            // type 2.
            return MainDataProvider.getApiService().getTabConerInfoByType(VOUCHER);
        }
    }
}

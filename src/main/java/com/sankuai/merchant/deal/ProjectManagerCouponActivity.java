/*
 * Coupon version of DealListActivity. It supplies the header configuration and the corner-info
 * request, both with type 1, and sets page statistics before the parent's onResume runs. The
 * shared list behaviour comes from the parent class, which calls these two factory methods.
 */
package com.sankuai.merchant.deal;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.deal.data.CornerInfo;
import com.sankuai.merchant.deal.view.DealHeaderBlock;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.MerchantStatistics;
import unnamed.ProjectManageApiProvider;

public class ProjectManagerCouponActivity extends DealListActivity {

  static {
    Paladin.record(-7891353933184855781L);
  }

  @Override
  public void onResume() {
    // Page info is recorded before super.onResume so the page is already set when the parent's
    // resume logic runs.
    MerchantStatistics.setPageInfo("merchant", this, "c_yz3oqoo8");
    super.onResume();
  }

  @Override
  public DealHeaderBlock.AttributeConfig createAttributeConfig() {
    // The first argument, 1, must match the type requested in createCornerInfoCall so the header
    // and the corner data describe the same project type.
    return new DealHeaderBlock.AttributeConfig(1,
        R.mipmap.deal_projectmanager_ic_coupon,
        R.string.deal_projectmanager_coupon_title,
        R.string.deal_projectmanager_coupon_des_partner,
        101,
        "https://xue.example/article/detail/698",
        R.string.deal_projectmanager_coupon_bottom_btn,
        R.mipmap.deal_projectmanager_coupon_partner_bg);
  }

  @Override
  public Call<ApiResponse<CornerInfo>> createCornerInfoCall() {
    return ProjectManageApiProvider.getService().getTabConerInfoByType(1);
  }
}

/*
 * Voucher version of DealListActivity. It supplies the header configuration and the corner-info
 * request, both with type 2, and sets page statistics before the parent's onResume runs. Apart
 * from the type, icons, text and article link, it matches the coupon screen.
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

public class ProjectManagerVoucherActivity extends DealListActivity {

  static {
    Paladin.record(-635955439617707492L);
  }

  @Override
  public void onResume() {
    // Page info is set before super.onResume so the parent's resume logic runs with it already in
    // place.
    MerchantStatistics.setPageInfo("merchant", this, "c_ssqoe3ew");
    super.onResume();
  }

  @Override
  public DealHeaderBlock.AttributeConfig createAttributeConfig() {
    // The first argument, 2, must match the type passed to getTabConerInfoByType below.
    return new DealHeaderBlock.AttributeConfig(2,
        R.mipmap.deal_projectmanager_ic_voucher,
        R.string.deal_projectmanager_voucher_title,
        R.string.deal_projectmanager_voucher_des_partner,
        53,
        "https://xue.example/article/detail/699",
        R.string.deal_projectmanager_voucher_bottom_btn,
        R.mipmap.deal_projectmanager_voucher_partner_bg);
  }

  @Override
  public Call<ApiResponse<CornerInfo>> createCornerInfoCall() {
    return ProjectManageApiProvider.getService().getTabConerInfoByType(2);
  }
}

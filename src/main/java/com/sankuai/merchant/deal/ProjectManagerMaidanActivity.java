/*
 * Maidan version of DealListActivity. It supplies the header configuration and the corner-info
 * request, both with type 10. Its onResume sets page statistics before the parent runs and then
 * configures the inherited customer-service view with a portal key and its own icon.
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

public class ProjectManagerMaidanActivity extends DealListActivity {

  static {
    Paladin.record(-7611408912212955187L);
  }

  @Override
  public void onResume() {
    // Set before super.onResume, as in the coupon and voucher screens.
    MerchantStatistics.setPageInfo("merchant", this, "c_aw0bylhu");
    super.onResume();

    // Runs after super.onResume on every resume, so these settings are applied last each time the
    // page returns.
    customServiceView.setServiceUrl("portal_daocanShop_maidanguanli_KDBApp", true, 21);
    customServiceView.setCustomBackgroundResource(R.mipmap.platform_icon_custom_service);
  }

  @Override
  public DealHeaderBlock.AttributeConfig createAttributeConfig() {
    // The first argument, 10, matches the type requested in createCornerInfoCall.
    return new DealHeaderBlock.AttributeConfig(10,
        R.mipmap.deal_projectmanager_ic_maidan,
        R.string.deal_projectmanager_maidan_title,
        R.string.deal_projectmanager_maidan_des_partner,
        55,
        "https://xue.example/article/detail/700",
        R.string.deal_projectmanager_maidan_bottom_btn,
        R.mipmap.deal_projectmanager_maidan_partner_bg);
  }

  @Override
  public Call<ApiResponse<CornerInfo>> createCornerInfoCall() {
    return ProjectManageApiProvider.getService().getTabConerInfoByType(10);
  }
}

package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/**
 * Asks whether the account may list deals by itself (/bizapi/isselfdeal) and keeps the answer in
 * the app preferences (hasCacheSelfDealStatus, canSelfDeal, selfDealUrl), where the screens read
 * it; then runs the given callback, answer or not.
 */
public class SelfDealCallback implements BizCallback<SelfAutoBillInfo> {
    private final Runnable done;

    public SelfDealCallback(Runnable done) {
        this.done = done;
    }

    @Override
    public Call<ApiResponse<SelfAutoBillInfo>> onCreate(MerchantApiService apiService) {
        return apiService.isSelfDeal();
    }

    @Override
    public void onLoadFinish(ApiResponse<SelfAutoBillInfo> apiResponse) {
        SharedPreferences prefs = AppGlobals.prefs;
        if (prefs != null && apiResponse != null && apiResponse.isSuccess() && apiResponse.getData() != null) {
            SelfAutoBillInfo info = apiResponse.getData();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("hasCacheSelfDealStatus", true);
            editor.putBoolean("canSelfDeal", info.isResult());
            if (!TextUtils.isEmpty(info.getRedirectUrl())) {
                editor.putString("selfDealUrl", info.getRedirectUrl());
            }
            editor.apply();
        }
        if (done != null) {
            done.run();
        }
    }
}

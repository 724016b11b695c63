package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** Whether self-service deal listing is open to the account (/bizapi/isselfdeal). */
public class SelfDealStatusLoader extends ApiLoader<SelfAutoBillInfo> {

    public SelfDealStatusLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<SelfAutoBillInfo>> createCall(MerchantApiService service) {
        return service.isSelfDeal();
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.merchant.food.network.model.LastdayProfitInfo;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** Yesterday's income of the account. */
public class LastDayProfitLoader extends ApiLoader<LastdayProfitInfo> {

    public LastDayProfitLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<LastdayProfitInfo>> createCall(MerchantApiService service) {
        return service.getLastDayProfitInfo();
    }
}

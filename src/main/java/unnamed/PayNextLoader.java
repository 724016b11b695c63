package unnamed;

import android.content.Context;

import com.sankuai.merchant.food.network.model.Pay;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** Whether the upcoming-payments entry of the bills screen is shown (/bizapi/shownext). */
public class PayNextLoader extends ApiLoader<Pay.Next> {

    public PayNextLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<Pay.Next>> createCall(MerchantApiService service) {
        return service.getPayNext();
    }
}

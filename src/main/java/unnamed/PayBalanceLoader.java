package unnamed;

import android.content.Context;

import com.sankuai.merchant.food.network.model.Pay;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** The account balance shown on the bills screen (/bizapi/balance). */
public class PayBalanceLoader extends ApiLoader<Pay.Balance> {

    public PayBalanceLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<Pay.Balance>> createCall(MerchantApiService service) {
        return service.getPayBalance();
    }
}

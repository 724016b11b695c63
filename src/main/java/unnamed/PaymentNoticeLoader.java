package unnamed;

import android.content.Context;

import com.sankuai.merchant.food.network.model.PaymentNoticeInfo;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** The account's payment way (the notice about it). */
public class PaymentNoticeLoader extends ApiLoader<PaymentNoticeInfo> {

    public PaymentNoticeLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<PaymentNoticeInfo>> createCall(MerchantApiService service) {
        return service.getPaymentNotice();
    }
}

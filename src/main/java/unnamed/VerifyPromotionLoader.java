package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.VerifyPromotion;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** The promotion shown after a verify, for the order it verified (/bizapi/iscampaign). */
public class VerifyPromotionLoader extends ApiLoader<VerifyPromotion> {

    private final long orderId;

    public VerifyPromotionLoader(Context context, long orderId) {
        super(context);
        this.orderId = orderId;
    }

    @Override
    protected Call<ApiResponse<VerifyPromotion>> createCall(MerchantApiService service) {
        return service.getVerifyPromotion(orderId);
    }
}

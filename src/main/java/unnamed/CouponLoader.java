package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.Coupon;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/**
 * Looks a coupon code up at a poi: its status, deal and, once used, when and where.
 */
public class CouponLoader extends ApiLoader<Coupon> {

    private final String code;
    private final String poiId;

    public CouponLoader(Context context, String code, String poiId) {
        super(context);
        this.code = code;
        this.poiId = poiId;
    }

    @Override
    protected Call<ApiResponse<Coupon>> createCall(MerchantApiService service) {
        return service.getCouponInfo(code, poiId);
    }
}

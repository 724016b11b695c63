package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.VerifyHistory;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;

/**
 * One page of the coupons verified for a deal on a day (yyyy-MM-dd), at one poi or, with an
 * empty poi id, at all of them (/bizapi/listcoupon/v2).
 */
public class CouponListLoader extends ApiLoader<VerifyHistory> {

    private final String dealId;
    private final String poiId;
    private final String date;
    private final int offset;
    private final int limit;

    public CouponListLoader(Context context, String dealId, String poiId, String date, int offset, int limit) {
        super(context);
        this.dealId = dealId;
        this.poiId = poiId;
        this.date = date;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected Call<ApiResponse<VerifyHistory>> createCall(MerchantApiService service) {
        Map<String, String> options = new HashMap<>();
        options.put("dealid", dealId);
        if (poiId != null && !poiId.isEmpty()) {
            options.put("poiid", poiId);
        }
        options.put("date", date);
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(limit));
        return service.getCouponList(options);
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.DailyConsume;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;

/**
 * One page of the coupon codes of a deal consumed at a poi on a day (yyyy-MM-dd), at most limit
 * of them from offset (/bizapi/listcoupon), with the same query as BillsApi.getDailyCodes.
 */
public class DailyConsumeLoader extends ApiLoader<List<DailyConsume>> {

    private final String dealId;
    private final String poiId;
    private final String date;
    private final int offset;
    private final int limit;

    public DailyConsumeLoader(Context context, String dealId, String poiId, String date, int offset, int limit) {
        super(context);
        this.dealId = dealId;
        this.poiId = poiId;
        this.date = date;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected Call<ApiResponse<List<DailyConsume>>> createCall(MerchantApiService service) {
        Map<String, String> options = new HashMap<>();
        options.put("dealid", dealId);
        if (poiId != null && !poiId.isEmpty()) {
            options.put("poiid", poiId);
        }
        options.put("date", date);
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(limit));
        return service.getDailyConsume(options);
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.FeedbackPoiRank;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;

/** One page of the feedback ranking of the account's shops, ordered by the given field. */
public class FeedbackPoiRankLoader extends ApiLoader<FeedbackPoiRank> {
    private final int offset;
    private final int limit;
    private final String order;

    public FeedbackPoiRankLoader(Context context, int offset, int limit, String order) {
        super(context);
        this.offset = offset;
        this.limit = limit;
        this.order = order;
    }

    @Override
    protected Call<ApiResponse<FeedbackPoiRank>> createCall(MerchantApiService service) {
        Map<String, String> options = new HashMap<>();
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(limit));
        return service.getFeedbackPoiRank(order, options);
    }
}

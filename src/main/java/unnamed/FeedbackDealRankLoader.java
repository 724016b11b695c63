package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.FeedbackDealRank;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;

/** One page of the feedback ranking of the account's deals, ordered by the given field. */
public class FeedbackDealRankLoader extends ApiLoader<FeedbackDealRank> {
    private final int offset;
    private final int limit;
    private final String order;

    public FeedbackDealRankLoader(Context context, int offset, int limit, String order) {
        super(context);
        this.offset = offset;
        this.limit = limit;
        this.order = order;
    }

    @Override
    protected Call<ApiResponse<FeedbackDealRank>> createCall(MerchantApiService service) {
        Map<String, String> options = new HashMap<>();
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(limit));
        return service.getFeedbackDealRank(order, options);
    }
}

package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.model.CustomerFeedback;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;

/**
 * One page of customer feedback of a deal (0 for all) at a shop (0 for the account's), narrowed
 * by kind (label "all"/"bad"), read state and reply state, and by a feedback label when one is
 * given.
 */
public class FeedbackListLoader extends ApiLoader<CustomerFeedback> {
    private final int dealId;
    private final int poiId;
    private final String kind;
    private final String label;
    private final int limit;
    private final int offset;
    private final String read;
    private final String reply;

    public FeedbackListLoader(Context context, int dealId, int poiId, String kind, String label, int limit,
                              int offset, String read, String reply) {
        super(context);
        this.dealId = dealId;
        this.poiId = poiId;
        this.kind = kind;
        this.label = label;
        this.limit = limit;
        this.offset = offset;
        this.read = read;
        this.reply = reply;
    }

    @Override
    protected Call<ApiResponse<CustomerFeedback>> createCall(MerchantApiService service) {
        Map<String, String> options = new HashMap<>();
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(limit));
        options.put("label", kind);
        options.put("type", read);
        options.put("reply", reply);
        if (TextUtils.isEmpty(label)) {
            return service.getFeedbackList(poiId, dealId, options);
        }
        return service.getFeedbackListWithLabel(poiId, dealId, label, options);
    }
}

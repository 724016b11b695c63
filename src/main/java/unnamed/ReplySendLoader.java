package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** Sends the merchant's reply to one customer feedback of a deal (/bizapi/bizreply). */
public class ReplySendLoader extends ApiLoader<EmptyResult> {

    private final int dealId;
    private final int feedbackId;
    private final String comment;

    public ReplySendLoader(Context context, int dealId, int feedbackId, String comment) {
        super(context);
        this.dealId = dealId;
        this.feedbackId = feedbackId;
        this.comment = comment;
    }

    @Override
    protected Call<ApiResponse<EmptyResult>> createCall(MerchantApiService service) {
        return service.sendReply(dealId, feedbackId, comment);
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.EvaluationDetail;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** One customer feedback in full. */
public class EvaluationDetailLoader extends ApiLoader<EvaluationDetail> {

    private final int feedbackId;

    public EvaluationDetailLoader(Context context, int feedbackId) {
        super(context);
        this.feedbackId = feedbackId;
    }

    @Override
    protected Call<ApiResponse<EvaluationDetail>> createCall(MerchantApiService service) {
        return service.getEvaluationDetail(String.valueOf(feedbackId));
    }
}

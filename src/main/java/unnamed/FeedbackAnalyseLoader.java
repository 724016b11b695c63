package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.FeedbackAnalyse;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** The analysis of a shop's feedback (health, scores against its peers). */
public class FeedbackAnalyseLoader extends ApiLoader<FeedbackAnalyse> {
    private final int poiId;

    public FeedbackAnalyseLoader(Context context, int poiId) {
        super(context);
        this.poiId = poiId;
    }

    @Override
    protected Call<ApiResponse<FeedbackAnalyse>> createCall(MerchantApiService service) {
        return service.getFeedbackAnalyse(String.valueOf(poiId));
    }
}

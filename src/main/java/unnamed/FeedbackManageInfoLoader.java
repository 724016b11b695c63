package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.FeedbackManageInfo;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** The account's feedback overview (single or multi poi). */
public class FeedbackManageInfoLoader extends ApiLoader<FeedbackManageInfo> {

    public FeedbackManageInfoLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<FeedbackManageInfo>> createCall(MerchantApiService service) {
        return service.getFeedbackManageInfo();
    }
}

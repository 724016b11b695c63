package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.deal.data.ApplyConfirm;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/**
 * Asks for a deal to go online: from beginTime ("yyyy-MM-dd HH:mm:ss"), or at once when
 * realTime (isRealTime 1).
 */
public class ApplyConfirmLoader extends ApiLoader<ApplyConfirm> {
    private final String dealId;
    private final String beginTime;
    private final boolean realTime;

    public ApplyConfirmLoader(Context context, String dealId, String beginTime, boolean realTime) {
        super(context);
        this.dealId = dealId;
        this.beginTime = beginTime;
        this.realTime = realTime;
    }

    @Override
    protected Call<ApiResponse<ApplyConfirm>> createCall(MerchantApiService service) {
        return service.applyConfirm(dealId, beginTime, realTime ? 1 : 0);
    }
}

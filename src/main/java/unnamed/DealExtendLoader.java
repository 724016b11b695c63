package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.AutoExtend;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** Asks to extend a deal's sale period to a new end time (epoch seconds, as text). */
public class DealExtendLoader extends ApiLoader<AutoExtend> {
    private final String dealId;
    private final String newEndTime;

    public DealExtendLoader(Context context, String dealId, String newEndTime) {
        super(context);
        this.dealId = dealId;
        this.newEndTime = newEndTime;
    }

    @Override
    protected Call<ApiResponse<AutoExtend>> createCall(MerchantApiService service) {
        return service.dealExtend(dealId, newEndTime);
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.merchant.food.network.model.PoiConsume;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** How a deal was consumed: by shop (no poi id) or by day at one shop. */
public class PoiConsumeLoader extends ApiLoader<PoiConsume> {

    private final String dealId;
    private final String poiId;

    public PoiConsumeLoader(Context context, String dealId) {
        this(context, dealId, null);
    }

    public PoiConsumeLoader(Context context, String dealId, String poiId) {
        super(context);
        this.dealId = dealId;
        this.poiId = poiId;
    }

    @Override
    protected Call<ApiResponse<PoiConsume>> createCall(MerchantApiService service) {
        return poiId == null ? service.getPoiConsume(dealId) : service.getPoiConsume(dealId, poiId);
    }
}

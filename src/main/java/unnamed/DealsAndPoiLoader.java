package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.DealPoi;
import java.util.List;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** The account's deals, each with the pois (by city) it is sold at; filter narrows the deals ("all" for every deal). */
public class DealsAndPoiLoader extends ApiLoader<List<DealPoi>> {

    private final String filter;

    public DealsAndPoiLoader(Context context, String filter) {
        super(context);
        this.filter = filter;
    }

    @Override
    protected Call<ApiResponse<List<DealPoi>>> createCall(MerchantApiService service) {
        return service.getDealsAndPoi(filter);
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.DealPoi;
import java.util.List;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** Every deal of the account with the pois (by city) it is sold at, for the verify history filters. */
public class DealPoiLoader extends ApiLoader<List<DealPoi>> {

    public DealPoiLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<List<DealPoi>>> createCall(MerchantApiService service) {
        return service.getDealPoi("all");
    }
}

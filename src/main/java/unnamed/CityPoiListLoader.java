package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.CityPoi;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import retrofit.Call;

/** The account's pois grouped by city and area. */
public class CityPoiListLoader extends ApiLoader<List<CityPoi>> {

    public CityPoiListLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<List<CityPoi>>> createCall(MerchantApiService service) {
        return service.getCityPoiList();
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.CityList;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** All cities a poi can be created in. */
public class CityListLoader extends ApiLoader<CityList> {

    public CityListLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<CityList>> createCall(MerchantApiService service) {
        return service.getCityList();
    }
}

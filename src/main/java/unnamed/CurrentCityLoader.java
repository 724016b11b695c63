package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.CityInfo;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** The city a position lies in. */
public class CurrentCityLoader extends ApiLoader<CityInfo> {

    private final double latitude;
    private final double longitude;

    public CurrentCityLoader(Context context, double latitude, double longitude) {
        super(context);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected Call<ApiResponse<CityInfo>> createCall(MerchantApiService service) {
        return service.getCurrentCity(String.valueOf(latitude), String.valueOf(longitude));
    }
}

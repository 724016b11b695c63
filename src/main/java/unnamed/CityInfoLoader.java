package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.CityInfo;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;

/** The city a position lies in, as a JSONResult. */
public class CityInfoLoader extends JSONResultLoader<CityInfo> {

    private final double latitude;
    private final double longitude;

    public CityInfoLoader(Context context, double latitude, double longitude) {
        super(context);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected JSONResult<CityInfo> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.getCurrentCity(String.valueOf(latitude), String.valueOf(longitude))));
    }
}

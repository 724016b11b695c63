package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.AddressResult;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;

/**
 * The address at a position, as a JSONResult; coordType is the server's tag for the coordinate
 * system (0 for the device's GPS coordinates).
 */
public class AddressLocateLoader extends JSONResultLoader<AddressResult> {

    private final double latitude;
    private final double longitude;
    private final int coordType;

    public AddressLocateLoader(Context context, double latitude, double longitude, int coordType) {
        super(context);
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordType = coordType;
    }

    @Override
    protected JSONResult<AddressResult> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.getAddress(latitude, longitude, coordType)));
    }
}

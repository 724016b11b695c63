package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.AddressResult;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/**
 * The address at a position; coordType names the coordinate system of the position as the
 * server's tag parameter does (0 for the device's GPS coordinates).
 */
public class AddressLoader extends ApiLoader<AddressResult> {

    private final double latitude;
    private final double longitude;
    private final int coordType;

    public AddressLoader(Context context, double latitude, double longitude, int coordType) {
        super(context);
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordType = coordType;
    }

    @Override
    protected Call<ApiResponse<AddressResult>> createCall(MerchantApiService service) {
        return service.getAddress(latitude, longitude, coordType);
    }
}

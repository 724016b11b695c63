package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import retrofit.Call;

/** The promoted-deal banners (/bizapi/promotdeal). */
public class AdvertiseLoader extends ApiLoader<List<Advertise>> {

    public AdvertiseLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<List<Advertise>>> createCall(MerchantApiService service) {
        return service.getAdvertiseInfo();
    }
}

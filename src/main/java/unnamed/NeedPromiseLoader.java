package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.NeedPromise;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** Whether the account still has to accept the merchant promise (/bizapi/needpromise). */
public class NeedPromiseLoader extends ApiLoader<NeedPromise> {

    public NeedPromiseLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<NeedPromise>> createCall(MerchantApiService service) {
        return service.needPromise();
    }
}

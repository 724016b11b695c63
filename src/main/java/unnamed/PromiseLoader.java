package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.NeedPromise;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;

/** Whether the account has accepted the merchant promise, as a JSONResult (/bizapi/needpromise). */
public class PromiseLoader extends JSONResultLoader<NeedPromise> {

    public PromiseLoader(Context context) {
        super(context);
    }

    @Override
    protected JSONResult<NeedPromise> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.needPromise()));
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;

/** Whether self-service deal listing is open to the account, as a JSONResult. */
public class SelfAutoBillLoader extends JSONResultLoader<SelfAutoBillInfo> {

    public SelfAutoBillLoader(Context context) {
        super(context);
    }

    @Override
    protected JSONResult<SelfAutoBillInfo> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.isSelfDeal()));
    }
}

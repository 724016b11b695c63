package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.BusSettleStatus;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;

/** Where the account's settling-in stands (bussettlestatus), as a JSONResult. */
public class SettleStatusLoader extends JSONResultLoader<BusSettleStatus> {

    public SettleStatusLoader(Context context) {
        super(context);
    }

    @Override
    protected JSONResult<BusSettleStatus> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.getSettleStatus()));
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.deal.ui.adv.Advertise;

/** The ads of the consume tab (promotdeal), as a JSONResult list. */
public class AdvertiseResultLoader extends JSONResultLoader<Advertise> {

    public AdvertiseResultLoader(Context context) {
        super(context);
    }

    @Override
    protected JSONResult<Advertise> load(MerchantApiService service) {
        return ofList(ApiServiceFactory.execute(service.getAdvertiseInfo()));
    }
}

package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.model.DataCenter;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;

/**
 * The business figures of the data center (totals and one entry a day), as a JSONResult: of all
 * the account's shops for an empty poiId, else of that shop.
 */
public class DataCenterLoader extends JSONResultLoader<DataCenter> {
    private final String poiId;

    public DataCenterLoader(Context context, String poiId) {
        super(context);
        this.poiId = poiId;
    }

    @Override
    protected JSONResult<DataCenter> load(MerchantApiService service) {
        if (TextUtils.isEmpty(poiId)) {
            return of(ApiServiceFactory.execute(service.getBusinessData()));
        }
        return of(ApiServiceFactory.execute(service.getBusinessDataWithPoi(poiId)));
    }
}

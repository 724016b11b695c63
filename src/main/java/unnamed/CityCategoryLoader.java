package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.CityCategory;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;

/** The cities of the account with the deal categories of each, as a JSONResult list. */
public class CityCategoryLoader extends JSONResultLoader<CityCategory> {

    public CityCategoryLoader(Context context) {
        super(context);
    }

    @Override
    protected JSONResult<CityCategory> load(MerchantApiService service) {
        return ofList(ApiServiceFactory.execute(service.getCityCategoryList()));
    }
}

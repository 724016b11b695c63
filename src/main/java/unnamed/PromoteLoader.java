package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.PromoteTop;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;

/** The hottest and the fastest rising deals of a category in a city, as a JSONResult. */
public class PromoteLoader extends JSONResultLoader<PromoteTop> {
    private final int cityId;
    private final int categoryId;

    public PromoteLoader(Context context, int cityId, int categoryId) {
        super(context);
        this.cityId = cityId;
        this.categoryId = categoryId;
    }

    @Override
    protected JSONResult<PromoteTop> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.getPromoteTop(cityId, categoryId)));
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.food.network.model.ComparePoi;

/**
 * One page (from offset) of the account's shops ranked by a figure ("consumption" or "sales"),
 * highest first, as a JSONResult list.
 */
public class PoiListLoader extends JSONResultLoader<ComparePoi> {
    private final String sort;
    private final int offset;

    public PoiListLoader(Context context, String sort, int offset) {
        super(context);
        this.sort = sort;
        this.offset = offset;
    }

    @Override
    protected JSONResult<ComparePoi> load(MerchantApiService service) {
        return ofList(ApiServiceFactory.execute(service.poiCompare(String.valueOf(offset), sort, "desc")));
    }
}

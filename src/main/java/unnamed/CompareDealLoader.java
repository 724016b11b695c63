package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.CompareDeal;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;

/**
 * One page (from offset) of the account's deals ranked by a figure ("consumption" or "sales"),
 * highest first, as a JSONResult list.
 */
public class CompareDealLoader extends JSONResultLoader<CompareDeal> {
    private final String sort;
    private final int offset;

    public CompareDealLoader(Context context, String sort, int offset) {
        super(context);
        this.sort = sort;
        this.offset = offset;
    }

    @Override
    protected JSONResult<CompareDeal> load(MerchantApiService service) {
        return ofList(ApiServiceFactory.execute(service.dataCompare(String.valueOf(offset), sort, "desc")));
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.DealDetail;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;

/**
 * One page of the account's deals (/bizapi/deallistbyfilter/v2), narrowed by a filter label such
 * as online/offline (null or empty for all deals). Set the page with {@link #setQuery}.
 */
public class DealDetailLoader extends ApiLoader<List<DealDetail>> {

    private String filter;
    private int offset;
    private int limit = 10;

    public DealDetailLoader(Context context) {
        super(context);
    }

    public DealDetailLoader setQuery(String filter, int offset, int limit) {
        this.filter = filter;
        this.offset = offset;
        this.limit = limit;
        return this;
    }

    @Override
    protected Call<ApiResponse<List<DealDetail>>> createCall(MerchantApiService service) {
        Map<String, String> options = new HashMap<>();
        if (filter != null && !filter.isEmpty()) {
            options.put("filter", filter);
        }
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(limit));
        return service.getDealDetail(options);
    }
}

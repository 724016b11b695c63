package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;

/**
 * One deal's information for a task screen (/bizapi/dealinfobyfilter): the filter names the task,
 * e.g. "extend", "unavailable" or "dealconfirm", as the deal list's buttons send it.
 */
public class DealInfoLoader extends ApiLoader<DealInfo> {

    private final String dealId;
    private final String filter;

    public DealInfoLoader(Context context, String dealId, String filter) {
        super(context);
        this.dealId = dealId;
        this.filter = filter;
    }

    @Override
    protected Call<ApiResponse<DealInfo>> createCall(MerchantApiService service) {
        Map<String, String> options = new HashMap<>();
        options.put("dealid", dealId);
        options.put("filter", filter);
        return service.getDealInfo(options);
    }
}

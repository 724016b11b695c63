package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.Deal;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import retrofit.Call;

/** One page of the account's deals: at most limit of them from offset. */
public class DealListLoader extends ApiLoader<List<Deal>> {
    private final int offset;
    private final int limit;

    public DealListLoader(Context context, int offset, int limit) {
        super(context);
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected Call<ApiResponse<List<Deal>>> createCall(MerchantApiService service) {
        return service.getDealList(offset, limit);
    }
}

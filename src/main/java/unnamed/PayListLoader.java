package unnamed;

import android.content.Context;

import com.sankuai.merchant.food.network.model.Pay;
import java.util.List;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** One page of settled payments, from offset, at most limit of them (/bizapi/paylist). */
public class PayListLoader extends ApiLoader<List<Pay>> {

    private final int offset;
    private final int limit;

    public PayListLoader(Context context, int offset, int limit) {
        super(context);
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected Call<ApiResponse<List<Pay>>> createCall(MerchantApiService service) {
        return service.getPayList(offset, limit);
    }
}

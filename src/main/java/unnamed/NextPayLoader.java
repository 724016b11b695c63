package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.NextPay;
import java.util.List;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** The payments due next (/bizapi/nextpay). */
public class NextPayLoader extends ApiLoader<List<NextPay>> {

    public NextPayLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<List<NextPay>>> createCall(MerchantApiService service) {
        return service.getNextPay();
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.merchant.food.network.model.FinancialOverviewInfo;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** The account's income and balance summary. */
public class FinancialOverviewLoader extends ApiLoader<FinancialOverviewInfo> {

    public FinancialOverviewLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<FinancialOverviewInfo>> createCall(MerchantApiService service) {
        return service.getFinancialOverviewInfo();
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.CategoryList;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/**
 * The category tree a new merchant picks its business category from when settling in.
 */
public class SettleCategoryLoader extends ApiLoader<CategoryList> {

    public SettleCategoryLoader(Context context) {
        super(context);
    }

    @Override
    protected Call<ApiResponse<CategoryList>> createCall(MerchantApiService service) {
        return service.getSettleCategory();
    }
}

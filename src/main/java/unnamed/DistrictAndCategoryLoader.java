package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.DistrictAndCategory;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** The districts and categories competitors of a poi can be narrowed to. */
public class DistrictAndCategoryLoader extends ApiLoader<DistrictAndCategory> {

    private final int poiId;

    public DistrictAndCategoryLoader(Context context, int poiId) {
        super(context);
        this.poiId = poiId;
    }

    @Override
    protected Call<ApiResponse<DistrictAndCategory>> createCall(MerchantApiService service) {
        return service.getDistrictAndCategory(poiId);
    }
}

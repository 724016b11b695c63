package unnamed;

import android.content.Context;

import com.sankuai.merchant.food.network.model.SolutionSuggest;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** The suggested solutions for a city and category type (/bizapi/solutionandsuggest). */
public class SolutionSuggestLoader extends ApiLoader<SolutionSuggest> {

    private final int cityId;
    private final int typeId;

    public SolutionSuggestLoader(Context context, int cityId, int typeId) {
        super(context);
        this.cityId = cityId;
        this.typeId = typeId;
    }

    @Override
    protected Call<ApiResponse<SolutionSuggest>> createCall(MerchantApiService service) {
        return service.getSolutionSuggest(cityId, typeId);
    }
}

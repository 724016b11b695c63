package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.NearPoi;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/**
 * The ranking of the shops near one of the account's shops, by the sort tab and the district and
 * category filters. A ranking that loads keeps these choices for the next visit (PoiCacheHelper).
 */
public class NearPoiLoader extends ApiLoader<NearPoi> {
    private final int poiId;
    private final int type;
    private final int cityId;
    private final int bareaId;
    private final int classId;
    private final int categoryId;
    private final int typeId;
    private final String poiName;
    private final int poiPos;
    private final int districtPos;
    private final int categoryPos;

    public NearPoiLoader(Context context, int poiId, int type, int cityId, int bareaId, int classId,
                         int categoryId, int typeId, String poiName, int poiPos, int districtPos, int categoryPos) {
        super(context);
        this.poiId = poiId;
        this.type = type;
        this.cityId = cityId;
        this.bareaId = bareaId;
        this.classId = classId;
        this.categoryId = categoryId;
        this.typeId = typeId;
        this.poiName = poiName;
        this.poiPos = poiPos;
        this.districtPos = districtPos;
        this.categoryPos = categoryPos;
    }

    @Override
    protected Call<ApiResponse<NearPoi>> createCall(MerchantApiService service) {
        return service.getNearPoi(poiId, type, cityId, bareaId, classId, categoryId, typeId);
    }

    @Override
    public ApiResponse<NearPoi> loadInBackground() {
        ApiResponse<NearPoi> response = super.loadInBackground();
        if (response != null && response.isSuccess()) {
            PoiCacheHelper.save(getContext(), poiId, poiName, cityId, poiPos, districtPos, categoryPos, type);
        }
        return response;
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.SavePoiResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.JSONResultLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves a poi's form. A settle submit goes to the /v2 save, which also settles the poi on the
 * account and answers settleRes and the redirect; any other submit is the plain save. A poi id
 * of -1 (a new poi) is sent as an empty path segment, as the poi list's save does.
 */
public class SavePoiLoader extends JSONResultLoader<SavePoiResult> {

    private final BizPoi poi;
    private final boolean settle;

    public SavePoiLoader(Context context, BizPoi poi, boolean settle) {
        super(context);
        this.poi = poi;
        this.settle = settle;
    }

    @Override
    protected JSONResult<SavePoiResult> load(MerchantApiService service) {
        String poiId = poi.getPoiId() == -1L ? "" : String.valueOf(poi.getPoiId());
        Map<String, String> params = new HashMap<>();
        params.put("cityLocationId", String.valueOf(poi.getCityLocationId()));
        params.put("poiName", poi.getName());
        params.put("address", poi.getAddress());
        params.put("typeId", String.valueOf(poi.getTypeId()));
        params.put("phone", poi.getPhone());
        params.put("latitude", String.valueOf(poi.getLatitude()));
        params.put("longitude", String.valueOf(poi.getLongitude()));
        params.put("bareaId", String.valueOf(poi.getbAreaId()));
        params.put("openInfo", poi.getOpenInfo());
        params.put("hasWifi", String.valueOf(poi.isHasWifi()));
        params.put("introduction", poi.getIntroduction());
        return of(ApiServiceFactory.execute(settle ? service.createPoi(poiId, params) : service.savePoi(poiId, params)));
    }
}

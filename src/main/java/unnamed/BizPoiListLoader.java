package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import retrofit.Call;

/**
 * One page of pois, in one of three ways by constructor: the account's own pois, pois of a city
 * matching a keyword, or pois within a radius (metres) of a position. offset is the number of
 * pois already shown.
 */
public class BizPoiListLoader extends ApiLoader<List<BizPoi>> {

    private static final int OWN = 0;
    private static final int SEARCH = 1;
    private static final int NEARBY = 2;

    private final int kind;
    private final int limit;
    private final int offset;
    private long cityId;
    private String keyword;
    private float latitude;
    private float longitude;
    private int distance;

    public BizPoiListLoader(Context context, int limit, int offset) {
        super(context);
        this.kind = OWN;
        this.limit = limit;
        this.offset = offset;
    }

    public BizPoiListLoader(Context context, long cityId, String keyword, int limit, int offset) {
        super(context);
        this.kind = SEARCH;
        this.cityId = cityId;
        this.keyword = keyword;
        this.limit = limit;
        this.offset = offset;
    }

    public BizPoiListLoader(Context context, float latitude, float longitude, int distance, int limit, int offset) {
        super(context);
        this.kind = NEARBY;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected Call<ApiResponse<List<BizPoi>>> createCall(MerchantApiService service) {
        switch (kind) {
            case SEARCH:
                return service.getSearchPoiList(cityId, keyword, limit, offset);
            case NEARBY:
                return service.getLocatePoiList(limit, latitude, longitude, distance, offset);
            default:
                return service.getBizPoiList(limit, offset);
        }
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;

/**
 * The two steps of verifying a coupon at a poi (/bizapi/superverify): with query set it only
 * looks the code up (what it is and how many may be verified), without it verifies num coupons
 * of it.
 */
public class SuperVerifyLoader extends ApiLoader<SuperVerify> {

    private final String poiId;
    private final String code;
    private final boolean query;
    private final int num;

    public SuperVerifyLoader(Context context, String poiId, String code, boolean query, int num) {
        super(context);
        this.poiId = poiId;
        this.code = code;
        this.query = query;
        this.num = num;
    }

    @Override
    protected Call<ApiResponse<SuperVerify>> createCall(MerchantApiService service) {
        Map<String, String> options = new HashMap<>();
        options.put("poiid", poiId);
        options.put("code", code);
        options.put("query", query ? "1" : "0");
        if (!query) {
            options.put("num", String.valueOf(num));
        }
        return service.postVerify(options);
    }
}

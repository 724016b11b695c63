package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.deal.data.AutoExtendApply;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** Turns a deal's automatic extension on or off (autoextend "1" or "0"). */
public class AutoExtendApplyLoader extends ApiLoader<AutoExtendApply> {
    private final String dealId;
    private final boolean autoExtend;

    public AutoExtendApplyLoader(Context context, String dealId, boolean autoExtend) {
        super(context);
        this.dealId = dealId;
        this.autoExtend = autoExtend;
    }

    @Override
    protected Call<ApiResponse<AutoExtendApply>> createCall(MerchantApiService service) {
        return service.autoExtendApply(dealId, autoExtend ? "1" : "0");
    }
}

package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.AddDisableDate;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.IdentityHashMap;
import java.util.List;

import retrofit.Call;

/**
 * Adds unavailable date ranges to a deal (/bizapi/addunavailabledate): one startDate and one
 * endDate form field a range, repeated in range order. The keys are distinct String objects so
 * the identity map sends every one.
 */
public class AddDisableDateLoader extends ApiLoader<AddDisableDate> {

    private final String dealId;
    private final List<String> startDates;
    private final List<String> endDates;

    public AddDisableDateLoader(Context context, String dealId, List<String> startDates, List<String> endDates) {
        super(context);
        this.dealId = dealId;
        this.startDates = startDates;
        this.endDates = endDates;
    }

    @Override
    protected Call<ApiResponse<AddDisableDate>> createCall(MerchantApiService service) {
        IdentityHashMap<String, Object> options = new IdentityHashMap<>();
        options.put("dealid", dealId);
        int count = Math.min(startDates == null ? 0 : startDates.size(), endDates == null ? 0 : endDates.size());
        for (int i = 0; i < count; i++) {
            options.put(new String("startDate"), startDates.get(i));
            options.put(new String("endDate"), endDates.get(i));
        }
        return service.addDisableDate(options);
    }
}

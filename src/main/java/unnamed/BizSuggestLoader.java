package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.model.BizSuggest;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/** Sends the merchant's suggestion with the sender's role and phone (/bizapi/feedback). */
public class BizSuggestLoader extends ApiLoader<BizSuggest> {

    private final String content;
    private final String position;
    private final String phone;

    public BizSuggestLoader(Context context, String content, String position, String phone) {
        super(context);
        this.content = content;
        this.position = position;
        this.phone = phone;
    }

    @Override
    protected Call<ApiResponse<BizSuggest>> createCall(MerchantApiService service) {
        return service.postSuggest(content, position, phone);
    }
}

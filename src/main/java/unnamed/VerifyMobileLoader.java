package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.data.VerifyMobile;
import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;

/**
 * The SMS check of the account's contact before a deal action (/bizapi/verifymobile): with
 * isVerify false it sends a captcha, with isVerify true it checks the captcha typed.
 */
public class VerifyMobileLoader extends ApiLoader<VerifyMobile> {

    private final String dealId;
    private final String verifySource;
    private final String captcha;
    private final boolean isVerify;

    public VerifyMobileLoader(Context context, String dealId, String verifySource, String captcha, boolean isVerify) {
        super(context);
        this.dealId = dealId;
        this.verifySource = verifySource;
        this.captcha = captcha;
        this.isVerify = isVerify;
    }

    @Override
    protected Call<ApiResponse<VerifyMobile>> createCall(MerchantApiService service) {
        Map<String, String> options = new HashMap<>(4);
        options.put("dealid", dealId);
        options.put("verify_source", verifySource);
        options.put("captcha", captcha);
        options.put("is_verify", isVerify ? "1" : "0");
        return service.verifyMobile(options);
    }
}

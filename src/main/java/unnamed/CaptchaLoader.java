package unnamed;

import android.content.Context;

import com.sankuai.meituan.merchant.network.ApiLoader;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.user.data.Captcha;

import retrofit.Call;

/** Sends the sign-up code by SMS to a phone number (set with setCaptchaKey before the load). */
public class CaptchaLoader extends ApiLoader<Captcha> {
    private String phone;

    public CaptchaLoader(Context context) {
        super(context);
    }

    public CaptchaLoader setCaptchaKey(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    protected Call<ApiResponse<Captcha>> createCall(MerchantApiService service) {
        return service.fetchCaptcha(phone);
    }
}

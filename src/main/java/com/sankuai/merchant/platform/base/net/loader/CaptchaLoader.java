package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.Captcha;

import unnamed.CaptchaFetcher;

/**
 * A captcha. As it is made, the sign-in's picture captcha (a {@link Bitmap}); after
 * {@link #create} with a phone number, the sign-up's SMS code sent to that phone (a
 * {@link Captcha}). The screens use it raw, as the loader of the one they ask for.
 */
public class CaptchaLoader<T> extends ApiResponseLoader<T> {

    private String phone;

    public CaptchaLoader(Context context) {
        super(context);
    }

    /** Asks for the SMS code to this phone instead of the picture. */
    public CaptchaLoader<Captcha> create(String phone) {
        this.phone = phone;
        @SuppressWarnings("unchecked")
        CaptchaLoader<Captcha> sms = (CaptchaLoader<Captcha>) this;
        return sms;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected ApiResponse<T> load(MerchantApiService service) {
        if (phone != null) {
            return (ApiResponse<T>) of(ApiServiceFactory.execute(service.fetchCaptcha(phone)), Captcha.class);
        }
        ApiResponse<Bitmap> answer = new ApiResponse<>();
        Bitmap picture = CaptchaFetcher.fetch();
        if (picture != null) {
            answer.setData(picture);
        } else {
            com.sankuai.merchant.platform.net.ApiResponse.Error error =
                    new com.sankuai.merchant.platform.net.ApiResponse.Error();
            error.setCode(ApiServiceFactory.ERROR_NETWORK);
            answer.setError(error);
        }
        return (ApiResponse<T>) answer;
    }
}

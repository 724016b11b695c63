package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.Register;

import java.util.HashMap;
import java.util.Map;

/** Signs a new merchant account up: login, password, mobile and the SMS captcha sent to it. */
public class RegisterLoader extends ApiResponseLoader<Register> {

    private final Map<String, String> params = new HashMap<>();

    public RegisterLoader(Context context) {
        super(context);
    }

    /**
     * Sets the form. The preferences are the screen's; the service's sign-up takes no more than
     * the form.
     */
    public RegisterLoader create(String login, String password, String phone, String captcha,
                                 SharedPreferences preferences) {
        params.put("login", login);
        params.put("password", password);
        params.put("phone", phone);
        params.put("captchamobile", captcha);
        return this;
    }

    @Override
    protected ApiResponse<Register> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.register(params)), Register.class);
    }
}

package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.Login;

import java.util.HashMap;
import java.util.Map;

/** Signs in with login name and password, and the picture captcha once the server asks for one. */
public class LoginLoader extends ApiResponseLoader<Login> {

    private final String login;
    private final String password;
    private final String captcha;

    public LoginLoader(Context context, String login, String password, String captcha) {
        super(context);
        this.login = login;
        this.password = password;
        this.captcha = captcha;
    }

    @Override
    protected ApiResponse<Login> load(MerchantApiService service) {
        Map<String, String> options = new HashMap<>();
        options.put("login", login);
        options.put("password", password);
        if (!TextUtils.isEmpty(captcha)) {
            options.put("captcha", captcha);
        }
        return of(ApiServiceFactory.execute(service.login(options)), Login.class);
    }
}

package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.google.gson.JsonObject;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/** Changes the account's password: the old one and the new one typed twice. */
public class ResetPasswordLoader extends ApiResponseLoader<JsonObject> {

    private final String password;
    private final String newPassword;
    private final String newPassword2;

    public ResetPasswordLoader(Context context, String password, String newPassword, String newPassword2) {
        super(context);
        this.password = password;
        this.newPassword = newPassword;
        this.newPassword2 = newPassword2;
    }

    @Override
    protected ApiResponse<JsonObject> load(MerchantApiService service) {
        Map<String, String> options = new HashMap<>(3);
        options.put("password", password);
        options.put("newpass", newPassword);
        options.put("newpass2", newPassword2);
        return of(ApiServiceFactory.execute(service.editPassword(options)), JsonObject.class);
    }
}

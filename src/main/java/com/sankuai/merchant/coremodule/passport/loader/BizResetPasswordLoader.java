/*
 * Changes the account password from a background loader. The constructor captures the current
 * password and the new password entered twice. loadInBackground sends them as a three-entry form
 * map to the passport editPassword call and returns the ApiResponse that ApiResponseHelper builds
 * from it.
 */
package com.sankuai.merchant.coremodule.passport.loader;

import android.content.Context;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.passport.api.PassportApiFactory;

import java.util.HashMap;
import java.util.Map;

public class BizResetPasswordLoader extends BizAsyncTaskLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String password;
    private String newPassword;
    private String newPassword2;

    @Override
    public Object loadInBackground() {
        return resetPassword();
    }

    public BizResetPasswordLoader(Context context, String password, String newPassword, String newPassword2) {
        super(context);
        this.password = password;
        this.newPassword = newPassword;
        this.newPassword2 = newPassword2;
    }

    public ApiResponse<JsonObject> resetPassword() {
        // When a Robust patch is installed for this method, PatchProxy runs it instead and its
        // result is returned.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16184)){
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16184);
        }
        // Nothing here checks that newPassword and newPassword2 match or are non-empty; the values
        // go out exactly as given.
        Map<String, String> map = new HashMap<>(3);
        map.put("password", password);
        map.put("newpass", newPassword);
        map.put("newpass2", newPassword2);
        return ApiResponseHelper.execute(PassportApiFactory.getApi().editPassword(map));
    }
}

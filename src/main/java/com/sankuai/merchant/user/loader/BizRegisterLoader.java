/*
 * Runs a merchant sign-up as a loader: setRegisterParams stores the account fields, and
 * loadInBackground calls register2. register2 first queries the settled-city service with the
 * device coordinates. Only if that call succeeds and returns an "available" value does it post the
 * registration form, forwarding that value as the "nopartner" field. The fields must be set before
 * the load starts, otherwise they are still null when the form is built.
 */
package com.sankuai.merchant.user.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.user.api.RegisterApi;
import com.sankuai.merchant.user.api.SettledCityApi;
import com.sankuai.merchant.user.data.Register;

import java.util.HashMap;

public class BizRegisterLoader extends BizAsyncTaskLoader<ApiResponse<Register>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    String login;
    String password;
    String phone;
    String captchaMobile;

    private SharedPreferences preferences;

    /**
     * It only stores values and returns this so it can be chained after the constructor, which
     * means it has to run before the loader starts.
     */
    public BizRegisterLoader setRegisterParams(String login, String password, String mobile, String captchaMobile, SharedPreferences preferences) {
        this.login = login;
        this.password = password;
        this.phone = mobile;
        this.captchaMobile = captchaMobile;
        this.preferences = preferences;
        return this;
    }

    @Override
    public ApiResponse<Register> loadInBackground() {
        return register2();
    }

    public BizRegisterLoader(Context context) {
        super(context);
    }

    public ApiResponse<Register> register2() {
        // When PatchProxy reports a replacement for this method, the replacement's result is
        // returned and the body below is skipped; the same guard opens every patched method in
        // these files.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11555, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11555, new Class[0], ApiResponse.class);
        }
        double longitude;
        double latitude;
        // The coordinates go through text and are parsed back. If either parse fails, for example
        // a null getter result that becomes the text "null", both values fall back to 0.0, even if
        // only one was bad.
        String longitudeText = EnvironmentHolder.getInstance().getLongitude() + "";
        String latitudeText = EnvironmentHolder.getInstance().getLatitude() + "";
        try {
            longitude = Double.parseDouble(longitudeText);
            latitude = Double.parseDouble(latitudeText);
        } catch (NumberFormatException e) {
            longitude = 0.0d;
            latitude = 0.0d;
        }
        ApiResponse<Register> apiResponse = new ApiResponse<>();
        // Latitude is passed before longitude here, the reverse of the order used in the lines
        // above.
        ApiResponse cityResponse = ApiClient.execute(SettledCityApi.getService().getSettledCityAvailable(latitude, longitude));
        // On failure the city error is copied into an otherwise empty response and no registration
        // request is sent.
        if (!cityResponse.isSuccess()) {
            apiResponse.setError(cityResponse.getError());
            return apiResponse;
        }
        // The cast assumes the city data is a JSON object. A missing "available" key returns a
        // response with neither data nor error set.
        JsonElement jsonElement = ((JsonObject) cityResponse.getData()).get("available");
        if (jsonElement == null) {
            return apiResponse;
        }
        int asInt = jsonElement.getAsInt();
        HashMap hashMap = new HashMap();
        hashMap.put("login", this.login);
        hashMap.put("password", this.password);
        hashMap.put("phone", this.phone);
        hashMap.put("captchamobile", this.captchaMobile);
        // The value is sent as decimal text, so an "available" of 1 becomes the form value "1".
        hashMap.put("nopartner", Integer.toString(asInt));
        return ApiClient.execute(RegisterApi.getService().register(hashMap));
    }
}

/*
 * Registers a merchant account in the background in two network calls. It reads the stored POI
 * coordinates from the supplied preferences and asks the merchant API whether the settled city at
 * that point is available. Only if that check succeeds does it post the account fields, plus that
 * availability value as "nopartner", to the passport register endpoint. setParams must be called
 * before the loader runs, because register2 reads the preferences without a null check.
 */
package com.sankuai.merchant.coremodule.passport.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.api.MerchantApiFactory;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.passport.api.PassportApiFactory;
import com.sankuai.merchant.coremodule.passport.data.Register;

import java.util.HashMap;
import java.util.Map;

public class BizRegisterLoader extends BizAsyncTaskLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    String login;
    String password;
    String phone;
    String captchaMobile;
    private SharedPreferences preferences;

    @Override
    public Object loadInBackground() {
        return register2();
    }

    public BizRegisterLoader(Context context) {
        super(context);
    }

    /**
     * Returns this so it can be chained after the constructor; all five values are read later by
     * register2.
     */
    public BizRegisterLoader setParams(String login, String password, String phone, String captchaMobile, SharedPreferences preferences) {
        this.login = login;
        this.password = password;
        this.phone = phone;
        this.captchaMobile = captchaMobile;
        this.preferences = preferences;
        return this;
    }

    public ApiResponse<Register> register2() {
        // When a Robust patch is installed for this method, PatchProxy runs it instead and its
        // result is returned unchanged.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16185)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16185);
        }
        // Missing keys default to "0", so with no stored location the city check is made at 0,0.
        String latitude = preferences.getString("poi_latitude", "0");
        String longitude = preferences.getString("poi_longitude", "0");
        double lat = 0;
        double lng = 0;
        try {
            lat = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);
        } catch (NumberFormatException e) {
            // Either parse failure ends with both coordinates at 0: a bad latitude stops before
            // lng is assigned, and a bad longitude lands here after lat was set, so lat is reset.
            lat = 0;
        }
        ApiResponse<Register> response = new ApiResponse<>();
        // The API takes longitude first, then latitude.
        ApiResponse<JsonObject> jsonObjectApiResponse = ApiResponseHelper.execute(MerchantApiFactory.getApi().getSettledCityAvailable(lng, lat));
        if (jsonObjectApiResponse.isSuccess()) {
            JsonElement available = jsonObjectApiResponse.getData().get("available");
            // If the check succeeds but has no "available" field, the empty response created above
            // is returned with neither data nor error.
            if (available != null) {
                int nopartner = available.getAsInt();
                Map<String, String> params = new HashMap<>();
                params.put("login", login);
                params.put("password", password);
                params.put("phone", phone);
                params.put("captchamobile", captchaMobile);
                // The value is sent as a decimal string, e.g. available 1 becomes "1".
                params.put("nopartner", Integer.toString(nopartner));
                response = ApiResponseHelper.execute(PassportApiFactory.getApi().register(params));
            }
        } else {
            // A failed city check copies its error into the result, and no register request is
            // sent.
            response.setError(jsonObjectApiResponse.getError());
        }
        return response;
    }
}

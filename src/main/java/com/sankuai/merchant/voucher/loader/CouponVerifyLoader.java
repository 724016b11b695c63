/*
 * Background loader that submits a coupon verification. loadInBackground delegates to
 * loadVerifyResult, which builds a flat string map of the ticket, store id, quantity, input method
 * and the device's GPS state, accuracy and coordinates. It returns the ApiResponse that
 * ApiExecutor produces from VoucherApi's verify call. Location values are read from the
 * EnvironmentManager singleton at load time, not at construction, so they reflect the device state
 * when the background work runs.
 */
package com.sankuai.merchant.voucher.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.voucher.api.VoucherApi;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;

import java.util.HashMap;
import java.util.Map;

public class CouponVerifyLoader extends BizAsyncTaskLoader {
    public static ChangeQuickRedirect patchRedirect;
    private int inputMethod;
    private String poiId;
    private String ticket;
    private int verifyNum;

    public CouponVerifyLoader(Context context, String poiId, String ticket, int verifyNum, int inputMethod) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, poiId, ticket, new Integer(verifyNum), new Integer(inputMethod)}, this, patchRedirect, false, "f25e061dc961a31710c1de903a1cb407", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, poiId, ticket, new Integer(verifyNum), new Integer(inputMethod)}, this, patchRedirect, false, "f25e061dc961a31710c1de903a1cb407", new Class[]{Context.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Values are stored as given and converted into request values only in loadVerifyResult,
        // so ticket must be non-null by then.
        this.poiId = poiId;
        this.ticket = ticket;
        this.verifyNum = verifyNum;
        this.inputMethod = inputMethod;
    }

    @Override
    public Object loadInBackground() {
        return loadVerifyResult();
    }

    public ApiResponse<CouponVerifyResult> loadVerifyResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9139dbe49ac5a26ae374ec88f57a00bf", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9139dbe49ac5a26ae374ec88f57a00bf", new Class[0], ApiResponse.class);
        }
        // Every value is sent as a string under the server's parameter name; the inputMethod value
        // goes under the lower-case key "inputmethod".
        Map<String, String> params = new HashMap<>();
        params.put("gpsOn", EnvironmentManager.getInstance().isGpsOn() ? "1" : "0");
        params.put("positionAccuracy", EnvironmentManager.getInstance().getPositionAccuracy());
        // Spaces are stripped only in the sent copy, so "9876 5432" goes out as "98765432" while
        // the field keeps its original form, unlike the detail loader, which overwrites its field.
        params.put("ticket", this.ticket.replace(" ", ""));
        params.put("poiId", String.valueOf(this.poiId));
        // Integers are sent in decimal, so a verifyNum of 3 becomes "3".
        params.put("verifyNum", String.valueOf(this.verifyNum));
        params.put("inputmethod", String.valueOf(this.inputMethod));
        String longitude = String.valueOf(EnvironmentManager.getInstance().getLongitude());
        String latitude = String.valueOf(EnvironmentManager.getInstance().getLatitude());
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        return ApiExecutor.execute(VoucherApi.getService().verifyCouponTicket(params));
    }
}

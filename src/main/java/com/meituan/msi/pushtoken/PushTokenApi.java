/*
 * Answers the MSI "getPushToken" call by reading the token from AppConfig12 with the application
 * context. A non-empty token is returned in a PushTokenResponse; a null or empty one becomes an
 * error.
 */
package com.meituan.msi.pushtoken;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.IMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppConfig12;
import unnamed.AppContext;
import unnamed.MsiContext;

public class PushTokenApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2940468186499506259L);
    }

    /**
     * Reads the push token from AppConfig12 using the application context.
     */
    @MsiApiMethod(name = "getPushToken", response = PushTokenResponse.class)
    public void getPushToken(MsiContext msiContext) {
        Object[] args = {msiContext};
        ChangeQuickRedirect changeQuickRedirect = PushTokenApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2311789)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2311789);
            return;
        }
        // The response object is built up front but is only sent on the success path.
        PushTokenResponse response = new PushTokenResponse();
        String token = AppConfig12.getPushToken(AppContext.getContext());
        // TextUtils.isEmpty is true for both null and "", so either case ends in onError with
        // error code 10001 and the message "pushToken is empty", and onSuccess is never reached.
        if (TextUtils.isEmpty(token)) {
            msiContext.onError("pushToken is empty", ApiErrorInfo.create(10001));
            return;
        }
        response.pushToken = token;
        msiContext.onSuccess(response);
    }
}

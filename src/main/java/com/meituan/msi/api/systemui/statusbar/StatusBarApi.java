/*
 * Handles the setStatusBarStyle call. It turns the requested style into a boolean, asks
 * StatusBarUtils4 to apply it to the caller's activity, and reports success or failure through the
 * context.
 */
package com.meituan.msi.api.systemui.statusbar;

import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ApiErrorInfo;

import unnamed.StatusBarUtils4;
import unnamed.MsiContext;

public class StatusBarApi implements IMsiApi {
    static {
        Paladin.record(5010759375867732981L);
    }

    @MsiApiMethod(name = "setStatusBarStyle", request = StatusBarStyleParam.class, onUiThread = true)
    public void setStatusBarStyle(StatusBarStyleParam param, MsiContext context) {
        // light is true only when style is exactly "black". Any other value, such as "white",
        // passes false.
        boolean light = TextUtils.equals(param.style, StatusBarStyleParam.STYLE_BLACK);
        Pair<Boolean, String> setStatusBarStyleLightStatus = StatusBarUtils4.setStatusBarLight(context.getActivity(), light);
        // first is the success flag. second is the message appended to the error text below.
        if (setStatusBarStyleLightStatus.first) {
            context.onSuccess(null);
        } else {
            // Failure reports error code 20010 along with the utility's message.
            context.onError("StatusBarUtils.setStatusBarStyleLight() exception : " +
                    setStatusBarStyleLightStatus.second,
                    ApiErrorInfo.create(20010));
        }
    }
}

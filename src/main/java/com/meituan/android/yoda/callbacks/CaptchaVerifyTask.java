package com.meituan.android.yoda.callbacks;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.retrofit.Error;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the characters the user read off a captcha image (type 1) to the server and tells the
 * listener the outcome: the response code of a passed verification, the next type to verify on,
 * or the error. Nothing is told once the activity is finishing.
 */
public final class CaptchaVerifyTask {

    private static final int TYPE_CAPTCHA = 1;

    private final Activity activity;
    private final FragmentSwitchListener listener;
    private final String captcha;
    private final String action;

    public CaptchaVerifyTask(Activity activity, FragmentSwitchListener listener, String captcha, String action) {
        this.activity = activity;
        this.listener = listener;
        this.captcha = captcha;
        this.action = action;
    }

    public void verify(String preRequestCode, String requestCode) {
        Map<String, String> fields = new HashMap<>();
        fields.put("id", String.valueOf(TYPE_CAPTCHA));
        fields.put("captchacode", captcha == null ? "" : captcha);
        if (!TextUtils.isEmpty(preRequestCode)) {
            fields.put("pre_request_code", preRequestCode);
        }
        NetworkClient.getInstance().post("CaptchaVerifyTask", action, "verify", requestCode, fields,
                new YodaResultCallback<YodaResult>() {
                    @Override
                    public void onSuccess(String code, YodaResult result) {
                        if (isGone()) {
                            return;
                        }
                        Object next = result.data != null ? result.data.get("next") : null;
                        Object response = result.data != null ? result.data.get("response_code") : null;
                        if (next instanceof Number) {
                            listener.onFragmentSwitch(code, ((Number) next).intValue(), null);
                        } else if (response != null && !TextUtils.isEmpty(response.toString())) {
                            listener.onYodaResponse(code, response.toString());
                        } else {
                            listener.onError(code, new Error(-2, "内部错误"));
                        }
                    }

                    @Override
                    public void onError(String code, Error error) {
                        if (!isGone()) {
                            listener.onError(code, error);
                        }
                    }
                });
    }

    private boolean isGone() {
        return listener == null || activity == null || activity.isFinishing();
    }
}

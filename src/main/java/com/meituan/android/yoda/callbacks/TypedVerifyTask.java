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
 * Sends the answer of one verification page (its type id and the encrypted behaviour the page
 * recorded) to the server's verify job and tells the page the outcome: the response code of a
 * passed verification, the next type to verify on, or the error. Nothing is told once the
 * activity is finishing.
 */
public class TypedVerifyTask {
    private final Activity activity;
    private final FragmentSwitchListener listener;
    private final String action;
    private final int type;

    public TypedVerifyTask(Activity activity, FragmentSwitchListener listener, String action, int type) {
        this.activity = activity;
        this.listener = listener;
        this.action = action;
        this.type = type;
    }

    /** Posts the encrypted behaviour that the page recorded for requestCode. */
    public void sendBehavior(String tag, String requestCode, String behavior) {
        Map<String, String> answer = new HashMap<>();
        answer.put("behavior", behavior == null ? "" : behavior);
        send(tag, requestCode, answer);
    }

    /** Posts fields (the page's answer) for requestCode. */
    public void send(String tag, String requestCode, Map<String, String> answer) {
        Map<String, String> fields = new HashMap<>(answer);
        fields.put("id", String.valueOf(type));
        NetworkClient.getInstance().post(tag, action, "verify", requestCode, fields,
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

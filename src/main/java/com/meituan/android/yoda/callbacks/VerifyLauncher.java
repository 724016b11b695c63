package com.meituan.android.yoda.callbacks;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaSchemeUtil;

/**
 * Starts a further verification from inside a page (the server asked for one more check before
 * it sends an SMS code, say): the verification of a request code, in the theme of the one that
 * runs, whose outcome goes to listener.
 */
public class VerifyLauncher {
    private final Activity activity;
    private final YodaResponseListener listener;

    public VerifyLauncher(Activity activity, YodaResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void launch(String requestCode) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(requestCode)) {
            if (listener != null) {
                listener.onError(requestCode, new Error(-1, "参数错误"));
            }
            return;
        }
        YodaSchemeUtil.launchUrl(activity, YodaConfirm.VERIFY_URL, requestCode, 0,
                LaunchConfig.getInstance().getTheme(), listener);
    }
}

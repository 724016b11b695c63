package com.meituan.android.yoda.action;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.activity.YodaRouterTransparentActivity;
import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaSchemeUtil;

/**
 * Carries out what the server asks for when a page's answer comes back with a new request code.
 * Type 1 (verify) starts the verification of the new request code: in the same host when the page
 * runs in the verification's host, else anew, its outcome going to the listener of the
 * verification that was launched, or, without one, to the page's host.
 */
public final class ActionDispatcher {
    public static final int TYPE_VERIFY = 1;

    private final int type;

    private ActionDispatcher(int type) {
        this.type = type;
    }

    public static ActionDispatcher of(int type) {
        return new ActionDispatcher(type);
    }

    public static ActionDispatcher obtain(int type) {
        return of(type);
    }

    public void dispatch(LaunchConfig launch, String requestCode, String nextRequestCode, Activity activity,
            int theme, FragmentSwitchListener switchListener, StatusWatcher<Integer> watcher) {
        int launchTheme = theme != -1 || launch == null ? theme : launch.getTheme();
        dispatch(launch != null ? launch.getVerifyListener() : null, requestCode, nextRequestCode, activity,
                launchTheme, switchListener, watcher);
    }

    public void dispatch(YodaResponseListener listener, String requestCode, String nextRequestCode, Activity activity,
            int theme, final FragmentSwitchListener switchListener, StatusWatcher<Integer> watcher) {
        if (type != TYPE_VERIFY || activity == null || activity.isFinishing() || TextUtils.isEmpty(nextRequestCode)) {
            if (switchListener != null) {
                switchListener.onError(requestCode, new Error(-2, "内部错误"));
            }
            return;
        }
        if (activity instanceof YodaRouterTransparentActivity) {
            // the verification's host goes on with the new request code; its outcome goes out as the first one's
            ((YodaRouterTransparentActivity) activity).continueWith(nextRequestCode);
            return;
        }
        YodaResponseListener target = listener;
        if (target == null && switchListener != null) {
            target = new YodaResponseListener() {
                @Override
                public void onCancel(String responseCode) {
                    switchListener.onCancel(responseCode);
                }

                @Override
                public void onError(String responseCode, Error error) {
                    switchListener.onError(responseCode, error);
                }

                @Override
                public void onYodaResponse(String responseCode, String response) {
                    switchListener.onYodaResponse(responseCode, response);
                }
            };
        }
        YodaSchemeUtil.launchUrl(activity, YodaConfirm.VERIFY_URL, nextRequestCode, 0, theme, target);
    }
}

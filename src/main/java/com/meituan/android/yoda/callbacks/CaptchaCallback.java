/*
 * Submits a captcha answer for verification. The constructor records the captcha code and request
 * id, and submit sends them, with the user's text, to NetworkClient.verify together with the
 * inherited callback. submit also passes along whether touch exploration is on for the host
 * activity. If no activity is available, that value is false and the request is still sent.
 */
package com.meituan.android.yoda.callbacks;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.accessibility.AccessibilityManager;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class CaptchaCallback extends ActivityCallback2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG;
    private String captchaCode;
    private String requestId;

    static {
        com.meituan.android.paladin.b.a("3f00f796ce402b4fcfdfb2800ce5fd88");
        TAG = CaptchaCallback.class.getSimpleName();
    }

    public CaptchaCallback(FragmentActivity activity, YodaResultCallback<YodaResult> callback, String captchaCode, String requestId) {
        super(activity, callback);
        Object[] objArr = {activity, callback, captchaCode, requestId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The super call has already run before this check, so the parent is set up either way.
        // When a patch handles the call, captchaCode and requestId stay null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0d31a4f1382a9ebe751c554ff8023f2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0d31a4f1382a9ebe751c554ff8023f2a");
        } else {
            this.captchaCode = captchaCode;
            this.requestId = requestId;
        }
    }

    @Override
    public void submit(String yodaToken, String vText) {
        Object[] objArr = {yodaToken, vText};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0f38ef2f7e26f8f9d64ba7e9eb464687", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0f38ef2f7e26f8f9d64ba7e9eb464687");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The captcha code travels in an extra parameter map under the key "captchacode", apart
        // from the positional arguments.
        map.put("captchacode", captchaCode);
        Activity activity = getActivity();
        AccessibilityManager am;
        // Short-circuiting stops at a null activity or a missing accessibility service, which
        // gives false. The value is true only when touch exploration, as used by screen readers,
        // is enabled.
        boolean isEnabled = activity != null &&
                (am = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE)) != null &&
                am.isTouchExplorationEnabled();

        // TAG is the simple class name, "CaptchaCallback", passed as the first argument.
        NetworkClient.getInstance().verify(TAG, 1, requestId, vText, "0", isEnabled, map, callback);
    }
}

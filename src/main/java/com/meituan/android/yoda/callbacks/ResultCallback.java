/*
 * Routes a verification result either to a dedicated action or back to the app's
 * YodaResponseListener. onResult reads the "type" from the result data. Types 1 and 71 are stored
 * in YodaDataStore under the request code and then handed to ActionDispatcher, but only while the
 * host activity is still valid. Every other case ends in listener.onError, with either the
 * result's own error or a default error. getActivity and getLiveActivity both return null once the
 * activity is gone or invalid.
 */
package com.meituan.android.yoda.callbacks;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.action.ActionDispatcher;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.data.YodaDataEntry;
import com.meituan.android.yoda.model.manager.ModelManager;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ActivityUtil;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

public class ResultCallback extends ActivityCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A weak reference keeps this callback from holding the activity alive, so get() may return
     * null after the activity is released.
     */
    private WeakReference<FragmentActivity> activityRef;
    private YodaResponseListener listener;

    static {
        com.meituan.android.paladin.b.a("fb81eb569943c3b745d0fbdefd209336");
    }

    public ResultCallback(FragmentActivity activity, YodaResponseListener listener) {
        Object[] objArr = {activity, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "294c11bbfd529cb2b17d63b84ac78d31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "294c11bbfd529cb2b17d63b84ac78d31");
            return;
        }
        // These fields stay unset when a patch handles construction. getLiveActivity copes with
        // the null reference, and a null listener is checked before each use.
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    @Override
    public void onResult(String requestCode, @NonNull YodaResult result) {
        Object[] objArr = {requestCode, result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "41eb580596a30ea5f5a3394fde357996", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "41eb580596a30ea5f5a3394fde357996");
            return;
        }
        // The type is taken from whatever object is stored under "type", via toString. Missing
        // data or a missing key gives null, which skips straight to error handling.
        String type = result.data != null ? (result.data.get("type") == null ? null : result.data.get("type").toString()) : null;
        if (!TextUtils.isEmpty(type)) {
            try {
                int verifyType = ResourceUtils.parseInt(type);
                // 类型 1 与 71 交由对应的 action 处理
                if ((verifyType == 1 || verifyType == 71) && getLiveActivity() != null) {
                    YodaDataEntry data = new YodaDataEntry();
                    data.result = result;
                    data.callback = ResultCallback.this;
                    data.listener = listener;
                    // The entry is stored before the action runs and is keyed by the same
                    // requestCode that execute receives.
                    YodaDataStore.put(requestCode, data);
                    ActionDispatcher.getAction(verifyType).execute(0, requestCode, getLiveActivity(), -1, listener, null);
                    return;
                }
            } catch (Exception e) {
                // A parse or dispatch failure is only printed, and control falls through to the
                // error handling below.
                e.printStackTrace();
            }

        }

        // The server's own error is forwarded when there is one. Otherwise a compact-data tip is
        // reported and the listener gets the default error.
        if (result.error != null) {
            if (listener != null) {
                listener.onError(requestCode, result.error);
            }
        } else {
            ModelManager.getInstance().report(ResourceUtils.getString(R.string.yoda_compact_data_tips1), ResultCallback.this, null);
            if (listener != null) {
                listener.onError(requestCode, ResourceUtils.getDefaultError());
            }
        }
    }

    @Override
    public void onError(String requestCode, @NonNull Error error) {
        Object[] objArr = {requestCode, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "43c13ececb057233c76bc9864f599876", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "43c13ececb057233c76bc9864f599876");
            return;
        }
        if (listener != null) {
            listener.onError(requestCode, error);
        }
    }

    private FragmentActivity getLiveActivity() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b15f41a73b1cefb8284ebd838b39b25", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b15f41a73b1cefb8284ebd838b39b25");
        }
        // The activity counts as gone when the reference was never set, or when
        // ActivityUtil.isInvalid rejects what it now holds.
        if (activityRef == null || ActivityUtil.isInvalid(activityRef.get())) {
            return null;
        }
        return activityRef.get();
    }

    @Override
    public FragmentActivity getActivity() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "14643eccb877e791e51e951b4a5a97f0", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "14643eccb877e791e51e951b4a5a97f0");
        }
        // Callers get null rather than an activity that ActivityUtil considers invalid.
        return getLiveActivity();
    }
}

/*
 * Sets the Android activity result of the calling page from a JavaScript request, so whatever
 * started that activity receives the code and data when it finishes. It runs on the UI thread and
 * fails with an empty message when the context has no activity.
 */
package com.meituan.msi.api.result;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiException;
import unnamed.MsiContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetPageResultApi implements IMsiApi {
    // set by the Robust hot-patch framework
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6793871216295002732L);
    }

    @MsiApiMethod(name = "setPageResult", onUiThread = true, request = SetPageResultParam.class)
    public void setPageResult(SetPageResultParam jsParam, MsiContext callback) throws ApiException {
        Object[] args = {jsParam, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6034386)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6034386);
            return;
        }
        Activity activity = callback.getActivity();
        if (activity == null) {
            callback.onFailure("");
            return;
        }
        Intent intent = new Intent();
        int resultCode;
        // 0 and -1 map to the platform cancel and OK constants; any other code is passed through
        // as a custom result code.
        switch (jsParam.resultCode) {
            case 0:
                resultCode = Activity.RESULT_CANCELED;
                break;
            case -1:
                resultCode = Activity.RESULT_OK;
                break;
            default:
                resultCode = jsParam.resultCode;
        }
        // The code travels both as the setResult argument and as an extra in the same intent, next
        // to resultData.
        intent.putExtra("resultCode", resultCode);
        intent.putExtra("resultData", jsParam.resultData);
        activity.setResult(resultCode, intent);
        callback.onSuccess("");
    }
}

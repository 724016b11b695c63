/*
 * Exposes two bridge methods, run on the UI thread, that work on the result of the hosting
 * Activity. setPageResult maps the requested code, puts the code and data into an Intent, and sets
 * that Intent as the Activity result. getPageResult looks up a PageResult stored for the Activity
 * in PageResultStore. If none is stored, it returns a cancel result with empty data. Both methods
 * fail with specific error 58999 when the context has no Activity.
 */
package com.meituan.msi.api.result;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MsiContext;
import unnamed.PageResultStore;

public class PageResultApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8456756144614845055L);
    }

    @MsiApiMethod(name = "setPageResult", request = PageResult.class, onUiThread = true)
    public void setPageResult(PageResult pageResult, MsiContext mscShellMsiContext) {
        Object[] objArr = {pageResult, mscShellMsiContext};
        ChangeQuickRedirect changeQuickRedirect = PageResultApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 514047)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 514047);
            return;
        }
        Activity activity = mscShellMsiContext.getActivity();
        if (activity == null) {
            // Fails with an empty message here, while getPageResult reports "activity is null" for
            // the same case.
            mscShellMsiContext.onFail("", ApiErrorInfo.specificError(58999));
            return;
        }

        Intent intent = new Intent();
        int resultCode = pageResult.resultCode;
        int returnCode = resultCode;
        // The PageResult constants have the same values as the Activity constants, so the mapped
        // code equals the input. Any other code, e.g. 5, is passed through unchanged as a custom
        // result code.
        switch (resultCode) {
            case PageResult.RESULT_OK:
                returnCode = Activity.RESULT_OK;
                break;
            case PageResult.RESULT_CANCEL:
                returnCode = Activity.RESULT_CANCELED;
                break;
        }
        // The code is carried both as an Intent extra and as the setResult code, so a receiver can
        // read it either way.
        intent.putExtra(PageResult.SET_RESULT_CODE, returnCode);
        intent.putExtra(PageResult.SET_RESULT_KEY, pageResult.resultData);
        activity.setResult(returnCode, intent);
        mscShellMsiContext.onSuccess("");
    }

    @MsiApiMethod(name = "getPageResult", response = PageResult.class, onUiThread = true)
    public void getPageResult(MsiContext mscShellMsiContext) {
        Object[] objArr = {mscShellMsiContext};
        ChangeQuickRedirect changeQuickRedirect = PageResultApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15308112)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15308112);
            return;
        }
        Activity activity = mscShellMsiContext.getActivity();
        if (activity != null) {
            PageResult result = PageResultStore.getInstance().getResult(activity);
            // A missing stored result is reported as RESULT_CANCEL with "" rather than as a
            // failure.
            mscShellMsiContext.onSuccess(result != null ? result : new PageResult(PageResult.RESULT_CANCEL, ""));
        } else {
            mscShellMsiContext.onFail("activity is null", ApiErrorInfo.specificError(58999));
        }
    }
}

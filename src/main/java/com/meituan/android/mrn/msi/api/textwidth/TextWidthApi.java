/*
 * Exposes text-width measurement to the mrn scope under two method names. The synchronous method
 * returns the TextWidthUtil result directly, and the asynchronous one computes the same result and
 * hands it to msiContext.onSuccess. Both can be replaced at run time through the PatchProxy check
 * at their start.
 */
package com.meituan.android.mrn.msi.api.textwidth;

import com.meituan.android.mrn.msi.api.BaseMrnMsiApi;
import com.meituan.android.mrn.msi.api.textwidth.bean.TextWidthRequest;
import com.meituan.android.mrn.msi.api.textwidth.bean.TextWidthResponse;
import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MsiContext;

public class TextWidthApi extends BaseMrnMsiApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3745525653523549649L);
    }

    /**
     * Runs the synchronous measurement on the calling thread and reports it through onSuccess. No
     * failure callback is made here, so an exception from the measurement propagates to the caller
     * instead of reaching msiContext.
     */
    @MsiApiMethod(name = "getTextWidth", request = TextWidthRequest.class, response = TextWidthResponse.class, scope = "mrn")
    public void getTextWidth(TextWidthRequest params, MsiContext msiContext) {
        Object[] objArr = {params, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5621959)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5621959);
        } else {
            msiContext.onSuccess(getTextWidthSync(params, msiContext));
        }
    }


    @MsiApiMethod(name = "getTextWidthSync", request = TextWidthRequest.class, response = TextWidthResponse.class, scope = "mrn")
    public TextWidthResponse getTextWidthSync(TextWidthRequest params, MsiContext msiContext) {
        Object[] objArr = {params, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a replacement is registered, its cast result is returned in place of the
        // measurement.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2374928)) {
            return (TextWidthResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2374928);
        } else {
            return TextWidthUtil.getTextWidth(params);
        }
    }

}

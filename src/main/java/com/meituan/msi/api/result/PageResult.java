/*
 * Holds a page result, a code and a string, that is exchanged with the bridge's setPageResult and
 * getPageResult methods. It also holds the extra keys used to place that result in an Intent.
 * RESULT_OK (-1) and RESULT_CANCEL (0) have the same values as Android's Activity.RESULT_OK and
 * RESULT_CANCELED. The default code is cancel and the default data is the empty string.
 */
package com.meituan.msi.api.result;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class PageResult {
    public static final String SET_RESULT_CODE = "resultCode";
    public static final String SET_RESULT_KEY = "resultData";
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCEL = 0;
    public static final String DEFAULT_RESULT = "";
    public static final int DEFAULT_RESULT_CODE = RESULT_CANCEL;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int resultCode;
    public String resultData;

    static {
        Paladin.record(-2036978708916427234L);
    }

    /**
     * Leaves resultCode at 0, which is RESULT_CANCEL, and resultData at null, for callers that
     * fill the fields themselves.
     */
    public PageResult() {
    }

    /**
     * When a patch takes the call, neither field is assigned here.
     */
    public PageResult(int resultCode, String resultData) {
        Object[] objArr = {Integer.valueOf(resultCode), resultData};
        ChangeQuickRedirect changeQuickRedirect = PageResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 894540)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 894540);
        } else {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }
    }
}

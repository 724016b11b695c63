/*
 * Classifies Yoda error codes against fixed lists and turns face-verification data errors into
 * text for the user. Each check is a linear scan over one or two static int arrays, so the order
 * inside an array does not matter, and a code repeated across arrays matches in both. The arrays
 * nest: every faceCodes entry is in dataCodes, and every dataCodes entry is in identityCodes.
 * isKnownCodeForRequest also depends on per-request state, read from the category stored in
 * YodaDataStore under the request code. Every method except isRetryCode first offers the call to
 * PatchProxy, which returns its own result instead when changeQuickRedirect claims that method id.
 */
package com.meituan.android.yoda.config;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.yoda.data.YodaDataEntry;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.meituan.epassport.utils.ResourceUtils;

/**
 * Yoda retrofit error code helper class
 */

public final class ErrorCodes {
    /**
     * Passed to every PatchProxy check below, which decides whether a method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Together with retryCodes, this forms the set that isKnownErrorCode accepts; 121114 and
     * 121099 also appear in retryCodes.
     */
    public static final int[] verifyFailCodes;
    /**
     * Consulted by isRetryCode, and by isKnownCodeForRequest only for requests whose stored
     * category is not GROUP.
     */
    public static final int[] retryCodes;
    /**
     * 1210000 is not listed here, but isIdentityCode also accepts it; all dataCodes values appear
     * here too.
     */
    public static final int[] identityCodes;
    public static final int[] faceCodes;
    public static final int[] dataCodes;
    static {
        Paladin.record(5704220438250096873L);
        verifyFailCodes = new int[] {
                121001, 121002, 121003, 121005, 121006, 121007, 121018, 121044, 121045, 121049, 121070, 121114,
                121071, 121099, 121000, 1211111, 121123, 121124, 121125, 121126
        };
        retryCodes = new int[] {
                121004, 121009, 121010, 121011, 121036, 121040, 121042, 121043, 121046, 121050, 121051, 121052,
                121053, 121055, 121056, 121114, 121057, 121058, 121061, 121064, 121065, 121066, 121067, 121086, 121087,
                121088, 121098, 121099, 121094, 121103, 121104, 121038, 121183, 121184, 121185
        };
        identityCodes = new int[] {
                121080, 121081, 121090, 121091, 121079, 121084, 121095, 121008, 121100, 121101, 121102, 121116,
                121122, 121141, 121143, 121178, 121179, 121146, 121147, 121149, 121097, 121139};
        // A subset of dataCodes, which adds only 121084.
        faceCodes = new int[] {
                121100, 121101, 121102, 121079
        };
        // The codes for which getErrorMessage produces text; any other code yields an empty
        // string.
        dataCodes = new int[] {
                121084, 121100, 121101, 121102, 121079
        };
    }

    /**
     * @param error error
     * @return 错误对应的提示文案
     */
    public static String getErrorMessage(Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, null, changeQuickRedirect, 14320675)) {
            return (String) PatchProxy.accessDispatch(new Object[]{error}, null, changeQuickRedirect, 14320675);
        }
        // Starts empty, so a null error or a code outside dataCodes returns an empty string rather
        // than null.
        String str = "";
        if (error != null && isDataCode(error.code)) {
            // 121084 gets a message naming the person, while 121079, 121100, 121101 and 121102
            // share the generic face-verify failure text.
            if (error.code == 121084) {
                str = getFaceVerifyErrorMessage(error);
            } else {
                str = ResourceUtils.getString(R.string.yoda_face_verify_fail_tips);
            }
        }
        return str;
    }

    /**
     * Called only from getErrorMessage after its null check, so error is non-null here. It falls
     * back to the default tips when either the real name or the identity number is empty; for
     * example, a name with an empty ID still gets the default text.
     */
    private static String getFaceVerifyErrorMessage(Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, null, changeQuickRedirect, 2998406)) {
            return (String) PatchProxy.accessDispatch(new Object[]{error}, null, changeQuickRedirect, 2998406);
        }
        if (TextUtils.isEmpty(error.realName) || TextUtils.isEmpty(error.identityNum)) {
            return ResourceUtils.getString(R.string.yoda_face_verify_error_def_tips);
        } else {
            return ResourceUtils.formatString(R.string.yoda_face_verify_error_tips, error.realName, error.identityNum);
        }
    }

    /**
     * 需要特殊处理的错误类型
     *
     * @param error error
     * @return 是否是特殊错误类型
     */
    public static boolean isSpecialVerifyError(Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, null, changeQuickRedirect, 123014)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{error}, null, changeQuickRedirect, 123014);
        }
        // A null error or an empty requestCode rules out the special case before the code is
        // examined.
        if (error == null || TextUtils.isEmpty(error.requestCode)) {
            return false;
        }
        // Only 121117 counts as special, and it is not in any of the code arrays.
        switch (error.code) {
            case 121117:
                return true;
            default:
                return false;
        }
    }


    /**
     * @param errorCode 错误code值
     * @return 错误code值是否在已知列表中
     */
    public static boolean isKnownErrorCode(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{errorCode}, null, changeQuickRedirect, 3712443)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{errorCode}, null, changeQuickRedirect, 3712443);
        }
        // Checks verifyFailCodes, then retryCodes; a code in neither, such as 121117, returns
        // false.
        for (int verifyFailCode : verifyFailCodes) {
            if (verifyFailCode == errorCode) {
                return true;
            }
        }
        for (int retryCode : retryCodes) {
            if (retryCode == errorCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param errorCode   code值
     * @param requestCode 请求的requestCode
     * @return 错误code值对该请求是否在已知列表中
     */
    public static boolean isKnownCodeForRequest(int errorCode, String requestCode) {
        if (PatchProxy.isSupport(new Object[]{errorCode, requestCode}, null, changeQuickRedirect, 7514080)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{errorCode, requestCode}, null, changeQuickRedirect, 7514080);
        }
        // Verify-fail codes are known for every request, whatever its category and whether or not
        // the store has an entry.
        for (int verifyFailCode : verifyFailCodes) {
            if (verifyFailCode == errorCode) {
                return true;
            }
        }
        // 非 GROUP 类别的请求才检查 retryCodes
        YodaDataEntry entry = YodaDataStore.get(requestCode);
        // A missing entry, result or data map skips retryCodes, so a retry-only code like 121004
        // is known only when an entry with data exists and its category is not GROUP. A null
        // category counts as non-GROUP, because "GROUP".equals(null) is false.
        if (null != entry
                && null != entry.yodaResult
                && null != entry.yodaResult.data
                && !"GROUP".equals(entry.yodaResult.data.get("category"))) {
            for (int retryCode : retryCodes) {
                if (retryCode == errorCode) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param errorCode 错误code值
     * @return 是否是可重试的错误code
     */
    public static boolean isRetryCode(int errorCode) {
        // A pure membership test on retryCodes, independent of any request's category.
        for (int retryCode : retryCodes) {
            if (retryCode == errorCode) {
                return true;
            }
        }
        return false;
    }

    public static boolean isIdentityError(Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, null, changeQuickRedirect, 3619566)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{error}, null, changeQuickRedirect, 3619566);
        }
        // Matches only the single code 1210000, which none of the arrays contains.
        return error != null && error.code == 1210000 ? true : false;
    }

    /**
     * @param yodaType type
     * @return 是否是默认类型 (0)
     */
    public static boolean isDefaultType(int yodaType) {
        if (PatchProxy.isSupport(new Object[]{yodaType}, null, changeQuickRedirect, 7533264)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{yodaType}, null, changeQuickRedirect, 7533264);
        }
        return yodaType == 0;
    }

    /**
     * @param errorCode code值
     * @return 是否在 identityCodes 中或为 1210000
     */
    public static boolean isIdentityCode(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{errorCode}, null, changeQuickRedirect, 9886937)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{errorCode}, null, changeQuickRedirect, 9886937);
        }
        for (int identityCode : identityCodes) {
            if (identityCode == errorCode) {
                return true;
            }
        }
        // Reached only after the array scan fails, so 1210000 is accepted as one extra identity
        // code.
        return 1210000 == errorCode;
    }

    /**
     * @param errorCode 错误码
     * @return 是否在 faceCodes 中
     */
    public static boolean isFaceCode(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{errorCode}, null, changeQuickRedirect, 12638160)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{errorCode}, null, changeQuickRedirect, 12638160);
        }
        for (int faceCode : faceCodes) {
            if (faceCode == errorCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param errorCode 错误码
     * @return 是否在 dataCodes 中
     */
    public static boolean isDataCode(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{errorCode}, null, changeQuickRedirect, 13258763)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{errorCode}, null, changeQuickRedirect, 13258763);
        }
        for (int dataCode : dataCodes) {
            if (dataCode == errorCode) {
                return true;
            }
        }
        return false;
    }
}

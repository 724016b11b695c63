/*
 * Builds request parameter maps from PayAccountInfo and reports errors with a numeric code. Both
 * builders return a new HashMap on each call. Each map always holds the biz id and adds an
 * optional account field only when it is non-empty. reportError passes the description and a code
 * to NovaLogUtil. Each method runs a PatchProxy redirect instead when one exists.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class PayParamsBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9079048184372317937L);
    }

    public static HashMap<String, Object> buildItemParams() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 9369493)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 9369493);
        }
        HashMap<String, Object> commonParams = new HashMap<>();
        // The biz id goes under the key item here, but under bizId in buildBizParams.
        commonParams.put("item", PayAccountInfo.getBizId());
        if (!TextUtils.isEmpty(PayAccountInfo.getPayMemberId())) {
            commonParams.put("payMemberId", PayAccountInfo.getPayMemberId());
        }
        return commonParams;
    }

    public static HashMap<String, String> buildBizParams() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 8828580)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 8828580);
        }
        HashMap<String, String> bizParams = new HashMap<>();
        bizParams.put("bizId", PayAccountInfo.getBizId());
        if (!TextUtils.isEmpty(PayAccountInfo.getCustomerId())) {
            bizParams.put("customerId", PayAccountInfo.getCustomerId());
        }
        // The wallet token is added only together with a non-empty pay member id, and it is put
        // even if it is empty or null.
        if (!TextUtils.isEmpty(PayAccountInfo.getPayMemberId())) {
            bizParams.put("payMemberId", PayAccountInfo.getPayMemberId());
            bizParams.put("mwalletToken", PayAccountInfo.getWalletToken());
        }
        return bizParams;
    }

    public static void reportError(String description, Exception exception) {
        Object[] objArr = {description, exception};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!(PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14412470))) {
            // Only a PayException supplies its own code. Any other exception, and null because
            // instanceof is false, reports -9753.
            NovaLogUtil.reportCode(description, exception instanceof PayException ? ((PayException) exception).getCode() : -9753);
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14412470);
        }
    }
}

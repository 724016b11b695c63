/*
 * Reports payment outcomes to PayStatsReporter as the MTBizPayResult metric, tagging each with
 * whether offline mode was used and the CashierResultValue result code. Errors take a separate
 * path: the code and description go to PayStatsReporter setters, then an MTBizPayEnterSDK event is
 * sent.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import com.meituan.android.bizpaysdk.model.CashierResultValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PayResultReporter {
    public static void reportSuccess(boolean offline) {
        Map<String, String> tags = new HashMap<>(2);
        tags.put("useOffline", String.valueOf(offline));
        tags.put("payResult", String.valueOf(CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS.getResultCode()));
        // Success records the value 1, while failure and cancellation both record 0; the payResult
        // tag tells those two apart.
        PayStatsReporter.reportMetric("MTBizPayResult", Collections.singletonList(1f), tags);
    }

    public static void reportFailed(boolean offline) {
        Map<String, String> tags = new HashMap<>(2);
        tags.put("useOffline", String.valueOf(offline));
        tags.put("payResult", String.valueOf(CashierResultValue.CASHIER_RESULT_VALUE_FAILED.getResultCode()));
        PayStatsReporter.reportMetric("MTBizPayResult", Collections.singletonList(0f), tags);
    }

    /**
     * Only cancellation adds a third tag, cashierLoaded, which is why this map starts with
     * capacity 3.
     */
    public static void reportCancelled(boolean offline, boolean cashierLoaded) {
        Map<String, String> tags = new HashMap<>(3);
        tags.put("useOffline", String.valueOf(offline));
        tags.put("payResult", String.valueOf(CashierResultValue.CASHIER_RESULT_VALUE_CANCELED.getResultCode()));
        tags.put("cashierLoaded", String.valueOf(cashierLoaded));
        PayStatsReporter.reportMetric("MTBizPayResult", Collections.singletonList(0f), tags);
    }

    public static void reportPayError(String payErrorCode, String payErrorDesc) {
        // The error code and description are set on PayStatsReporter before the event is sent, and
        // the event itself passes null.
        PayStatsReporter.setPayErrorCode(payErrorCode);
        PayStatsReporter.setPayErrorDesc(payErrorDesc);
        PayStatsReporter.reportEvent("MTBizPayEnterSDK", null);
    }
}

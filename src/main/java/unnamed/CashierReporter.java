/*
 * Reports cashier lifecycle events to BizPayMonitor: opening the cashier, fetching its URL,
 * loading the page and its resources, and the payment outcome. Each event is sent by name,
 * sometimes with one float value, and usually with string tags such as useShark or useOffline.
 * Every method opens with the same PatchProxy guard, which can replace the whole body. The only
 * shared state is a per-tradeNo cancel counter, guarded by lock. reportPayCancel2 and
 * reportPayRepeatCanceled both update that counter, and each third cancel for a tradeNo sends a
 * repeat-cancel report.
 */
package unnamed;

import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.meituan.android.bizpaysdk.model.CashierInfo;
import com.meituan.android.bizpaysdk.monitor.BizPayMonitor;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.platform.shark.MTBizPaySharkManager;
import com.meituan.android.bizpaysdk.utils.BizPayEventTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint flags uses of this annotated class from outside the library scope; the class is final and
 * has only static members, so it is never instantiated.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CashierReporter {
    /**
     * Each method reads this field once at its start and passes it to PatchProxy.isSupport along
     * with the boxed arguments; when that call returns true, accessDispatch handles the call and
     * the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5150028233742795605L);
    }

    /**
     * 上报 OpenCashier 时的 orderInfo
     */
    public static void reportOpenCashier(String orderInfo, String startPayCallByType) {
        // The arguments are boxed in declaration order for the PatchProxy check; every method in
        // this class opens with this same guard.
        Object[] objArr = {orderInfo, startPayCallByType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3555700)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3555700);
            return;
        }
        // The order info and call type are stored on BizPayMonitor before the OpenCashier event is
        // reported; the event itself passes no values.
        BizPayMonitor.setOrderInfo(orderInfo);
        BizPayMonitor.setStartPayCallByType(startPayCallByType);
        BizPayMonitor.report("OpenCashier", null);
    }

    /**
     * 上报拉取 cashierUrl
     */
    public static void reportFetchCashierUrl() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6892670)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6892670);
        } else {
            Map<String, String> data = new HashMap<>(2);
            // The tag holds whether MTBizPaySharkManager is using Shark at the moment of
            // reporting, as "true" or "false".
            data.put("useShark", String.valueOf(MTBizPaySharkManager.INSTANCE.isUsingShark()));
            BizPayMonitor.reportWithTags("FetchCashierUrl", null, data);
        }
    }

    /**
     * 上报获取 cashier url 网络请求出错
     */
    public static void reportFetchCashierUrlNetFailed() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6303153)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6303153);
        } else {
            Map<String, String> data = new HashMap<>(2);
            // This is the same useShark tag as in reportFetchCashierUrl, so fetch attempts and
            // their network failures can be split the same way.
            data.put("useShark", String.valueOf(MTBizPaySharkManager.INSTANCE.isUsingShark()));
            BizPayMonitor.reportWithTags("FetchCashierUrlNetFailed", null, data);
        }
    }

    /**
     * 上报获取 cashier url 耗时
     *
     * @param startMillis 开始时间戳
     * @param endMillis   结束时间戳
     */
    public static void reportFetchCashierUrlTime(long startMillis, long endMillis) {
        Object[] objArr = {Long.valueOf(startMillis), Long.valueOf(endMillis)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15382470)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15382470);
            return;
        }
        // For example, start 1000 and end 1350 give 350, which is reported as the single value
        // 350.0f; an end before the start gives a negative value, which is logged and dropped
        // without a report.
        long consumedTime = endMillis - startMillis;
        if (consumedTime < 0) {
            MTBizPayLogger.error("reportFetchCashierUrlTime() error, consumedTime < 0");
            return;
        }
        BizPayMonitor.report("FetchCashierUrlTime", Collections.singletonList((float) consumedTime));
    }

    /**
     * 上报获取 cashier url 时 token 为空
     */
    public static void reportFetchCashierUrlEmptyToken(boolean useShark) {
        // The boolean is packed as byte 1 or 0 for the PatchProxy argument array.
        Object[] objArr = {Byte.valueOf(useShark ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5441564)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5441564);
            return;
        }
        // This is reported under FetchCashierUrlBizFailed, the same event as the result failures
        // below, with errorCode fixed at "None"; here useShark comes from the caller, not from
        // MTBizPaySharkManager.
        Map<String, String> data = new HashMap<>(4);
        data.put("errorCode", "None");
        data.put("errorType", "EmptyToken");
        data.put("useShark", String.valueOf(useShark));
        BizPayMonitor.reportWithTags("FetchCashierUrlBizFailed", null, data);
        // The logger is flushed after every FetchCashierUrlBizFailed report in this class.
        MTBizPayLogger.flush();
    }

    /**
     * 上报获取cashier url 业务错误
     */
    public static void reportFetchCashierUrlResult(CashierInfo cashierInfo) {
        Object[] objArr = {cashierInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8447128)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8447128);
            return;
        }
        // The Shark state is read once, and whichever branch reports uses that value.
        boolean useShark = MTBizPaySharkManager.INSTANCE.isUsingShark();
        String errorCode = "None";
        // A null result is reported as InvalidData with errorCode "None".
        if (cashierInfo == null) {
            Map<String, String> data = new HashMap<>(4);
            data.put("errorCode", errorCode);
            data.put("errorType", "InvalidData");
            data.put("useShark", String.valueOf(useShark));
            BizPayMonitor.reportWithTags("FetchCashierUrlBizFailed", null, data);
            MTBizPayLogger.flush();
        } else if ("success".equalsIgnoreCase(cashierInfo.status)) {
            boolean isEmptyUrl = cashierInfo.data == null || TextUtils.isEmpty(cashierInfo.data.url);
            // A success with a non-empty data.url reports nothing at all; only a success with null
            // data or an empty URL is reported, as EmptyUrl.
            if (isEmptyUrl) {
                Map<String, String> data = new HashMap<>(4);
                data.put("errorCode", errorCode);
                data.put("errorType", "EmptyUrl");
                data.put("useShark", String.valueOf(useShark));
                BizPayMonitor.reportWithTags("FetchCashierUrlBizFailed", null, data);
                MTBizPayLogger.flush();
            }
        } else {
            Map<String, String> data = new HashMap<>(4);
            // errorCode stays "None" unless an error object exists with a non-empty code, which is
            // then sent as the tag value.
            if (cashierInfo.error != null && !TextUtils.isEmpty(cashierInfo.error.code)) {
                errorCode = cashierInfo.error.code;
            }
            data.put("errorCode", errorCode);
            data.put("errorType", "CashierBizError");
            data.put("useShark", String.valueOf(useShark));
            BizPayMonitor.reportWithTags("FetchCashierUrlBizFailed", null, data);
            MTBizPayLogger.flush();
        }
    }

    /**
     * 收银台页面加载
     *
     * @param useOffline 是否为收银台离线发布
     */
    public static void reportCashierPageLoad(boolean useOffline) {
        Object[] objArr = {Byte.valueOf(useOffline ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12307887)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12307887);
            return;
        }
        Map<String, String> data = new HashMap<>(2);
        // useOffline is the only tag, sent as "true" or "false".
        data.put("useOffline", String.valueOf(useOffline));
        BizPayMonitor.reportWithTags("CashierPageLoad", null, data);
    }

    /**
     * 收银台h5页面加载失败
     *
     * @param useOffline 是否为收银台离线发布
     */
    public static void reportCashierPageLoadFailed(boolean useOffline) {
        Object[] objArr = {Byte.valueOf(useOffline ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10461616)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10461616);
            return;
        }
        Map<String, String> data = new HashMap<>(2);
        // This uses the same tag as the page-load event, so loads and load failures split the same
        // way.
        data.put("useOffline", String.valueOf(useOffline));
        BizPayMonitor.reportWithTags("CashierPageLoadFailed", null, data);
    }

    /**
     * 上报收银台页面加载时长
     *
     * @param startMillis 开始加载时间戳（毫秒精度）
     * @param endMillis   结束加载时间戳
     * @param useOffline  是否为收银台离线发布
     */
    public static void reportCashierPageLoadTime2(boolean useOffline, long startMillis, long endMillis) {
        Object[] objArr = {Byte.valueOf(useOffline ? (byte) 1 : (byte) 0), Long.valueOf(startMillis), Long.valueOf(endMillis)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14757165)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14757165);
            return;
        }
        // The same negative-duration rule applies as in reportFetchCashierUrlTime; for example,
        // 2000 to 2600 reports 600.0f tagged with useOffline.
        long consumedTime = endMillis - startMillis;
        if (consumedTime < 0) {
            MTBizPayLogger.error("reportCashierPageLoadTime() error, consumedTime < 0");
            return;
        }
        float value = (float) consumedTime;
        Map<String, String> data = new HashMap<>(2);
        data.put("useOffline", String.valueOf(useOffline));
        BizPayMonitor.reportWithTags("CashierPageLoadTime", Collections.singletonList(value), data);
    }

    /**
     * 上报收银台加载资源失败
     *
     * @param isCore     是否为核心资源
     * @param resUrls    失败的 url 列表
     * @param useOffline 是否为收银台离线发布
     */
    public static void reportCashierResourceLoadFailed2(boolean isCore, List<String> resUrls, boolean useOffline) {
        Object[] objArr = {Byte.valueOf(isCore ? (byte) 1 : (byte) 0), resUrls, Byte.valueOf(useOffline ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1243215)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1243215);
            return;
        }
        // A null or empty list is logged once and nothing is reported.
        if (resUrls == null || resUrls.isEmpty()) {
            MTBizPayLogger.error("reportCashierResourceLoadFailed() error, {0}", "resourceUrls empty");
        } else {
            try {
                // Each non-empty URL is reported as its own event; for example, ["a.js", "",
                // "b.css"] gives two events and one "url invalid" log, and a null entry is treated
                // as empty.
                for (String url : resUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        Map<String, String> data = new HashMap<>(4);
                        data.put("isCore", String.valueOf(isCore));
                        data.put("failedUrl", url);
                        data.put("useOffline", String.valueOf(useOffline));
                        BizPayMonitor.reportWithTags("CashierResourceLoadFailed", null, data);
                    } else {
                        MTBizPayLogger.error("reportCashierResourceLoadFailed() error, {0}", "url invalid");
                    }
                }
            } catch (Throwable e) {
                // Anything thrown while iterating or reporting is logged and not rethrown, so the
                // caller continues; URLs after the one that threw are not reported.
                MTBizPayLogger.error("reportCashierResourceLoadFailed() error, {0}", e);
            }
        }
    }

    // 上报支付取消
    public static void reportPayCancel2(boolean useOffline, boolean hasWebPageFinished) {
        // The cancel event is sent on every call, and the call is then counted against the current
        // tradeNo, which can trigger a repeat-cancel report.
        Object[] objArr = {Byte.valueOf(useOffline ? (byte) 1 : (byte) 0), Byte.valueOf(hasWebPageFinished ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4335139)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4335139);
            return;
        }
        // The cancel event goes out before the tradeNo check, so it is reported even when counting
        // is skipped.
        Map<String, String> data = new HashMap<>(2);
        data.put("useOffline", String.valueOf(useOffline));
        data.put("cashierLoaded", String.valueOf(hasWebPageFinished));
        BizPayMonitor.reportWithTags("CashierPayCanceled", null, data);
        // Both counting methods hold lock while reading and writing tradeRepeatCounts and share
        // the same map, so calls to either method add to one count per tradeNo.
        synchronized (lock) {
            String payTradeNo = BizPayMonitor.getTradeNo();
            // With an empty tradeNo the call is logged and not counted.
            if (TextUtils.isEmpty(payTradeNo)) {
                MTBizPayLogger.error("reportPayCancel() error, tradeNo invalid");
                return;
            }
            // Trace for tradeNo T: the first cancel stores 1, the second stores 2, and the third
            // reaches 3, which resets the count and reports.
            Integer tradeNoCountBoxed = tradeRepeatCounts.get(payTradeNo);
            if (tradeNoCountBoxed == null) {
                tradeRepeatCounts.put(payTradeNo, 1);
                return;
            }
            int tradeNoCount = tradeNoCountBoxed + 1;
            if (tradeNoCount < 3) {
                tradeRepeatCounts.put(payTradeNo, tradeNoCount);
                return;
            }
            // The count is reset to 0 rather than removed, so the next report takes three more
            // cancels (0 to 1 to 2 to 3), the same as the first.
            tradeRepeatCounts.put(payTradeNo, 0);
            reportCashierPayRepeatCanceled();
        }
    }

    /**
     * 上报支付失败
     */
    public static void reportCashierPayFailed(boolean useOffline) {
        Object[] objArr = {Byte.valueOf(useOffline ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12315455)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12315455);
            return;
        }
        Map<String, String> data = new HashMap<>(2);
        // useOffline is the only tag on the failure event.
        data.put("useOffline", String.valueOf(useOffline));
        BizPayMonitor.reportWithTags("CashierPayFailed", null, data);
    }

    /**
     * 上报支付成功
     */
    public static void reportCashierPaySuccess(boolean useOffline) {
        Object[] objArr = {Byte.valueOf(useOffline ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 231436)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 231436);
            return;
        }
        Map<String, String> data = new HashMap<>(2);
        // useOffline is the only tag on the success event.
        data.put("useOffline", String.valueOf(useOffline));
        BizPayMonitor.reportWithTags("CashierPaySuccess", null, data);
    }

    /**
     * 上报支付重复取消
     */
    public static void reportCashierPayRepeatCanceled() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5218065)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5218065);
        } else {
            // This is reported with no values or tags; reportPayCancel2 calls it each time a
            // tradeNo's counted cancels reach three.
            BizPayMonitor.report("CashierPayRepeatCanceled", null);
        }
    }

    // region 上报支付取消
    public static final Object lock = new Object();
    // tradeNo -> repeat count
    public static final Map<String, Integer> tradeRepeatCounts = new HashMap<>();
    // endregion

    public static void reportPayInfo(String payInfo, String cashierInfo) {
        Object[] objArr = {payInfo, cashierInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11125855)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11125855);
            return;
        }
        // The two strings are stored on BizPayMonitor, with cashierInfo going into the start-pay
        // call type, and no event is reported.
        BizPayMonitor.setOrderInfo(payInfo);
        BizPayMonitor.setStartPayCallByType(cashierInfo);
    }

    /**
     * This uses the same per-tradeNo counter and the same three-step cycle as reportPayCancel2,
     * but sends nothing on ordinary cancels. When the count reaches three, it resets the count to
     * 0 and sends a BizPayEventTracker event for host and key instead of a BizPayMonitor report.
     */
    public static void reportPayRepeatCanceled(Object host, String key, Map<String, Object> params) {
        Object[] objArr = {host, key, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8832084)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8832084);
            return;
        }
        synchronized (lock) {
            String payTradeNo = BizPayMonitor.getTradeNo();
            if (TextUtils.isEmpty(payTradeNo)) {
                MTBizPayLogger.error("reportPayCancel() error, tradeNo invalid");
                return;
            }
            // An empty tradeNo is logged and skipped before this lookup, so only valid tradeNo
            // values get counter entries.
            Integer tradeRepeatCount = tradeRepeatCounts.get(payTradeNo);
            if (tradeRepeatCount == null) {
                tradeRepeatCounts.put(payTradeNo, 1);
            } else {
                tradeRepeatCount += 1;
                if (tradeRepeatCount < 3) {
                    tradeRepeatCounts.put(payTradeNo, tradeRepeatCount);
                } else {
                    tradeRepeatCounts.put(payTradeNo, 0);
                    // The event is built with its name first and then every entry of params, and
                    // trackEvent receives host and key unchanged.
                    BizPayEventTracker.trackEvent(host, key, new BizPayEventTracker.EventBuilder()
                            .put("name", "bizpay.repeat.canceled")
                            .putAll(params)
                            .build());
                }
            }
        }
    }
}

/*
 * Records what is known about one page load, such as a page load error, a JavaScript error, a
 * WebView log error, extra results, service and page state and recent load times, and reduces it
 * to a single reason code. A PageStatusBuilder gathers the inputs, build() copies them into a
 * PageStatus, and toMap() then computes the code by fixed priority and returns it together with
 * the raw states and error details. Where a method starts with a PatchProxy check, a registered
 * replacement's result is returned in place of its body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageStatus {

    static {
        com.meituan.android.paladin.a.c(4501094683897795041L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public volatile boolean hasPageLoadError;
    public volatile int pageLoadErrorCode;
    public String webViewLogError;
    public String jsErrorMessage;
    public boolean hasJsError;
    public volatile String serviceState;
    public volatile String pageState;
    public boolean interactive;
    public boolean hasWebViewLog;
    public Map<String, Object> extras;
    public boolean frequentLoads;

    public PageStatus(PageStatus.PageStatusBuilder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14793714)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14793714);
            return;
        }
        // These defaults are overwritten just below by the builder's values, nulls included, so a
        // builder that never set a state yields null here rather than the default string.
        this.serviceState = "service_default";
        this.pageState = "page_default";
        this.hasPageLoadError = false;
        this.pageLoadErrorCode = 0;
        this.hasPageLoadError = PageStatusBuilder.isPageLoadError(builder);
        this.pageLoadErrorCode = PageStatusBuilder.getPageLoadErrorCode(builder);
        this.webViewLogError = PageStatusBuilder.getWebViewLogError(builder);
        this.jsErrorMessage = PageStatusBuilder.getJsErrorMessage(builder);
        this.hasJsError = PageStatusBuilder.isJsError(builder);
        this.extras = PageStatusBuilder.getExtras(builder);
        this.serviceState = PageStatusBuilder.getServiceState(builder);
        this.pageState = PageStatusBuilder.getPageState(builder);
        this.interactive = PageStatusBuilder.isInteractive(builder);
        this.frequentLoads = PageStatusBuilder.isFrequentLoads(builder);

        // hasWebViewLog is derived rather than copied: it becomes true only for a non-null,
        // non-empty log text and otherwise keeps its false default.
        if (webViewLogError != null && !webViewLogError.isEmpty()) {
            hasWebViewLog = true;
        }
    }

    /**
     * Mutable input collector; its static accessors expose the fields to the PageStatus
     * constructor, and its setters return the builder for chaining.
     */
    public static class PageStatusBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int pageLoadErrorCode;
        public boolean pageLoadError;
        public String webViewLogError;
        public String jsErrorMessage;
        public boolean jsError;
        public String serviceState;
        public String pageState;
        public boolean interactive;
        public Map<String, Object> extras;
        public boolean frequentLoads;

        public static boolean isPageLoadError(PageStatusBuilder builder) {
            return builder.pageLoadError;
        }

        public static int getPageLoadErrorCode(PageStatusBuilder builder) {
            return builder.pageLoadErrorCode;
        }

        public static String getWebViewLogError(PageStatusBuilder builder) {
            return builder.webViewLogError;
        }

        public static String getJsErrorMessage(PageStatusBuilder builder) {
            return builder.jsErrorMessage;
        }

        public static boolean isJsError(PageStatusBuilder builder) {
            return builder.jsError;
        }

        public static Map getExtras(PageStatusBuilder builder) {
            return builder.extras;
        }

        public static String getServiceState(PageStatusBuilder builder) {
            return builder.serviceState;
        }

        public static String getPageState(PageStatusBuilder builder) {
            return builder.pageState;
        }

        public static boolean isInteractive(PageStatusBuilder builder) {
            return builder.interactive;
        }

        public static boolean isFrequentLoads(PageStatusBuilder builder) {
            return builder.frequentLoads;
        }

        public PageStatus build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3027034)) {
                return (PageStatus) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3027034);
            }
            return new PageStatus(this);
        }

        public PageStatusBuilder setInteractive(boolean interactive) {
            this.interactive = interactive;
            return this;
        }

        public PageStatusBuilder setPageState(String pageState) {
            this.pageState = pageState;
            return this;
        }

        public PageStatusBuilder setServiceState(String serviceState) {
            this.serviceState = serviceState;
            return this;
        }

        /**
         * A non-null error sets the flag and stores its code, which is logged under the
         * WhiteScreenReasonRecord tag. A null argument only clears the flag, so a code stored by
         * an earlier call stays and is still reported by toMap.
         */
        public PageStatusBuilder setPageLoadError(PageErrors.PageLoadErrorInfo errorInfo) {
            Object[] objArr = {errorInfo};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 73620)) {
                return (PageStatusBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 73620);
            }
            if (errorInfo != null) {
                Logger10.log("WhiteScreenReasonRecord"," mPageLoadSuccessRateErrorCode = " + errorInfo.getErrorCode());
                pageLoadError = true;
                pageLoadErrorCode = errorInfo.getErrorCode();
            } else {
                pageLoadError = false;
            }
            return this;
        }

        public PageStatusBuilder setWebViewLogError(String errorLog) {
            webViewLogError = errorLog;
            return this;
        }

        /**
         * Works like setPageLoadError: null clears jsError but keeps any message stored by an
         * earlier call.
         */
        public PageStatusBuilder setJsError(PageErrors.JsErrorInfo errorInfo) {
            Object[] objArr = {errorInfo};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5709530)) {
                return (PageStatusBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5709530);
            }
            if (errorInfo != null) {
                Logger10.log("WhiteScreenReasonRecord"," js error = " + errorInfo.getMessage());
                jsError = true;
                jsErrorMessage = errorInfo.getMessage();
            } else {
                jsError = false;
            }
            return this;
        }

        /**
         * Any non-null results map, even an empty one, later makes the reason code 5000 or 5001,
         * and the load times only decide between those two.
         */
        public PageStatusBuilder setExtrasAndLoads(Map<String, Object> results, List<Long> loads) {
            Object[] objArr = {results, loads};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7060324)) {
                return (PageStatusBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7060324);
            }
            extras = results;
            frequentLoads = checkRecentLoads(loads);
            return this;
        }

        /**
         * Returns true as soon as two timestamps lie within 10,000 ms before the current time;
         * null or empty lists give false. Example with now at 50,000: loads [45,000, 30,000,
         * 41,000] give differences 5,000 (count 1), 20,000 (skipped) and 9,000 (count 2), so the
         * result is true. Timestamps later than now give a negative difference and also count.
         */
        public boolean checkRecentLoads(List<Long> loads) {
            Object[] objArr = {loads};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1099626)) {
                return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1099626);
            } else if (loads == null || loads.isEmpty()) {
                return false;
            } else {
                long currentTime = System.currentTimeMillis();
                int count = 0;

                // 遍历列表，统计最近10秒内执行的次数
                for (long loadTime : loads) {
                    if (currentTime - loadTime <= 10000) { // 10秒内
                        count++;
                        if (count >= 2) { // 达到2次，返回true
                            return true;
                        }
                    }
                }

                return false;
            }
        }
    }

    /**
     * Picks the first matching rule in priority order: page load error 6000, JavaScript error
     * 4000, WebView log error 4005, non-null extras 5000, or 5001 when loads were frequent, then
     * by launch and render state: both 9999, neither 3000, service launched only 1000, page
     * rendered only 2000.
     */
    private int getWhiteScreenReasonCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9785609)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9785609);
        }
        if (hasPageLoadError) {
            return 6000;
        }

        if (hasJsError) {
            return 4000;
        }
        if(hasWebViewLog){
            return 4005;
        }

        if (extras != null) {
            return frequentLoads ? 5001 : 5000;
        }
        if (isServiceAppLaunch() && isPageRendered()) {
            return 9999;
        }

        if (!isServiceAppLaunch() && !isPageRendered()) {
            return 3000;
        }

        if (isServiceAppLaunch()) {
            return 1000;
        }

        // Reached only when the service is not launched but the page is rendered, since the three
        // state checks above cover every other combination.
        return 2000;
    }

    /**
     * Comparing from the literal side makes a null serviceState simply false.
     */
    private boolean isServiceAppLaunch() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11306437) ? (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11306437) : "service_appLaunch".equals(serviceState);
    }

    /**
     * Which page state counts as rendered depends on interactive: interactive pages need
     * page_snapshot_interactive, others need page_firstRender; any other or null pageState gives
     * false.
     */
    private boolean isPageRendered() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3004150)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3004150);
        } else {
            return interactive ? "page_snapshot_interactive".equals(pageState) : "page_firstRender".equals(pageState);
        }
    }

    /**
     * Builds a new map on each call and computes the reason code at that moment; extras, the flags
     * and frequentLoads are not included, and pageLoadSuccessRateErrorCode is written even when no
     * page load error is flagged, as 0 unless a code was stored earlier.
     */
    public Map<String, Object> toMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6221659)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6221659);
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("whiteScreenReasonErrorCode", getWhiteScreenReasonCode());
            data.put("pageState", pageState);
            data.put("serviceState", serviceState);
            data.put("pageLoadSuccessRateErrorCode", pageLoadErrorCode);
            data.put("webViewLogError",webViewLogError);
            data.put("jsErrorMessage",jsErrorMessage);
            return data;
        }
    }
}

/*
 * Builds and runs the JavaScript that injects a front-end bridge into a KnbHost page and carries
 * native results and events back to it. initBridge checks the host and session id, derives a
 * monitoring project id, assembles the script with buildBridgeScript and hands it to
 * evaluateJavascript. invokeKnbBridgeBack carries native answers by loading a call to
 * window.KNBBridge.invokeBack. dispatchEventToFE and dispatchEvent reuse that call to push
 * broadcast events. Every string placed inside a quoted JavaScript literal passes through
 * escapeJsString first, and failures are logged and, where a loader is reachable, reported as
 * KnbError codes.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * KNB 桥的注入与回调
 */
public class KnbBridgeHelper {
    /**
     * Read by every method that checks it: when PatchProxy.isSupport accepts the arguments, the
     * call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5721098925002535209L);
    }

    /**
     * jsb 事件分发
     */
    public static void dispatchEventToFE(KnbHost knbContext, String eventName, Object eventData) {
        Object[] objArr = {knbContext, eventName, eventData};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 107743)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 107743);
            return;
        }
        // A null host ends the call without any log or report.
        if (knbContext == null) {
            return;
        }
        KnbLog.j("knb_bridge", "KNBBridge", "dispatchEventToFE: " + eventName);

        // The event is serialized to JSON and passed in the invokeKey position, which
        // invokeKnbBridgeBack inserts without quotes, so the page receives it as an object
        // literal; response and apiName are null and become empty strings there.
        BroadcastEvent broadcastEvent = new BroadcastEvent(eventName, "knb", eventData);
        KnbBridgeHelper.invokeKnbBridgeBack(JsonUtils7.toJson(broadcastEvent), knbContext, null, null);
    }

    /**
     * 构造注入桥的文件
     * bridgeInfoCode: 标识KNB的信息，比如业务方标识，project标识等
     * sessionIdCode: 级联的SessionId
     *
     * @return 注入用的前端代码
     */
    public static String buildBridgeScript(KnbHost knbContext, String bridgeLibraryScript, String invokeKey, String bridgeUrl, String project, String sessionId) {
        Object[] objArr = {knbContext, bridgeLibraryScript, invokeKey, bridgeUrl, project, sessionId};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1451848)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1451848);
        }
        // An empty or null library script yields an empty string, which initBridge treats as
        // failure.
        if (TextUtils.isEmpty(bridgeLibraryScript)) {
            return "";
        }

        //传给前端的桥信息
        String bridgeInfoCode = StringFormatUtil.getFormatString("if (window.bridgeInfoInstance && window.bridgeInfoInstance.setInfoFromNative) {" +
                "    window.bridgeInfoInstance.setInfoFromNative({" +
                "        sessionId: '%s'," +
                "        invokeKey: '%s'," +
                "        urlSetId: '%s'," +
                "        reportTags: {" +
                "            businessTag: '%s'," +
                "            project: '%s'," +
                "            traceId: '%s'" +
                "        }" +
                "    });" +
                "}", escapeJsString(sessionId), escapeJsString(invokeKey), escapeJsString(bridgeUrl), escapeJsString(knbContext.getPageInfo() != null && knbContext.getPageInfo().getBusinessTag() != null ? knbContext.getPageInfo().getBusinessTag() : ""), escapeJsString(project), escapeJsString(knbContext.getLoader().getTraceId()));
        // The info call is guarded by an existence check on window.bridgeInfoInstance. A missing
        // page info or business tag gives an empty businessTag, while knbContext and its loader
        // must be non-null for the trace id. An empty formatted string is only logged, and the
        // build carries on.
        if (TextUtils.isEmpty(bridgeInfoCode)) {
            KnbLog.c(knbContext, "knb_bridge", "KNBBridge", "bridgeInfoCode is invalid");
        }

        // Guarded the same way, this passes the escaped session id to window.msi.addSignature.
        String sessionIdCode = StringFormatUtil.getFormatString("if (window.msi && window.msi.addSignature) {" +
                "    window.msi.addSignature('%s');" +
                "}", escapeJsString(sessionId));
        if (TextUtils.isEmpty(sessionIdCode)) {
            KnbLog.c(knbContext, "knb_bridge", "KNBBridge", "sessionIdCode is invalid");
        }

        String raptorStartCode = KnbRaptorManager.getInstance().getRaptorStartScript(knbContext, bridgeUrl);
        StringBuilder sb = new StringBuilder();
        // Joins bridge info, library, signature and the KnbRaptorManager script with newlines;
        // because the separators are always appended, the result is never empty from this point.
        sb.append(bridgeInfoCode).append("\n").append(bridgeLibraryScript).append("\n").append(sessionIdCode).append("\n").append(raptorStartCode);
        // KnbRemoteConfigManager.f().d receives JsBridgeRemoteConfig.class and a new instance, and
        // only the enabled flag of the returned object is read.
        JsBridgeRemoteConfig config = KnbRemoteConfigManager.f().d(JsBridgeRemoteConfig.class, new JsBridgeRemoteConfig());
        if (config.enabled) {
            // The added snippet does nothing if the page already has a width; otherwise, on the
            // first resize that yields a width, it calls window.raptor('fspUpperScreenUp') if
            // present and removes its listener, so the call happens at most once.
            sb.append("\n").append(";(function(){if(window.innerWidth||window.document.documentElement.clientWidth){return;}var handleResize=function(){if(window.innerWidth||window.document.documentElement.clientWidth){window.raptor&&window.raptor('fspUpperScreenUp');window.removeEventListener('resize',handleResize);}};window.addEventListener('resize',handleResize);})();");
        }
        return sb.toString();
    }

    public static void initBridgeFailedBack(KnbHost knbContext, String errorMessage, String invokeKey) {
        Object[] objArr = {knbContext, errorMessage, invokeKey};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2514008)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2514008);
            return;
        }
        // The failure is logged before the null checks, so it is recorded even when no host or key
        // is available.
        reportInitBridgeFail(knbContext, errorMessage);
        if (knbContext == null) {
            KnbLog.e("knb_bridge", "KNBBridge", "knbContext is null when initBridgeFailedBack");
            return;
        }
        if (TextUtils.isEmpty(invokeKey)) {
            KnbLog.e("knb_bridge", "KNBBridge", "invokeKey is invalid when initBridgeFailedBack");
            return;
        }
        // Tells the page's initBridgeCallback false for the escaped invokeKey; an exception from
        // loadUrl is logged, not rethrown.
        String jsCode = StringFormatUtil.getFormatString("if (window.KNBBridge && window.KNBBridge.initBridgeCallback) { window.KNBBridge.initBridgeCallback('%s', false); }", escapeJsString(invokeKey));
        try {
            knbContext.loadUrl(jsCode);
        } catch (Exception e) {
            KnbLog.f("knb_bridge", "KNBBridge", "桥返回异常", e);
        }
    }

    /**
     * jsBridge初始化
     *
     * @param sessionIdProvider 提供 sessionId 的对象
     * @param invokeKey         invokeKey
     * @param bridgeUrl         bridgeUrl
     * @return true 表示 桥注入成功，false 表示 桥注入失败了
     */
    public static boolean initBridge(KnbHost knbContext, SessionIdProvider sessionIdProvider, String bridgeLibraryScript, String invokeKey, String bridgeUrl) {
        Object[] objArr = {knbContext, sessionIdProvider, bridgeLibraryScript, invokeKey, bridgeUrl};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10879118)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10879118);
        }
        // Host and provider are both required; a missing one, or an empty session id below,
        // returns false without touching the page.
        if (knbContext == null || sessionIdProvider == null) {
            KnbLog.n("knb_bridge", "KNBBridge", "knbWindowContext is undefined");
            return false;
        }

        String sessionId = sessionIdProvider.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            KnbLog.n("knb_bridge", "KNBBridge", "sessionId is undefined");
            return false;
        }

        try {
            // The project id is stored on the loader before the script is built, and the same
            // value goes into reportTags.project.
            String project = UrlUtils.getMonitorId(knbContext.getPageInfo(), bridgeUrl);
            knbContext.getLoader().setMonitorId(project);
            String invokeJs = buildBridgeScript(knbContext, bridgeLibraryScript, invokeKey, bridgeUrl, project, sessionId);
            // With the shown buildBridgeScript body, an empty script here means the library script
            // was empty.
            if (TextUtils.isEmpty(invokeJs)) {
                KnbLog.n("knb_bridge", "KNBBridge", "jsCode is invalid");
                return false;
            }
            knbContext.getLoader().reportLoadStage("knb.init.bridge.inject.base.library.start");
            // Returning true means the script was handed to evaluateJavascript, not that it ran;
            // onInitBridgeEnd only logs when it completes.
            knbContext.evaluateJavascript(invokeJs, KnbBridgeHelper::onInitBridgeEnd);
            return true;

        } catch (Exception e) {
            // Any exception on the way, including from the monitor id or script build, is logged
            // and reported as BASIC_LIBRARY_INJECTION_ERROR before returning false.
            KnbLog.f("knb_bridge", "KNBBridge", "Error retrieving content from the knb library", e);
            knbContext.getLoader().reportError("initBridgeError", KnbError.BASIC_LIBRARY_INJECTION_ERROR);
            return false;
        }
    }

    /**
     * 实现jsBridge的回调
     */
    public static void invokeKnbBridgeBack(String invokeKey, KnbHost knbContext, String response, String apiName) {
        Object[] objArr = {invokeKey, knbContext, response, apiName};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5086858)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5086858);
            return;
        }
        if (knbContext == null) {
            KnbLog.e("knb_bridge", "KNBBridge", "knbContext is invalid when invokeKnbBridgeBack");
            return;
        }
        // Null or empty response and apiName become empty strings, so invokeBack always gets two
        // string arguments.
        if (TextUtils.isEmpty(response)) {
            response = "";
        }
        if (TextUtils.isEmpty(apiName)) {
            apiName = "";
        }
        // invokeKey is inserted as-is without quotes, so it must already be a valid JavaScript
        // expression such as a number or JSON, while response and apiName are escaped inside
        // single quotes. E.g. key 7, response ok and an empty apiName give invokeBack(7, 'ok',
        // '').
        String script = StringFormatUtil.getFormatString("window.KNBBridge && window.KNBBridge.invokeBack && window.KNBBridge.invokeBack(%s, '%s', '%s');", invokeKey, escapeJsString(response), escapeJsString(apiName));
        if (TextUtils.isEmpty(script)) {
            KnbLog.e("knb_bridge", "KNBBridge", "jsCode is invalid when invokeKnbBridgeBack");
            knbContext.getLoader().reportError("invokeApiError", KnbError.BRIDGE_CONTEXT_ERROR);
            return;
        }
        try {
            // A failure to load the script is logged and reported as BRIDGE_CONTEXT_ERROR, the
            // same code used for an empty script.
            knbContext.loadUrl(script);
        } catch (Exception e) {
            KnbLog.e("knb_bridge", "KNBBridge", "invokeKnbBridgeBack error: " + invokeKey + " sessionId: " +e);
            knbContext.getLoader().reportError("invokeApiError", KnbError.BRIDGE_CONTEXT_ERROR);
        }
    }

    public static void reportApiNotFound(KnbHost knbContext, String apiName) {
        Object[] objArr = {knbContext, apiName};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11898040)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11898040);
            return;
        }
        if (knbContext == null) {
            return;
        }
        try {
            Map<String, Object> params = new HashMap<>();
            // apiName is added only when non-empty, so the report may carry an empty extras map.
            if (!TextUtils.isEmpty(apiName)) {
                params.put("apiName", apiName);
            }

            knbContext.getLoader().reportErrorWithExtras("invokeApiError", KnbError.BRIDGE_API_NOT_IMPLEMENTED, params);
        } catch (Exception e) {
            KnbLog.f("knb_bridge", "KNBBridge", "reportApiNotFound error", e);
        }
    }

    public static void dispatchEvent(KnbHost knbContext, String eventName) {
        Object[] objArr = {knbContext, eventName};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1872645)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1872645);
        } else {
            // Same as dispatchEventToFE with null event data.
            dispatchEventToFE(knbContext, eventName, null);
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // The 16 extra characters of capacity cover a few escapes; the builder grows as needed
        // beyond that.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Callback for evaluateJavascript in initBridge; the result object is not read, and only the
     * end of injection is logged.
     */
    private static void onInitBridgeEnd(Object o) {
        Object[] objArr = {o};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14622812)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14622812);
        } else {
            KnbLog.j("knb_bridge", "KNBBridge", "initBridge end");
        }
    }

    private static void reportInitBridgeFail(KnbHost knbContext, String errorMessage) {
        Object[] objArr = {knbContext, errorMessage};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15806949)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15806949);
        } else {
            // Logs the failure message under the knb_bridge tag.
            KnbLog.e("knb_bridge", "KNBBridge", "reportInitBridgeFail: " + errorMessage);
        }
    }
}

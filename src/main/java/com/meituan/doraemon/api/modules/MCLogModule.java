/*
 * Routes script-side log calls by method name to one of five handlers. Each handler checks its
 * arguments from the argument map, then forwards them to a backend: Logan via MCLog, a metrics
 * item, Babel, Sniffer or the JS info report helper. Most handlers answer the callback themselves;
 * the JS info report hands the callback to the helper instead. Checks stop at the first bad
 * argument with a parameter error, and nothing is sent. The current mini-app's identity from
 * getMiniAppEvn tags the metrics item and the JS info report, and no state is kept between calls.
 */
package com.meituan.doraemon.api.modules;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelConfig;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ApiParamUtils;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.api.net.report.MCJSInfoReportHelper;
import com.meituan.doraemon.sdk.MCEnviroment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MCLogModule extends MCBaseModule {

    /**
     * Tag passed to MCLog.logan for the entries written by the logan method.
     */
    public static final String LOGAN_TAG = "MCLogan";

    public MCLogModule(MCContext mcContext) {
        super(mcContext);
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void invoke(String methodName, IModuleMethodArgumentMap arguments, IModuleResultCallback callback) {
        // An unknown method name gets a not-exist error on the callback and is also code-logged
        // with a Throwable carrying the method name.
        switch (methodName) {
            case "logan":
                logan(arguments, callback);
                break;
            case "reportJSInfo":
                reportJSInfo(arguments, callback);
                break;
            case "sendBabelLog":
                sendBabelLog(arguments, callback);
                break;
            case "sendCatLog":
                sendCatLog(arguments, callback);
                break;
            case "sendSnifferLog":
                sendSnifferLog(arguments,callback);
                break;
            default:
                ErrorCodeMsg.notExistFunctionCallBack(methodName, callback);
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodName));
                break;
        }
    }

    private void sendCatLog(IModuleMethodArgumentMap arguments, IModuleResultCallback callback) {
        // The metrics item is keyed by the mini-app's biz, id and version before any tags or
        // values are added to it.
        MiniAppEnviroment appEnviroment = getMiniAppEvn();
        MCMetricsData item = MCMetricsData.obtain()
                .setMiniAppKey(appEnviroment.getBiz(), appEnviroment.getMiniAppId())
                .setMiniAppVersion(appEnviroment.getMiniAppVersion());
        // tags is optional, and a value that is neither a map nor null rejects the call. A null or
        // empty map adds nothing; otherwise each entry needs a non-empty key and a String value,
        // e.g. {"page":"home"} adds tag page=home while {"page":1} ends the call with a parameter
        // error and the item is not sent.
        if (arguments != null && arguments.hasKey("tags")) {
            if (ModuleArgumentType.Map == arguments.getType("tags") ||
                    ModuleArgumentType.Null == arguments.getType("tags")) {
                IModuleMethodArgumentMap args = arguments.getMap("tags");
                if (args != null) {
                    Map<String, Object> data = args.toMap();
                    if (data != null && data.size() > 0) {
                        for (String key : data.keySet()) {
                            if (!TextUtils.isEmpty(key) && data.get(key) instanceof String) {
                                item.addTag(key, (String) data.get(key));
                            } else {
                                ErrorCodeMsg.paramsErrorCallBack(callback);
                                return;
                            }
                        }
                    }
                }
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }
        // values follows the same optional-map rule as tags, but each entry must be a List whose
        // elements are turned into floats, e.g. {"latency":[12, 3.5]} becomes latency=[12.0, 3.5].
        // The try turns a non-Number element (ClassCastException from the unchecked cast) or a
        // null element (NullPointerException on floatValue) into a parameter error.
        if (arguments != null && arguments.hasKey("values")) {
            if (ModuleArgumentType.Map == arguments.getType("values") ||
                    ModuleArgumentType.Null == arguments.getType("values")) {
                IModuleMethodArgumentMap args = arguments.getMap("values");
                if (args != null) {
                    Map<String, Object> data = args.toMap();
                    if (data != null && data.size() > 0) {
                        Set<String> keys = data.keySet();
                        try {
                            for (String key : keys) {
                                if (!TextUtils.isEmpty(key) && data.get(key) instanceof List) {
                                    List<Number> values = (List<Number>) data.get(key);
                                    List<Float> m = new ArrayList<>();
                                    for (Number value : values) {
                                        m.add(value.floatValue());
                                    }
                                    item.addValues(key, m);
                                } else {
                                    ErrorCodeMsg.paramsErrorCallBack(callback);
                                    return;
                                }
                            }
                        } catch (Exception ex) {
                            ErrorCodeMsg.paramsErrorCallBack(callback);
                            return;
                        }
                    }
                }
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }
        // Reached only when every tag and value passed its check; success is reported right after
        // send without waiting for any result of it.
        item.send();
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    private void sendBabelLog(IModuleMethodArgumentMap arguments, IModuleResultCallback callback) {
        // tag and content are required non-empty strings; a missing key or a non-String value
        // leaves them null and so rejects the call.
        String tag = ApiParamUtils.checkApiParam(arguments, "tag", ModuleArgumentType.String) ? arguments.getString("tag") : null;
        if (TextUtils.isEmpty(tag)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        String content = ApiParamUtils.checkApiParam(arguments, "content", ModuleArgumentType.String) ? arguments.getString("content") : null;
        if (TextUtils.isEmpty(content)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        // options is optional: absent or null leaves options null, a map is converted with toMap,
        // and any other type rejects.
        IModuleMethodArgumentMap args = null;
        if (arguments != null && arguments.hasKey("options")) {
            if (ModuleArgumentType.Map == arguments.getType("options") || ModuleArgumentType.Null == arguments.getType("options")) {
                args = arguments.getMap("options");
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }
        Map<String, Object> options = null;
        if (args != null) {
            options = args.toMap();
        }

        // immediately defaults to false and, when present, must be a Boolean.
        boolean immediately = false;
        if (arguments != null && arguments.hasKey("immediately")) {
            if (ModuleArgumentType.Boolean == arguments.getType("immediately")) {
                immediately = arguments.getBoolean("immediately");
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }

        // Babel is initialised on each call, after all checks pass, with a config whose getters
        // read app name, token, version, uuid and channel from MCEnviroment.
        Babel.init(APIEnviroment.getInstance().getAppContext(), new BabelConfig() {
            @Override
            public String getAppName() {
                return MCEnviroment.getAppName();
            }

            @Override
            public String getToken() {
                return MCEnviroment.getPerfAppToken();
            }

            @Override
            public String getAppVersion() {
                return MCEnviroment.getAppVersion();
            }

            @Override
            public String getUuid() {
                return MCEnviroment.getUUID();
            }

            @Override
            public String getChannel() {
                return MCEnviroment.getChannel();
            }
        });

        // immediately picks Babel.logRT, otherwise Babel.log, both with the same tag, content and
        // options.
        if (immediately) {
            Babel.logRT(tag, content, options);
        } else {
            Babel.log(tag, content, options);
        }
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    private void sendSnifferLog(IModuleMethodArgumentMap arguments, IModuleResultCallback callback) {
        // business, module and type are required non-empty strings, checked in that order, so the
        // first one missing ends the call.
        String business = ApiParamUtils.checkApiParam(arguments, "business", ModuleArgumentType.String) ? arguments.getString("business") : null;
        if (TextUtils.isEmpty(business)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        String module = ApiParamUtils.checkApiParam(arguments, "module", ModuleArgumentType.String) ? arguments.getString("module") : null;
        if (TextUtils.isEmpty(module)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        String type = ApiParamUtils.checkApiParam(arguments, "type", ModuleArgumentType.String) ? arguments.getString("type") : null;
        if (TextUtils.isEmpty(type)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        //smell and normal:normal模式，不需要describe参数
        String mode = ApiParamUtils.checkApiParam(arguments,"mode",ModuleArgumentType.String)?arguments.getString("mode"):null;
        // mode must equal "smell" or "normal" exactly, so "Smell" or "" is rejected.
        if (TextUtils.isEmpty(mode)||!("smell".equals(mode)||"normal".equals(mode))){
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        // describe is optional and may be null; only the smell branch passes it on.
        String describe = null;
        if (arguments!=null && arguments.hasKey("describe")){
            if (ModuleArgumentType.String == arguments.getType("describe") || ModuleArgumentType.Null == arguments.getType("describe")){
                describe = arguments.getString("describe");
            }else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }

        String extraStr=null;
        // A map in extra is serialised to a JSON string through toJSONObject; an absent or null
        // extra leaves extraStr null.
        if (arguments != null && arguments.hasKey("extra")) {
            if (ModuleArgumentType.Map == arguments.getType("extra") || ModuleArgumentType.Null == arguments.getType("extra")) {
                IModuleMethodArgumentMap args = arguments.getMap("extra");
                extraStr = args==null?null:args.toJSONObject().toString();
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }

        if ("smell".equals(mode)){
            Sniffer.smell(business,module,type,describe,extraStr);
        }else {
            Sniffer.normal(business,module,type,extraStr);
        }

        ErrorCodeMsg.defSuccessCallBack(callback);

    }

    private void logan(IModuleMethodArgumentMap arguments, IModuleResultCallback callback) {
        // A null argument map is code-logged as a usage error before being rejected as a parameter
        // error.
        if (arguments == null) {
            MCLog.codeLog("MCCodeLogUsage", "调用 logan 参数为空");
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        // A content that is missing, not a String or empty is not a parameter error here: it is
        // code-logged and answered with error code 3100, e.g. {"content": 5} yields 3100.
        String content = null;
        if (arguments != null && arguments.hasKey("content")) {
            if (ModuleArgumentType.String == arguments.getType("content")) {
                content = arguments.getString("content");
            }
        }

        if (!TextUtils.isEmpty(content)) {
            MCLog.logan(LOGAN_TAG, content);
            ErrorCodeMsg.defSuccessCallBack(callback);
        } else {
            MCLog.codeLog("MCCodeLogUsage", "调用 logan 参数 content 为空");
            ErrorCodeMsg.errorCallBack(3100, callback);
        }
    }

    private void reportJSInfo(IModuleMethodArgumentMap arguments, IModuleResultCallback callback) {
        // Without a callback the method returns at once and nothing is reported.
        if (callback == null) {
            return;
        }

        if (arguments == null) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        String secCategory = null;
        // secCategory is required: absent, non-String or empty all reject the call.
        if (arguments != null && arguments.hasKey("secCategory") && ModuleArgumentType.String == arguments.getType("secCategory")) {
            secCategory = arguments.getString("secCategory");
        } else {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        if (TextUtils.isEmpty(secCategory)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        // Allowed levels, compared case-sensitively. level defaults to "warn" when absent, null or
        // empty, so {"level":""} reports at warn while {"level":"fatal"} or {"level":"WARN"}
        // rejects.
        Set<String> logLevelList = new HashSet<>(4);
        logLevelList.add("error");
        logLevelList.add("warn");
        logLevelList.add("info");
        logLevelList.add("debug");
        String level = "warn";
        if (arguments != null && arguments.hasKey("level")) {
            if (ModuleArgumentType.String == arguments.getType("level") ||
                    ModuleArgumentType.Null == arguments.getType("level")) {
                level = arguments.getString("level");
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }

        if (TextUtils.isEmpty(level)) {
            level = "warn";
        }

        if (!logLevelList.contains(level)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }

        // content is optional and may stay null; it is not checked for emptiness before the
        // report.
        String content = null;
        if (arguments != null && arguments.hasKey("content")) {
            if (ModuleArgumentType.String == arguments.getType("content") ||
                    ModuleArgumentType.Null == arguments.getType("content")) {
                content = arguments.getString("content");
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }

        // The callback goes to the helper, so the helper, not this method, answers success or
        // failure.
        MCJSInfoReportHelper.getInstance().reportJSInfo(getMiniAppEvn(), secCategory, level, content, callback);
    }

    public static final String MODULE_NAME = "MCLogModule";
}

/*
 * Runs a JavaScript file shipped inside an MRN bundle on the shared PrefetchJsExecutor and turns
 * its result into JSON. injectResponseData publishes response data as the global ResData.
 * execBundleJsFile then reads the file named by jsExecuteKey under the bundle path, executes it,
 * and converts an object result or a JSON-string result. Every outcome except a parsed string
 * result is reported to JSExecuteBaseMonitor, failures with an error type.
 */
package com.meituan.android.mrn.prefetch.jsExecute;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.prefetch.PrefetchJsExecutor;
import com.meituan.android.mrn.prefetch.PrefetchUtils;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.dio.easy.DioFile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * provide basic ability to execute js
 */
public class JSExecuteBaseManager {
    public static final String TAG = "JSExecuteBaseManager";
    /**
     * BUNDLE_NAME and JS_EXECUTE_KEY are the field names JSExecuteManager reads from its
     * JS-execute config object.
     */
    public static final String BUNDLE_NAME = "bundleName";
    public static final String JS_EXECUTE_KEY = "jsExecuteKey";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(2778010520136236025L);
    }

    public void injectResponseData(JSONObject responseData){
        if (PatchProxy.isSupport(new Object[]{responseData}, this, changeQuickRedirect, 8509777)) {
            PatchProxy.accessDispatch(new Object[]{responseData}, this, changeQuickRedirect, 8509777);
            return;
        }
        // The object goes into the singleton executor, so calling this before execBundleJsFile
        // makes it visible to that script as ResData.
        PrefetchJsExecutor.getInstance().injectGlobalJSObject("ResData", responseData);
    }

    /**
     * Returns the script's object result, or a JSONObject parsed from its string result. Returns
     * null when the file is missing or empty, the engine returns null, the result has another
     * type, or the string is not valid JSON. Example: a script yielding '{"a":1}' returns {"a":1}
     * with no report, while one yielding a number returns null and reports JSON_OPERATE_FAIL.
     */
    public JSONObject execBundleJsFile(MRNBundle bundle, String bundleName, String jsExecuteKey) {

        if (PatchProxy.isSupport(new Object[]{bundle, bundleName, jsExecuteKey}, this, changeQuickRedirect, 10598392)) {
            return (JSONObject)PatchProxy.accessDispatch(new Object[]{bundle, bundleName, jsExecuteKey}, this, changeQuickRedirect, 10598392);
        }

        JSONObject execObj = null;
        boolean isExecSuccess = false;
        JSExecuteBaseMonitor.ErrorType errorType = null;
        // A null bundle or bundle path, a missing file and empty content each end as
        // RESOURCE_NOT_FOUND.
        if (bundle != null && bundle.getBundlePath() != null) {

            // jsExecuteKey is used as a file name relative to the bundle directory.
            DioFile file = new DioFile(bundle.getBundlePath(), jsExecuteKey);
            if (file.exists()) {
                String content = FileUtil.readAllText(file);
                if (!TextUtils.isEmpty(content)) {
                    PrefetchUtils.JSCValue jscResult = PrefetchJsExecutor.getInstance().execJS(content, null, bundleName);
                    if (jscResult != null) {
                        if (jscResult.type == PrefetchUtils.JSCValue.JSCValueType.TYPE_OBJECT) {
                            // JSON -> JSCValue -> JSON
                            execObj = (JSONObject)jscResult.value;
                            // The cast relies on TYPE_OBJECT values being held as JSONObject.
                            isExecSuccess = true;
                        } else if(jscResult.type == PrefetchUtils.JSCValue.JSCValueType.TYPE_STRING) {
                            try {
                                String resultStr = (String)jscResult.value;
                                // a successful string result is returned without reporting
                                return new JSONObject(resultStr);
                            } catch (Exception e) {
                                FLog.e(TAG, "JS执行结果String to JSON失败" + jscResult.value, e);
                                // An unparsable string leaves execObj null and is reported as a
                                // failure below.
                                errorType = JSExecuteBaseMonitor.ErrorType.JSON_OPERATE_FAIL;
                            }
                        } else {
                            FLog.e(TAG, String.format("JS执行结果 type不是JSON type: %s, content: %s", jscResult.type, jscResult.value));
                            errorType = JSExecuteBaseMonitor.ErrorType.JSON_OPERATE_FAIL;
                        }
                    } else {
                        // no result from the JS engine is still reported as success
                        isExecSuccess = true;
                    }
                } else {
                    errorType = JSExecuteBaseMonitor.ErrorType.RESOURCE_NOT_FOUND;
                }
            } else {
                errorType = JSExecuteBaseMonitor.ErrorType.RESOURCE_NOT_FOUND;
            }
        } else {
            errorType = JSExecuteBaseMonitor.ErrorType.RESOURCE_NOT_FOUND;
        }
        // Success and error type are set exclusively: success leaves errorType null, and each
        // failure sets it.
        JSExecuteBaseMonitor.reportResponseProcessJSExecSuccess(isExecSuccess, bundleName, null, jsExecuteKey, errorType);
        return execObj;
    }

}

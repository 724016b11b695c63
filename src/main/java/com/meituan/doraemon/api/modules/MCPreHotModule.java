/*
 * Lets a mini app ask the MRN engine to pre-warm bundles, either by bundle name or by tag. Both
 * methods collect the non-empty strings from an array argument. They fail with 3100 if any element
 * is not a string, if the key is absent, not an array or yields nothing, or if no context is
 * available. Otherwise they pass the strings to MRNManager and report success. The two paths share
 * the same validation and differ only in the key they read and the MRNManager call they make.
 */
package com.meituan.doraemon.api.modules;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;

import java.util.ArrayList;
import java.util.List;

public class MCPreHotModule extends MCBaseModule {
    public static final String PRE_HOT_BUNDLE_NAMES_KEY = "bundleNames";
    public static final String PRE_HOT_TAGS_KEY = "tags";

    @Override
    public void invoke(String methodKey, IModuleMethodArgumentMap argMap, IModuleResultCallback callback) {
        switch (methodKey) {
            case "warmUpByBundleNames":
                warmUpByBundleNames(argMap, callback);
                break;
            case "warmUpByTags":
                warmUpByTags(argMap, callback);
                break;
            default:
                ErrorCodeMsg.notExistFunctionCallBack(methodKey, callback);
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodKey));
        }
    }

    public MCPreHotModule(MCContext mcContext) {
        super(mcContext);
    }

    private void warmUpByBundleNames(IModuleMethodArgumentMap argMap, IModuleResultCallback callback) {
        List<String> bundleNames = new ArrayList<>();
        if (null != argMap && argMap.hasKey(PRE_HOT_BUNDLE_NAMES_KEY) && argMap.getType(PRE_HOT_BUNDLE_NAMES_KEY) == ModuleArgumentType.Array) {
            IModuleMethodArgumentArray array = argMap.getArray(PRE_HOT_BUNDLE_NAMES_KEY);
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); ++i) {
                    // A single non-string element fails the whole call: ["a", 1] gives 3100, and
                    // nothing is warmed.
                    if (array.getType(i) != ModuleArgumentType.String) {
                        callback.fail(3100, ErrorCodeMsg.getMsg(3100));
                        return;
                    }
                    String bundleName = array.getString(i);
                    // Empty strings are dropped silently: ["", "a"] warms only "a".
                    if (!TextUtils.isEmpty(bundleName)) {
                        bundleNames.add(bundleName);
                    }
                }
            }
        }

        // This catches a missing or wrongly typed key and an array of only empty strings, such as
        // ["", ""], all with the same 3100 error.
        if (getContext() == null || bundleNames.size() == 0) {
            callback.fail(3100, ErrorCodeMsg.getMsg(3100));
            return;
        }

        MRNManager.warmUpByBundleName(getContext(), bundleNames.toArray(new String[0]));
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    private void warmUpByTags(IModuleMethodArgumentMap argMap, IModuleResultCallback callback) {
        List<String> tags = new ArrayList<>();
        if (null != argMap && argMap.hasKey(PRE_HOT_TAGS_KEY) && argMap.getType(PRE_HOT_TAGS_KEY) == ModuleArgumentType.Array) {
            IModuleMethodArgumentArray array = argMap.getArray(PRE_HOT_TAGS_KEY);
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); ++i) {
                    // Same rule as for bundle names: a single non-string tag fails the whole call.
                    if (array.getType(i) != ModuleArgumentType.String) {
                        callback.fail(3100, ErrorCodeMsg.getMsg(3100));
                        return;
                    }
                    String tag = array.getString(i);
                    if (!TextUtils.isEmpty(tag)) {
                        tags.add(tag);
                    }
                }
            }
        }

        // Like the bundle path, a missing key, a non-array value or only empty tags all end here
        // with 3100.
        if (getContext() == null || tags.size() == 0) {
            callback.fail(3100, ErrorCodeMsg.getMsg(3100));
            return;
        }

        MRNManager.warmUpByTag(getContext(), tags.toArray(new String[0]));
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    @NonNull
    @Override
    public String getModuleName() {
        return "MCPreHotModule";
    }
}

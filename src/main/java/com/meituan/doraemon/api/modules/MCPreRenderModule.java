/*
 * Exposes two script-callable methods, preRenderPage and removePreRenderPage, and passes them to
 * the shared MCPreRenderManager singleton. Both handlers run the same steps in the same order.
 * They drop the call if there is no callback. They check that "pageUrls" is a non-empty array of
 * strings, collecting every entry before acting. They then hand each parsed Uri to the manager and
 * report default success. Unknown method keys get a not-exist error and a log line.
 */
package com.meituan.doraemon.api.modules;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.prerender.MCPreRenderManager;

import java.util.ArrayList;
import java.util.List;

public class MCPreRenderModule extends MCBaseModule{

    public static final String MODULE_NAME = "MCPreRenderModule";

    @NonNull
    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    public MCPreRenderModule(MCContext context) {
        super(context);
    }

    @Override
    public void invoke(@NonNull String MethodKey, IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // A switch on a null String throws NullPointerException, so MethodKey must be non-null as
        // its annotation states.
        switch (MethodKey) {
            case "preRenderPage":
                preRenderPage(params, callback);
                break;
            case "removePreRenderPage":
                removePreRenderPage(params, callback);
                break;
            default:
                ErrorCodeMsg.notExistFunctionCallBack(MethodKey, callback);
                MCLog.codeLog(getModuleName(), "MethodKey:" + MethodKey);
                break;
        }
    }

    private void preRenderPage(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // Without a callback no result can be reported, so the call is dropped before any
        // prerender work starts.
        if (callback == null) {
            return;
        }
        // The key must be present and typed as Array; a string or map under "pageUrls" is a params
        // error.
        if (params == null || !params.hasKey("pageUrls") || params.getType("pageUrls") != ModuleArgumentType.Array) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        IModuleMethodArgumentArray urls = params.getArray("pageUrls");
        // An empty list is rejected too, so "pageUrls": [] answers with a params error rather than
        // success.
        if(urls == null || urls.size() <= 0){
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        // All entries are checked before any page is touched: for ["a", 3] the loop fails at index
        // 1 and "a" is never prerendered.
        List<String> segs = new ArrayList<>(urls.size());
        for (int i = 0; i < urls.size(); i++) {
            if (urls.getType(i) == ModuleArgumentType.String) {
                segs.add(urls.getString(i));
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }
        for(String seg:segs){
            // Uri.parse does not validate its input, so any string reaches the manager as a Uri.
            MCPreRenderManager.getInstance().startPreRender(Uri.parse(seg));
        }

        // Success is sent once every URL has been handed to the manager.
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    /**
     * Same validation and all-or-nothing collection as preRenderPage; only the manager call
     * differs.
     */
    private void removePreRenderPage(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (params == null || !params.hasKey("pageUrls") || params.getType("pageUrls") != ModuleArgumentType.Array) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        IModuleMethodArgumentArray urls = params.getArray("pageUrls");
        if(urls == null || urls.size() <= 0){
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        List<String> segs = new ArrayList<>(urls.size());
        for (int i = 0; i < urls.size(); i++) {
            if (urls.getType(i) == ModuleArgumentType.String) {
                segs.add(urls.getString(i));
            } else {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }
        for(String seg:segs){
            // Each URL is removed through its own call, in array order.
            MCPreRenderManager.getInstance().removePreRenderView(Uri.parse(seg));
        }

        ErrorCodeMsg.defSuccessCallBack(callback);
    }
}

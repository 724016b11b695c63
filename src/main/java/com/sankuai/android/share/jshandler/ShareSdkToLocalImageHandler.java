/*
 * Handles a JS bridge call that turns a base64 image into a locally cached file key. exec reads
 * the "url" argument, passes it to BitmapConverter.cacheBase64Image and answers the page with a
 * JSON object holding "fileKey" through jsCallback. If the argument or the returned key is empty,
 * it logs the case and answers through jsCallbackError with ERROR_CODE instead.
 */
package com.sankuai.android.share.jshandler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapConverter;
import unnamed.JsonUtils;
import unnamed.ShareLogger;

public class ShareSdkToLocalImageHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9146103806433299388L);
    }
    /**
     * Code passed to jsCallbackError for both failure cases, an empty url argument and an empty
     * cache key.
     */
    public static final int ERROR_CODE = -1;

    @Override
    public void exec() {
        // When a patch is installed for this method, PatchProxy runs it instead and the body below
        // is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3306031)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3306031);
            return;
        }
        JSONObject jsonObject = jsBean().argsJson;
        String base64Url = JsonUtils.getString(jsonObject, "url");
        //解析jsonObject得到base64数据，缓存后得到文件key
        if (TextUtils.isEmpty(base64Url)) {
            ShareLogger.log("base64Url is empty");
            jsCallbackError(ERROR_CODE, "base64Url is empty");
            return;
        }
        String key = BitmapConverter.cacheBase64Image(base64Url);
        if (TextUtils.isEmpty(key)) {
            ShareLogger.log("key is empty");
            jsCallbackError(ERROR_CODE, "base64Url is empty");
            return;
        }
        JSONObject result = new JSONObject();
        try {
            // put with a fixed name and a String value is not expected to fail here; the catch
            // only satisfies its checked JSONException.
            result.put("fileKey", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShareLogger.log("result:" + result);
        jsCallback(result);
    }

    @Override
    public String getSignature() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5555425)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5555425);
        }
        return "C4ntlyugzbkcNYZ2srT0TBxUeswD/ykwhPc5G3B1qLxrlb46CRSLWjC6eHIDAOOWT12UNIXWtyawyZG6G5Tp9g==";
    }
}

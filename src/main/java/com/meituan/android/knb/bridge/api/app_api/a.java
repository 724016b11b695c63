package com.meituan.android.knb.bridge.api.app_api;

import android.text.TextUtils;

import com.meituan.android.common.mtguard.MTGuard;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppApi;
import unnamed.AsyncAction;
import unnamed.MsiContext;

/**
 * The app-scope "addRequestSignature" API: signs the page's request through MTGuard and answers
 * the signature headers ({"headers": {...}}; empty when the guard signs nothing).
 */
public class a extends AppApi implements AsyncAction {

    @Override
    public void asyncInvoke(MsiContext msiContext, Object param) throws Exception {
        if (!(param instanceof AddRequestSignatureParam)) {
            msiContext.onError(400, "参数格式错误", com.meituan.msi.api.e.d(29999));
            return;
        }
        AddRequestSignatureParam request = (AddRequestSignatureParam) param;
        if (TextUtils.isEmpty(request.url)) {
            msiContext.onError(400, "url 不能为空", com.meituan.msi.api.e.d(29999));
            return;
        }
        byte[] body = request.body == null ? null : request.body.getBytes(StandardCharsets.UTF_8);
        String method = TextUtils.isEmpty(request.method) ? "GET" : request.method;
        Map<String, String> headers = MTGuard.requestSignatureForBabelV4(method, request.url,
                request.userAgent, null, request.contentType, body);
        Map<String, Object> result = new HashMap<>();
        result.put("headers", headers == null ? new HashMap<String, String>() : headers);
        msiContext.onSuccess(result);
    }
}

/*
 * Signs each request passing through it. It builds a string to sign, has a SignProvider turn that
 * string into an Authorization value, and adds that value and a Host header before the request
 * continues down the chain. The provider is created once from the category and RequestHandler, and
 * the request type fixed at construction picks the scheme. Venus requests sign an expiry time and
 * the URL path; other requests sign the method, Content-MD5, content type, date, URL and headers.
 */
package com.meituan.android.mss.net;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.mss.MssCoreConfig;
import com.meituan.android.mss.net.MssBaseRequest.RequestType;
import com.meituan.android.mss.utils.HttpDateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.o;

import java.io.IOException;

import unnamed.AuthProviders;
import unnamed.AwsSignatureGenerator;
import unnamed.ExtraStorageUrl;
import unnamed.MssLogger;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import unnamed.RequestHandler;
import unnamed.RequestInfo2;

public class SignInterceptor implements o {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once per interceptor and asked for a signature on every request.
     */
    public AuthProviders.SignProvider signer;
    public RequestType requestType;

    static {
        com.meituan.android.paladin.a.c(2410113808911623478L);
    }

    public SignInterceptor(String category, RequestType type, RequestHandler signHandler) {
        if (PatchProxy.isSupport(new Object[]{category, type, signHandler}, this, changeQuickRedirect, 7872542)) {
            PatchProxy.accessDispatch(new Object[]{category, type, signHandler}, this, changeQuickRedirect, 7872542);
            return;
        }
        signer = AuthProviders.createSignAuth(signHandler, category);
        requestType = type;
    }

    public SignInterceptor(String category, RequestHandler signHandler) {
        // Defaults the request type to S3Plus.
        this(category, RequestType.S3Plus, signHandler);
        if (PatchProxy.isSupport(new Object[]{category, signHandler}, this, changeQuickRedirect, 13593992)) {
            PatchProxy.accessDispatch(new Object[]{category, signHandler}, this, changeQuickRedirect, 13593992);
        }
    }


    @Override
    public RawResponse intercept(o.a chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 14842714)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 14842714);
        }
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        String stringToSign;
        if (requestType == RequestType.Venus) {
            // Only the encoded path enters the Venus signature, without the host or query.
            String urlEndPath = Uri.parse(request.url()).getEncodedPath();
            // The timestamp is an expiry time in milliseconds: with authExpireTime 300 it is the
            // current time plus 300000. The same value is signed and sent as the Time header, so
            // the two must come from this one computation.
            long time = HttpDateUtils.getCurrentTimeMillis(MssCoreConfig.useSntpTime) +
                    MssCoreConfig.authExpireTime * 1000;
            // venus-签名
            stringToSign = AwsSignatureGenerator.buildVenusStringToSign(String.valueOf(time), urlEndPath);
            builder.addHeader("Time", String.valueOf(time));
        } else {
            String date = HttpDateUtils.formatDate(MssCoreConfig.useSntpTime);
            RequestInfo2 requestInfo = new RequestInfo2(request);

            String contentType = contentTypeOf(request.body());
            // A missing Content-MD5 is signed as an empty string.
            stringToSign = AwsSignatureGenerator.buildStringToSign(request.method(), request.header("Content-MD5") == null ? "" : request.header("Content-MD5"),
                    contentType, date, request.url(), requestInfo.getHeaders());
            // Date and Content-Type are added with exactly the values that were signed, so the
            // server can rebuild the same string. An empty content type is still signed, but no
            // header is added for it.
            builder.addHeader("Date", date);
            if (!TextUtils.isEmpty(contentType)) {
                builder.addHeader("Content-Type", contentType);
            }
        }
        MssLogger.logWarning("SignAuthorization", "stringToSign = " + stringToSign);
        // The provider's result goes straight into the Authorization header; the log only shows
        // whether it was null.
        String authorization = signer.get(stringToSign);
        MssLogger.logWarning("SignAuthorization", "authorization = " + (authorization == null ? "null" : "<redacted>"));
        builder.addHeader("Authorization", authorization);
        // Host is taken from the request URL.
        builder.addHeader("Host", ExtraStorageUrl.getHost2(request.url()));
        return chain.a(builder.build());
    }

    /**
     * 返回content-type的值
     *
     * @param requestBody 请求体
     * @return content-type的值
     */
    private String contentTypeOf(RequestBody requestBody) {
        if (PatchProxy.isSupport(new Object[]{requestBody}, this, changeQuickRedirect, 6949017)) {
            return (String) PatchProxy.accessDispatch(new Object[]{requestBody}, this, changeQuickRedirect, 6949017);
        }

        // Returns an empty string for a null body or a body without a content type, so callers
        // never receive null.
        String contentType = "";
        if (requestBody == null) return contentType;
        if (requestBody.contentType() != null) {
            contentType = requestBody.contentType();
        }
        return contentType;
    }
}

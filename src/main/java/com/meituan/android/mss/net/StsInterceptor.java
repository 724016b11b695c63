/*
 * Authorizes each request passing through it with temporary credentials. An StsProvider built once
 * from the category and MssStsSource is asked for an MssSTSModel on every request, and its ak, sk
 * and token feed the signature. Venus requests get a signed expiry time in a Time header. Other
 * request types get a signature in which the security token is both signed and sent. Every request
 * then gets Authorization and Host headers before continuing down the chain.
 */
package com.meituan.android.mss.net;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.mss.MssCoreConfig;
import com.meituan.android.mss.MssSTSModel;
import com.meituan.android.mss.net.MssBaseRequest.RequestType;
import com.meituan.android.mss.utils.HttpDateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.o;

import java.io.IOException;
import java.util.List;

import unnamed.AuthProviders;
import unnamed.AwsSignatureGenerator;
import unnamed.ExtraStorageUrl;
import unnamed.MssLogger;
import unnamed.MssStsSource;
import unnamed.NameValuePair2;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import unnamed.RequestInfo2;

public class StsInterceptor implements o {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AuthProviders.StsProvider stsProvider;
    public RequestType requestType;

    static {
        com.meituan.android.paladin.a.c(4844916923060708529L);
    }

    public StsInterceptor(String category, RequestType type, MssStsSource stsSource) {
        if (PatchProxy.isSupport(new Object[]{category, type, stsSource}, this, changeQuickRedirect, 12017080)) {
            PatchProxy.accessDispatch(new Object[]{category, type, stsSource}, this, changeQuickRedirect, 12017080);
            return;
        }
        stsProvider = AuthProviders.createStsAuth(stsSource, category);
        requestType = type;
    }

    public StsInterceptor(String category, MssStsSource stsSource) {
        // Defaults the request type to S3Plus.
        this(category, RequestType.S3Plus, stsSource);
        if (PatchProxy.isSupport(new Object[]{category, stsSource}, this, changeQuickRedirect, 1960835)) {
            PatchProxy.accessDispatch(new Object[]{category, stsSource}, this, changeQuickRedirect, 1960835);
        }
    }

    @Override
    public RawResponse intercept(o.a chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 404160)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 404160);
        }
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // Fetched before the branch, so either scheme uses the same credentials for this request.
        MssSTSModel stsModel = stsProvider.get();

        String authorization;
        if (requestType == RequestType.Venus) {
            String urlEndPath = Uri.parse(request.url()).getEncodedPath();
            // Expiry in milliseconds: with authExpireTime 60 it is the current time plus 60000,
            // and the same value is signed and sent as Time.
            long time = HttpDateUtils.getCurrentTimeMillis(MssCoreConfig.useSntpTime) + MssCoreConfig.authExpireTime * 1000;
            MssLogger.debug("STSAuthorization", "venus upload time " + time);
            // The signature is computed here from the secret and access keys, whereas
            // SignInterceptor hands its string to a provider.
            authorization = AwsSignatureGenerator.buildVenusAuthorization(String.valueOf(time), urlEndPath, stsModel.sk, stsModel.ak);
            builder.addHeader("Time", String.valueOf(time));
        } else {
            String date = HttpDateUtils.formatDate(MssCoreConfig.useSntpTime);
            MssLogger.logWarning("STSAuthorization", "stsModel ak:" + stsModel.ak);
            RequestInfo2 requestInfo = new RequestInfo2(request);
            List<NameValuePair2> canonicalizedAmzHeaders = requestInfo.getHeaders();
            MssLogger.logWarning("STSAuthorization", "contentType:" + requestInfo.getContentType());
            // The token joins the header list before signing and is also sent as an
            // x-amz-security-token header, so the signed and sent values match. Adding it after
            // buildAuthorization would leave it out of the signature.
            canonicalizedAmzHeaders.add(new NameValuePair2("x-amz-security-token", stsModel.token));
            authorization = AwsSignatureGenerator.buildAuthorization(requestInfo, date, canonicalizedAmzHeaders, stsModel.ak, stsModel.sk);
            // Content-Type is added only when RequestInfo2 reports a non-empty one.
            if (!TextUtils.isEmpty(requestInfo.getContentType())) {
                builder.addHeader("Content-Type", requestInfo.getContentType());
            }
            builder.addHeader("x-amz-security-token", stsModel.token);
            builder.addHeader("Date", date);
        }
        builder.addHeader("Authorization", authorization);
        // Host is taken from the request URL for both schemes.
        builder.addHeader("Host", ExtraStorageUrl.getHost2(request.url()));
        return chain.a(builder.build());
    }
}

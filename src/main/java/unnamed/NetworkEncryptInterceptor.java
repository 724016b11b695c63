/*
 * Encrypts non-JSON request bodies with RequestEncryptor before passing the request on through the
 * chain. The response body is then decrypted with the token from that same encryption result. JSON
 * requests, and any request whose encryption throws, fails or yields no body, go to chain.a
 * unchanged.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.bridge.parallel.networkrequest.encrypt.RequestEncryptor;
import com.meituan.android.recce.bridge.parallel.networkrequest.exception.NeoException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;

/**
 * 请求加密拦截器
 */
public class NetworkEncryptInterceptor extends NeoFallbackInterceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-2808476447886044947L);
    }

    @Override
    public RawResponse doIntercept(com.sankuai.meituan.retrofit2.o.a chain) throws IOException, NeoException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9152377)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9152377);
        }
        Request request = chain.request();
        if (JsonRequestUtils.isJsonRequest(request)) {
            return chain.a(request);
        }
        String str = "";
        try {
            // A URL that fails to parse leaves the path as the empty string.
            str = Uri.parse(request.url()).getPath();
        } catch (Exception unused) {
        }
        System.currentTimeMillis();
        RequestEncryptor.EncryptResult encryptResult = null;
        try {
            // An exception here leaves encryptResult null, which routes the request to the
            // unencrypted call at the end.
            encryptResult = RequestEncryptor.encryptRequest(request.body());
        } catch (Exception unused2) {
        }
        TextUtils.isEmpty(str);
        if (encryptResult != null && encryptResult.isSuccess() && encryptResult.getBody() != null) {
            // The original request is rebuilt with only its body replaced by the encrypted one.
            RawResponse proceed = chain.a(request.newBuilder().body(encryptResult.getBody()).build());
            System.currentTimeMillis();
            try {
                ResponseBody responseBody;
                try {
                    // If decryption throws, the upstream body is returned as it is.
                    responseBody = ResponseDecryptor.decrypt(encryptResult.getToken(), proceed.body());
                } catch (Exception unused3) {
                    responseBody = proceed.body();
                }
                // The rebuilt response copies url, code and reason from the upstream response and
                // carries the decrypted body.
                return new RawResponse.ResponseBuilder().url(proceed.url()).code(proceed.code()).reason(proceed.reason()).body(responseBody).build();
            } finally {
                TextUtils.isEmpty(str);
            }
        }
        return chain.a(request);
    }
}

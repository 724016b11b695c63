/*
 * Computes a request signature from the URL, method, Content-MD5 header and body content type,
 * passing them with the header list and aksk to SignatureUtils.calculateSignature.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.util.List;

public class RequestSigner {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3099836393216115400L);
    }

    public static String signRequest(Request request, String aksk, List<Header> headerList) {
        Object[] args = {request, aksk, headerList};
        ChangeQuickRedirect redirect = RequestSigner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11636692)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 11636692);
        }
        String contentMd5 = request.header("Content-MD5");
        if (contentMd5 == null) {
            contentMd5 = "";
        }
        String signature = "";
        // Any exception from the calculation is printed and an empty string is returned, so
        // callers cannot tell a failure from an empty signature.
        try {
            signature = SignatureUtils.calculateSignature(request.url(), request.method(), contentMd5,
                    getBodyContentType(request.body()), headerList, aksk);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Returns an empty string when the body or its content type is null, so a missing type reaches
     * the signer as an empty string, just as a missing Content-MD5 does.
     */
    private static String getBodyContentType(RequestBody body) {
        Object[] args = {body};
        ChangeQuickRedirect redirect = RequestSigner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15269476)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 15269476);
        }
        String contentType = "";
        if (body == null) {
            return contentType;
        }
        return body.contentType() != null ? body.contentType() : contentType;
    }
}

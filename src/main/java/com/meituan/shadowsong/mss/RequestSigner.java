/*
 * Builds a signature string for an outgoing request. It reads the request's Content-MD5 header and
 * its body content type, turning either into an empty string when absent. It then passes them,
 * with the URL, method, user headers and mtAk, to LoadState.computeSignature. Both methods first
 * check PatchProxy and return a patched result when one applies.
 */
package com.meituan.shadowsong.mss;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.util.ArrayList;
import java.util.List;

public class RequestSigner {

    /**
     * Public and static so it can be assigned from outside; both methods pass it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-visible, mutable list filled once by the static initializer below, in insertion
     * order, with no duplicate check.
     */
    static List<String> subResources = new ArrayList<>();

    static {
        com.meituan.android.paladin.b.a("636a433cce0cffbdb7916805968a8285");
        //sub-resources list.
        subResources.add("acl");
        subResources.add("uploads");
        subResources.add("location");
        subResources.add("cors");
        subResources.add("logging");
        subResources.add("website");
        subResources.add("lifecycle");
        subResources.add("delete");
        subResources.add("uploadId");
        subResources.add("partNumber");
        subResources.add("response-content-type");
        subResources.add("response-content-language");
        subResources.add("response-expires");
        subResources.add("response-cache-control");
        subResources.add("response-content-disposition");
        subResources.add("response-content-encoding");
        subResources.add("domain");
        subResources.add("notification");
        subResources.add("policy");
        subResources.add("requestPayment");
        subResources.add("torrent");
        subResources.add("versionId");
        subResources.add("versioning");
        subResources.add("versions");
        subResources.add("security-token");
    }

    /**
     * Returns the result of computeSignature, or an empty string if that call throws; the
     * exception is printed, not rethrown.
     */
    public static String signRequest(Request request, String mtAk, List<Header> userHeaders) {
        // Robust hot-patch dispatch
        Object[] args = {request, mtAk, userHeaders};
        ChangeQuickRedirect redirect = RequestSigner.changeQuickRedirect;
        // When PatchProxy reports support, the dispatched result is returned and none of the code
        // below runs.
        if (PatchProxy.isSupport(args, null, redirect, true, "69514f907c58338ad8de9b14868558a4",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true,
                    "69514f907c58338ad8de9b14868558a4");
        }

        String md5 = request.header("Content-MD5");
        // A request without this header passes "" as md5, so computeSignature never receives null
        // for it.
        if (request.header("Content-MD5") == null) {
            md5 = "";
        }

        String s = "";
        try {
            s = LoadState.computeSignature(request.url(), request.method(), md5,
                    contentTypeOf(request.body()), userHeaders, mtAk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    private static String contentTypeOf(RequestBody body) {
        // Robust hot-patch dispatch
        Object[] args = {body};
        ChangeQuickRedirect redirect = RequestSigner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "6ad62ccadce925fb8228489a156c7af7",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true,
                    "6ad62ccadce925fb8228489a156c7af7");
        }

        // A request with no body, such as a plain GET, signs with an empty content type.
        if (body == null) {
            return "";
        }

        // A missing media type also becomes "", so the signer gets the same value for "no body"
        // and "no type".
        return body.contentType() == null ? "" : body.contentType();
    }

}

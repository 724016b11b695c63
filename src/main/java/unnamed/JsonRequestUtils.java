/*
 * Decides whether a retrofit2 request carries JSON by looking at its body's content type.
 * isJsonRequest unwraps the request and hands its body to isJsonBody.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;

public class JsonRequestUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-888662926086798717L);
    }

    public static boolean isJsonBody(RequestBody requestBody) {
        Object[] objArr = {requestBody};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4174483)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4174483)).booleanValue();
        } else if (requestBody == null) {
            return false;
        } else {
            String contentType = requestBody.contentType();
            // This is a case-sensitive substring test. "application/json; charset=utf-8" and
            // "application/vnd.api+json" both pass, "Application/JSON" does not, and a null
            // content type gives false.
            return contentType != null && contentType.contains("json");
        }
    }

    public static boolean isJsonRequest(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6101080)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6101080)).booleanValue();
        }
        // A null request gives false, and a null body gives false through isJsonBody, so neither
        // throws.
        return request != null && isJsonBody(request.body());
    }
}

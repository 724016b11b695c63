/*
 * Carries a request URL and its header map as a plain value object. The two-argument constructor
 * stores both as given, and the getters return those same references.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class KeyValueRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;
    public Map<String, String> headers;

    static {
        com.meituan.android.paladin.a.c(-1074085252662555470L);
    }

    public KeyValueRequest(String str, Map<String, String> map) {
        Object[] objArr = {str, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13200374)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13200374);
            return;
        }
        this.url = str;
        this.headers = map;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Leaves url and headers null and does no PatchProxy check, unlike the other constructor.
     */
    public KeyValueRequest() {
    }
}

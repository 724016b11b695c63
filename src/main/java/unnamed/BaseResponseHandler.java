package unnamed;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.cache.Cache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache-backed response handler over a TagStore. Subclasses turn a stored Cache entry into a
 * Response for its request; entry headers are kept as a JSON string.
 */
public abstract class BaseResponseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TagStore tagStore;

    public BaseResponseHandler(TagStore tagStore) {
        Object[] objArr = {tagStore};
        ChangeQuickRedirect changeQuickRedirect = BaseResponseHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2318406)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2318406);
            return;
        }
        this.tagStore = tagStore;
    }

    public abstract Response cachedResponse(Request request, Cache cache);

    @SuppressWarnings("unchecked")
    public HashMap<String, String> parseHeaders(String headersString) {
        Object[] objArr = {headersString};
        ChangeQuickRedirect changeQuickRedirect = BaseResponseHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6620913)) {
            return (HashMap<String, String>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6620913);
        }
        // Null gives null; malformed JSON is rethrown unchecked.
        if (headersString == null) {
            return null;
        }
        HashMap<String, String> result = new HashMap<>();
        try {
            JSONObject jsonData = new JSONObject(headersString);
            Iterator<String> iterator = jsonData.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                result.put(key, jsonData.getString(key));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return result;
    }
}

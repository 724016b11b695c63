/*
 * Holds a response body and an extra object, which go to the superclass, plus a request id and the
 * response headers as a JSON object string. headers() turns that string into a list of name/value
 * pairs on its first call and caches the list for later calls.
 */
package unnamed;

import com.dianping.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析以json字符串形式返回的header信息。
 */
public class JsonHeaderRequest extends Outcome2 implements HttpResponseInfo {
    static {
        com.meituan.android.paladin.a.c(4176725081857428960L);
    }
    public String headersJson;
    public List<Header3> cachedHeaders = null;
    public long requestId;

    public JsonHeaderRequest(long requestId, byte[] result, String headersJson, Object extra) {
        super(result, extra);
        this.requestId = requestId;
        this.headersJson = headersJson;
    }

    /**
     * Each top-level key becomes one pair, valued through getString, e.g.
     * {"Content-Type":"text/html"} gives one pair. A null string gives null, and malformed JSON is
     * rethrown as an unchecked RuntimeException.
     */
    private List<Header3> parseHeaders(String headersJson) {
        if (headersJson == null) {
            return null;
        }
        List<Header3> res = new ArrayList<Header3>();
        try {
            JSONObject object = new JSONObject(headersJson);
            for (Iterator<String> iter = object.keys(); iter.hasNext(); ) {
                String key = iter.next();
                Header3 pair = new BasicNameValuePair(key, object.getString(key));
                res.add(pair);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return res;
    }

    @Override
    public int statusCode() {
        return 0;
    }

    @Override
    public List<Header3> headers() {
        // A null cache triggers parsing, so when headersJson is null every call parses again and
        // returns null.
        if (cachedHeaders == null) {
            cachedHeaders = parseHeaders(headersJson);
        }
        return cachedHeaders;
    }

    public long getRequestId() {
        return requestId;
    }
}

/*
 * Turns a RequestData2 into JSON bytes with one-letter keys for token, headers, name, url and an
 * optional timeout. Output is produced only when the request has retryEnabled set.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 进行json序列化
public class JsonRequestEncoder implements RequestSerializer {

    @Override
    public byte[] serialize(RequestData2 request, boolean tracking) throws Exception {
        if (request == null) {
            return new byte[0];
        }
        // A null request, or one without retryEnabled, yields a zero-length array instead of JSON.
        if (request.retryEnabled) {
            try {
                JSONObject json = new JSONObject();
                json.put("m", request.token);

                JSONObject headers = new JSONObject();
                Map<String, String> map = request.headers;
                if (map != null) {
                    for (Map.Entry<String, String> header : map.entrySet()) {
                        headers.put(header.getKey(), header.getValue());
                    }
                }
                json.put("h", headers);
                json.put("u", request.name);
                json.put("i", request.url);
                // A timeout of 0 or below leaves out the "t" key; 3000 gives "t":3000.
                if (request.timeoutMillis > 0) {
                    json.put("t", request.timeoutMillis);
                }
                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                return json.toString().getBytes();
            } catch (JSONException e) {
                throw e;
            }
        }
        return new byte[0];
    }

    @Override
    public ByteResult getBodyFactory() {
        return BytesUtils.DEFAULT_RESULT;
    }
}

package unnamed;

import java.util.Map;

/**
 * The answer recorded for a request: status code, headers and body.
 */
public class ResponseContent {
    public int statusCode;
    public Map<String, String> headers;
    public byte[] data;

    public ResponseContent(int statusCode, Map<String, String> headers, byte[] data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }
}

package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What a WebSocket connection is opened with: the url and the headers of the handshake.
 */
public class WebSocketRequest {
    private final String url;
    private final Map<String, String> headers;

    public WebSocketRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
    }

    public String url() {
        return url;
    }

    public Map<String, String> headers() {
        return Collections.unmodifiableMap(headers);
    }
}

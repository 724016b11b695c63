package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain HTTP request to the merchant gateway: url, method, an optional body stream and the
 * headers, which setHeaders replaces. A timeout of 0 leaves the choice to the service.
 */
public class GatewayRequestFactory implements HttpRequest7 {
    private final String url;
    private final String method;
    private final InputStream body;
    private final long timeout;
    private List<Header3> headers = new ArrayList<>();
    private boolean statisticsDisabled;

    public GatewayRequestFactory(String url, String method, InputStream body) {
        this(url, method, body, 0L);
    }

    public GatewayRequestFactory(String url, String method, InputStream body, long timeout) {
        this.url = url;
        this.method = method == null ? "GET" : method;
        this.body = body;
        this.timeout = timeout;
    }

    /** A GET of the url. */
    public static GatewayRequestFactory create(String url) {
        return new GatewayRequestFactory(url, "GET", null);
    }

    /** A GET of the url. */
    public static GatewayRequestFactory createGet(String url) {
        return create(url);
    }

    /** A GET of the url. */
    public static GatewayRequestFactory createRequest(String url) {
        return create(url);
    }

    /** A POST to the url without a body; the parameters travel in the url. */
    public static GatewayRequestFactory createPost(String url) {
        return new GatewayRequestFactory(url, "POST", null);
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public List<Header3> headers() {
        return headers;
    }

    @Override
    public InputStream bodyStream() {
        return body;
    }

    @Override
    public String method() {
        return method;
    }

    @Override
    public long timeout() {
        return timeout;
    }

    @Override
    public void setHeaders(List<Header3> list) {
        headers = list == null ? new ArrayList<Header3>() : list;
    }

    /** Whether the network statistics leave this request out. */
    public boolean isStatisticsDisabled() {
        return statisticsDisabled;
    }

    public void setStatisticsDisabled(boolean disabled) {
        statisticsDisabled = disabled;
    }
}

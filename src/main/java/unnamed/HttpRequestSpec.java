package unnamed;

import java.io.InputStream;
import java.util.List;

/**
 * What the HTTP transport reads of a request: url, method, headers, body stream and its timeouts.
 */
public interface HttpRequestSpec extends UrlSource, HasUrl {
    String method();

    List<NameValuePair3> headers();

    InputStream body();

    int connectTimeout();

    int readTimeout();
}

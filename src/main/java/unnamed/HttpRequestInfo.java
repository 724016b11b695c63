/*
 * A read-only description of an HTTP request: method, URL, headers, body, charset and content
 * type.
 */
package unnamed;

import java.util.Map;

public interface HttpRequestInfo {
    String getBody();

    String getCharset();

    String getContentType();

    Map<String, Object> getHeaders();

    String getMethod();

    String getUrl();
}

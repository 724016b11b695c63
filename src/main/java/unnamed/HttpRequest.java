package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A request built field by field; GET and UTF-8 form content unless set otherwise.
 */
public class HttpRequest implements HttpRequestInfo {
    private String url;
    private String method = "GET";
    private String body;
    private String charset = "application/x-www-form-urlencoded;charset=UTF-8";
    private String contentType = "application/x-www-form-urlencoded";
    private Map<String, Object> headers = new HashMap<>();

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public Map<String, Object> getHeaders() {
        return headers;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getUrl() {
        return url;
    }
}

/*
 * Builds a storage request from a method, URL and headers, using a single octet-stream
 * Content-Type header when the list is null or empty.
 */
package unnamed;

import com.meituan.android.mss.net.MssBaseRequest;

import java.util.Collections;
import java.util.List;

/**
 * Mss 请求，未指定请求头时设置Content-Type为application/octet-stream
 */
public class MssHeaderRequest extends MssBaseRequest {

    public MssHeaderRequest(String method, String url, List<NameValuePair2> headers) {
        this.c = method;
        this.d = url;
        if (headers != null && !headers.isEmpty()) {
            this.b = headers;
        } else {
            // singletonList is immutable, so adding headers later would throw.
            this.b = Collections.singletonList(new NameValuePair2
                    ("Content-Type", "application/octet-stream"));
        }
    }
}

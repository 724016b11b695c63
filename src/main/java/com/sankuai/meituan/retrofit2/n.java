package com.sankuai.meituan.retrofit2;

import java.util.List;
import java.util.Map;

/**
 * The headers of one request as the event-source task builds them: made from a name to value map,
 * read by name (any case) and handed to the request builder as a list.
 */
public final class n {
    private final Headers headers;

    private n(Headers headers) {
        this.headers = headers;
    }

    public static n e(Map<String, String> map) {
        return new n(Headers.of(map));
    }

    /** The value of the named header, or null. */
    public String a(String name) {
        return headers.get(name);
    }

    public List<Header> b() {
        return headers.get();
    }
}

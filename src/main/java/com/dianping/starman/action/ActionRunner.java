/*
 * Contract for running an action, covering preparation, setting single-valued or multi-valued
 * headers, and execution. Execution may throw any Exception and returns an ActionResponse. That
 * response exposes the body as a stream that may throw IOException, the header map, and flags for
 * cached, redirect and success.
 */
package com.dianping.starman.action;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface ActionRunner {

    void prepare();

    void setHeader(final String field, final String newValue);

    void setHeaders(final String field, final List<String> newValue);

    ActionResponse execute() throws Exception;

    interface ActionResponse {

        InputStream openStream() throws IOException;

        Map<String, List<String>> getHeaders();

        boolean isCached();

        boolean isRedirect();

        boolean isSuccessful();
    }
}

/*
 * Cache that is initialized with a Context and returns a MimeTypeInputStream for a given URL and
 * MIME type.
 */
package com.dianping.titans.cache;

import android.content.Context;

public interface WebResourceCache {
    void initialize(Context context);
    MimeTypeInputStream getCachedStream(Context context, String url, String mimeType);
}

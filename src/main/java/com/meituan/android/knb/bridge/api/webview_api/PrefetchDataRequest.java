/*
 * Identifies prefetched data by prefetch id and key; both must be non-empty.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class PrefetchDataRequest {
    public String prefetchId;
    public String key;
}

package com.meituan.msi.request;

import java.util.Map;

/**
 * A host's common params of MSI network requests, registered (through the service loader) under the key that
 * requests name in their commonParamsKeys.
 */
public interface IMsiNetworkCommonParams {
    /** The params to put in the request's headers, or null. */
    Map<String, Object> a();

    /** The params to put in the request's body (or URL query), or null. */
    Map<String, Object> b();
}

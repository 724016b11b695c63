package com.meituan.android.common.dfingerprint;

import com.meituan.android.common.dfingerprint.network.ContentType;

/**
 * Constants of the fingerprint SDK that the risk interceptors share.
 */
public final class DFPConfigs {
    private DFPConfigs() {
    }

    /** The MIME type for a content type, e.g. "application/json". */
    public static String getContentType(ContentType type) {
        return type != null ? type.value : "";
    }
}

package com.sankuai.waimai.alita.core.config;

import android.support.annotation.NonNull;

/**
 * Config manager of one Alita business; registries look it up by its business key.
 */
public class AlitaBizConfigManager {
    private final String bizKey;

    public AlitaBizConfigManager(@NonNull String bizKey) {
        this.bizKey = bizKey;
    }

    /** The business key this manager serves. */
    @NonNull
    public String g() {
        return this.bizKey;
    }
}

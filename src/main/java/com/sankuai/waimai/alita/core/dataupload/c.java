package com.sankuai.waimai.alita.core.dataupload;

/**
 * Part of a plain stand-in for the Alita on-device engine (the maker's own SDK, not served; names
 * kept as the callers use them): one data-upload entry, named by the key b() gives.
 */
public class c {
    private final String a;

    public c(String key) {
        this.a = key;
    }

    /** The key the entry is registered and looked up under. */
    public String b() {
        return a;
    }
}

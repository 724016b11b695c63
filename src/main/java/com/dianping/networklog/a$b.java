package com.dianping.networklog;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvlinker.stub.IHorn;

/**
 * Reads Logan's Horn config ("logan-android-v2") from the cache of the Horn that NVLinker holds.
 */
public class a$b {

    /**
     * The cached config text, or null when NVLinker has no Horn or reading fails.
     */
    public String a() {
        try {
            IHorn horn = NVLinker.getHorn();
            return horn == null ? null : horn.accessCache("logan-android-v2");
        } catch (Throwable t) {
            return null;
        }
    }
}

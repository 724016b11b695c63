/*
 * Builds one encoder table and one decoder table when the class loads, both from the same code and
 * code-length arrays. Because of this the two always share one set of definitions, and the tables
 * exist before any code can read these final fields.
 */
package com.dianping.nvnetwork.tnold.zip.hpack;

import com.meituan.robust.ChangeQuickRedirect;

public final class HpackTables {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HpackEncoderTable encoderTable;
    public static final HpackDecoderTable decoderTable;

    static {
        com.meituan.android.paladin.b.a(-8762022672951587461L);
        encoderTable = new HpackEncoderTable(HpackUtil.codes, HpackUtil.codeLengths);
        decoderTable = new HpackDecoderTable(HpackUtil.codes, HpackUtil.codeLengths);
    }
}

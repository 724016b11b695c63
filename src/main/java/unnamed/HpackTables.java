/*
 * Holds two shared HPACK helpers, a StaticTable and a HuffmanEncoder, each built once at class
 * load from the same HpackUtil code and code-length arrays.
 */
package unnamed;

import com.dianping.nvnetwork.tnold.zip.hpack.HpackUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public final class HpackTables {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final StaticTable STATIC_TABLE;
    public static final HuffmanEncoder HUFFMAN_TABLE;

    static {
        Paladin.register(-8762022672951587461L);
        STATIC_TABLE = new StaticTable(HpackUtil.codes, HpackUtil.codeLengths);
        HUFFMAN_TABLE = new HuffmanEncoder(HpackUtil.codes, HpackUtil.codeLengths);
    }

}

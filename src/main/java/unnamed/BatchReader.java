package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root table of one batch of a cached rendering document: a little-endian flat buffer whose field
 * slot 4 holds the vector of command entries, each read through a ByteBufferTable.
 */
public final class BatchReader extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6211578040327150961L);
    }

    /**
     * Points reader at the root table of byteBuffer and returns it.
     */
    public static BatchReader load(ByteBuffer byteBuffer, BatchReader reader) {
        Object[] objArr = {byteBuffer, reader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4418207)) {
            return (BatchReader) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4418207);
        }
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        reader.init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
        return reader;
    }

    /**
     * Fills entry with the command at index i (below getCount()); null when the vector is absent.
     */
    public ByteBufferTable readEntry(ByteBufferTable entry, int i) {
        Object[] objArr = {entry, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9240131)) {
            return (ByteBufferTable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9240131);
        }
        int offset = offset(4);
        return offset != 0 ? entry.reset(indirect(readVector(offset) + (i * 4)), this.bb) : null;
    }

    /**
     * The number of command entries; an absent vector counts as empty.
     */
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3016652)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3016652)).intValue();
        }
        int offset = offset(4);
        return offset != 0 ? readVectorLength(offset) : 0;
    }
}

package unnamed;

import java.nio.ByteBuffer;

/**
 * Read accessor over one element table of a props table's vector (see {@link ByteTable}). One instance can be
 * repointed with reinit and reused.
 */
public final class RecordStruct extends FlatTable {

    public RecordStruct reinit(int index, ByteBuffer buffer) {
        init(index, buffer);
        return this;
    }
}

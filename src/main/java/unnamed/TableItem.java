package unnamed;

import java.nio.ByteBuffer;

/**
 * One item of a BinaryTable's item vector (slot 38), pointed at its position by __assign.
 */
public class TableItem extends FlatTable {

    public TableItem __assign(int offset, ByteBuffer byteBuffer) {
        init(offset, byteBuffer);
        return this;
    }
}

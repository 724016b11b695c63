package unnamed;

import java.nio.ByteBuffer;

/**
 * An element table of a flat buffer's table vector. The readers that hand one out point it at the
 * element's position (assign, wrap and reinit all do that) and return it.
 */
public class BufferTable extends FlatTable {

    public BufferTable assign(int offset, ByteBuffer byteBuffer) {
        init(offset, byteBuffer);
        return this;
    }

    public BufferTable wrap(int offset, ByteBuffer byteBuffer) {
        return assign(offset, byteBuffer);
    }

    public BufferTable reinit(int offset, ByteBuffer byteBuffer) {
        return assign(offset, byteBuffer);
    }
}

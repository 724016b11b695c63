/*
 * Wraps a little-endian ByteBuffer as a typed chunk. It records a total length of 12 plus the
 * bytes remaining in the buffer when the packet is built. getBytes copies out whatever currently
 * lies between the buffer's position and limit.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class ChunkPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int chunkType;
    public int totalLength;
    /**
     * This field holds the caller's buffer itself, not a copy, so later changes to its position or
     * limit change what getBytes returns but not totalLength.
     */
    public ByteBuffer data;

    static {
        com.meituan.android.paladin.Paladin.record(-8730603408858693231L);
    }

    public ChunkPacket(int chunkType, ByteBuffer data) {
        Object[] params = {chunkType, data};
        ChangeQuickRedirect redirect = ChunkPacket.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 1760829)) {
            PatchProxy.accessDispatch(params, this, redirect, 1760829);
            return;
        }
        this.chunkType = chunkType;

        // Any other byte order is rejected with IllegalArgumentException, so a successfully built
        // packet always holds a little-endian buffer.
        if (data.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }

        this.data = data;

        int dataLength = data.remaining();

        // Example: a buffer with position 4 and limit 20 has 16 remaining bytes, which gives a
        // totalLength of 28.
        this.totalLength = 12 + dataLength;
    }

    public byte[] getBytes() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = ChunkPacket.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11519423)) {
            return (byte[]) PatchProxy.accessDispatch(params, this, redirect, 11519423);
        }
        // array() needs a heap buffer that has an accessible backing array. The copy range is
        // shifted by arrayOffset, so a slice with arrayOffset 8, position 2 and limit 10 copies
        // backing indices 10 to 18. The buffer's position is left unchanged.
        byte[] bytes = data.array();
        int arrayOffset = data.arrayOffset();
        bytes = Arrays.copyOfRange(bytes, arrayOffset + data.position(), arrayOffset + data.limit());
        return bytes;
    }

    public int getChunkType() {
        return chunkType;
    }

    public int getTotalLength() {
        return totalLength;
    }
}

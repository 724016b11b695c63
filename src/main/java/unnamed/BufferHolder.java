/*
 * Wraps a ByteBuffer so it can be passed around, copied into another holder and measured; of is a
 * plain factory for the constructor. Each method first asks the Robust PatchProxy whether a
 * replacement is installed for it and, if so, returns that replacement's result instead of running
 * its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public class BufferHolder implements Copyable<BufferHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ByteBuffer buffer;
    /**
     * Starts false in the constructor; no method in this class changes it or reads it.
     */
    public boolean released;

    static {
        com.meituan.android.paladin.a.c(-7123067158253278608L);
    }

    public BufferHolder(ByteBuffer returnedBuffer) {
        Object[] objArr = {returnedBuffer};
        ChangeQuickRedirect changeQuickRedirect = BufferHolder.changeQuickRedirect;
        // When the redirect supports this constructor, the replacement runs instead and the fields
        // here keep their Java defaults.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3835379)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3835379);
            return;
        }
        this.released = false;
        this.buffer = returnedBuffer;
    }

    public static BufferHolder of(ByteBuffer returnedBuffer) {
        Object[] objArr = {returnedBuffer};
        ChangeQuickRedirect changeQuickRedirect = BufferHolder.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7903051) ? 
                (BufferHolder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7903051) :
                new BufferHolder(returnedBuffer);
    }

    @Override
    public void copyFrom(BufferHolder bufferHolder) {
        // Shares the other holder's buffer object rather than copying its bytes; the released flag
        // is left as it was.
        this.buffer = bufferHolder.buffer;
    }

    public ByteBuffer getBuffer() {
        return this.buffer;
    }

    public int getLength() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BufferHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15644857)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15644857)).intValue();
        }
        ByteBuffer byteBuffer = this.buffer;
        // A holder with no buffer reports a length of 0.
        if (byteBuffer != null) {
            // Counts the whole backing array, not the bytes between position and limit, so a
            // buffer over a 1024-byte array reports 1024 even after reads; the buffer must be
            // backed by an accessible array.
            return byteBuffer.array().length;
        }
        return 0;
    }
}

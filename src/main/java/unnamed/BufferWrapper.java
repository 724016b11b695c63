/*
 * Keeps a ByteBuffer in its own field on top of BufferHolder and answers getBuffer from that
 * field, which copyFrom can point at another holder's buffer. Each method first asks the patch
 * redirect whether to hand off the call, and runs its plain body only when the redirect declines.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public class BufferWrapper extends BufferHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ByteBuffer buffer2;
    public byte order;

    static {
        com.meituan.android.paladin.a.c(7913566948896663272L);
    }

    public static BufferWrapper wrap(ByteBuffer buffer) {
        Object[] args = new Object[]{buffer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static factory that gives the same result as the constructor unless the patch redirect
        // takes the call.
        return PatchProxy.isSupport(args, (Object)null, redirect, 7774226) ? (BufferWrapper)PatchProxy.accessDispatch(args, (Object)null, redirect, 7774226) : new BufferWrapper(buffer);
    }

    public BufferWrapper(ByteBuffer buffer) {
        super(buffer);
        Object[] args = new Object[]{buffer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, redirect, 4176084)) {
            this.order = 2;
            this.buffer2 = buffer;
        } else {
            PatchProxy.accessDispatch(args, this, redirect, 4176084);
        }
    }

    @Override
    public void copyFrom(BufferHolder holder) {
        Object[] args = new Object[]{holder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10912156)) {
            PatchProxy.accessDispatch(args, this, redirect, 10912156);
        } else {
            // Points this wrapper at whatever buffer the other holder returns, and leaves the
            // value passed to the superclass constructor as it was.
            this.buffer2 = holder.getBuffer();
        }
    }

    @Override
    public ByteBuffer getBuffer() {
        return this.buffer2;
    }
}

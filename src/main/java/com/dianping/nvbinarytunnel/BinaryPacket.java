/*
 * Wraps a ByteBuffer as a DataSegment tagged with type 2 and lets that buffer be swapped later.
 * update copies in the buffer of another segment, and getBuffer returns the field held here, so
 * after an update the packet reports the new buffer. wrap is a static shorthand for the
 * constructor.
 */
package com.dianping.nvbinarytunnel;

import com.dianping.nvtunnelkit.core.Updatable;
import com.dianping.nvtunnelkit.kit.DataSegment;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public class BinaryPacket extends DataSegment implements Updatable<DataSegment> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("7c456a0bb87fb7891197c93df73e5161");
    }

    public ByteBuffer buffer;
    public byte type;

    public BinaryPacket(ByteBuffer buffer) {
        super(buffer);
        // When a redirect is registered for this constructor, PatchProxy runs instead and the
        // early return skips both assignments, leaving type at 0 and buffer null.
        if (PatchProxy.isSupport(new Object[]{buffer}, this,
                changeQuickRedirect, 4176084)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, 4176084);
            return;
        }
        type = 2;
        this.buffer = buffer;
    }

    @Override
    public void update(DataSegment dataSegment) {
        if (PatchProxy.isSupport(new Object[]{dataSegment}, this,
                changeQuickRedirect, 10912156)) {
            PatchProxy.accessDispatch(new Object[]{dataSegment}, this,
                    changeQuickRedirect, 10912156);
            return;
        }
        // Only the buffer is replaced; type keeps whatever value it had.
        this.buffer = dataSegment.getBuffer();
    }

    @Override
    public ByteBuffer getBuffer() {
        return buffer;
    }

    /**
     * Gives the same result as new BinaryPacket(buffer) unless a redirect supplies the packet.
     */
    public static BinaryPacket wrap(ByteBuffer buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, null,
                changeQuickRedirect, 7774226)) {
            return (BinaryPacket) PatchProxy.accessDispatch(new Object[]{buffer},
                    null, changeQuickRedirect, 7774226);
        }
        return new BinaryPacket(buffer);
    }
}

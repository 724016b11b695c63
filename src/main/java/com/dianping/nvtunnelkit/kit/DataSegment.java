package com.dianping.nvtunnelkit.kit;

import java.nio.ByteBuffer;

/**
 * A piece of data that travels through a tunnel: the bytes between the buffer's position and its
 * limit.
 */
public class DataSegment {
    private ByteBuffer buffer;

    public DataSegment(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }
}

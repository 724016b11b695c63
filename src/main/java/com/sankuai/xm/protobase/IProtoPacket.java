package com.sankuai.xm.protobase;

import java.nio.ByteBuffer;

/**
 * A protocol packet of the older link layer: encodes itself into bytes and decodes itself from
 * bytes, at the start of an array or at a buffer's position.
 */
public interface IProtoPacket {

    byte[] marshall();

    void marshall(ByteBuffer buff);

    void unmarshall(byte[] buff);

    void unmarshall(ByteBuffer buff);

    void clear();

    IProtoPacket copy();
}

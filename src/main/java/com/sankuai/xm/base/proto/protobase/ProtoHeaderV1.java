/*
 * Holds the header fields mLen, mUri and mAppid; getLen always returns the constant 10, never
 * mLen, which equals int + int + short = 4 + 4 + 2 bytes.
 */
package com.sankuai.xm.base.proto.protobase;

public class ProtoHeaderV1 implements IProtoHeader{
    public final static int PACKET_HEAD_LENGTH    = 10;   // 包头总长度
    public ProtoHeaderV1() {  }

    @Override
    public int getLen() { return PACKET_HEAD_LENGTH; }

    public int mLen;
    public int mUri;
    public short mAppid;
}

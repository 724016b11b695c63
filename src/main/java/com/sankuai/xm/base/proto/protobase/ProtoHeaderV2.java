package com.sankuai.xm.base.proto.protobase;

/**
 * Header of the second packet version, 14 bytes: length (int) at 0, uri (int) at 4, appid (short)
 * at 8 and the request sequence (int) at 10, by which a response is matched to its request.
 */
public class ProtoHeaderV2 implements IProtoHeader {
    public final static int PACKET_HEAD_LENGTH = 14;

    public int mLen;
    public int mUri;
    public short mAppid;
    public int mRequestSeq;

    @Override
    public int getLen() {
        return PACKET_HEAD_LENGTH;
    }
}

package com.sankuai.xm.base.proto.protobase;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Packet with a ProtoHeaderV2. Each marshall takes a new request sequence unless one was set.
 */
public class ProtoPacketV2 extends ProtoPacketBase<ProtoHeaderV2> {

    private static final AtomicInteger sRequestSeq = new AtomicInteger();

    public ProtoHeaderV2 mHeader = new ProtoHeaderV2();
    public String mDeviceId;

    public ProtoPacketV2() {
    }

    public ProtoPacketV2(int uri) {
        mHeader.mUri = uri;
    }

    /** The header of a marshalled packet, or null when data is too short to hold one. */
    public static ProtoHeaderV2 getPacketHeader(byte[] data) {
        if (data == null || data.length < ProtoHeaderV2.PACKET_HEAD_LENGTH) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        ProtoHeaderV2 header = new ProtoHeaderV2();
        header.mLen = buffer.getInt();
        header.mUri = buffer.getInt();
        header.mAppid = buffer.getShort();
        header.mRequestSeq = buffer.getInt();
        return header;
    }

    @Override
    public ProtoHeaderV2 header() {
        return mHeader;
    }

    @Override
    public byte[] marshall() {
        checkAndAdjustSize(0);
        if (mHeader.mRequestSeq == 0) {
            mHeader.mRequestSeq = sRequestSeq.incrementAndGet();
        }
        mHeader.mLen = mInBuffer.position();
        mInBuffer.putInt(0, mHeader.mLen);
        mInBuffer.putInt(4, mHeader.mUri);
        mInBuffer.putShort(8, mHeader.mAppid);
        mInBuffer.putInt(10, mHeader.mRequestSeq);
        byte[] bytes = new byte[mHeader.mLen];
        ((Buffer) mInBuffer).position(0);
        mInBuffer.get(bytes);
        mInBuffer = null;
        return bytes;
    }

    @Override
    public void unmarshall(byte[] bytes) {
        mOutBuffer = ByteBuffer.wrap(bytes);
        mHeader.mLen = popInt();
        mHeader.mUri = popInt();
        mHeader.mAppid = popShort();
        mHeader.mRequestSeq = popInt();
    }

    @Override
    public void setUri(int uri) {
        mHeader.mUri = uri;
    }

    @Override
    public int getUri() {
        return mHeader.mUri;
    }

    public void setAppId(short appId) {
        mHeader.mAppid = appId;
    }

    public short getAppid() {
        return mHeader.mAppid;
    }

    public int getRequestSeq() {
        return mHeader.mRequestSeq;
    }

    public void setRequestSeq(int seq) {
        mHeader.mRequestSeq = seq;
    }

    @Override
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public String getDeviceId() {
        return mDeviceId;
    }
}

/*
 * Carries a key-exchange request under URI_PEXCHANGREQ: a short key type followed by two byte
 * arrays, the key and extra data.
 */
package com.sankuai.xm.proto.login;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * xm交换秘钥请求
 */
public class PExchangeReq extends ProtoPacket {

    /**
     * 秘钥类型
     */
    public short keyType;
    /**
     * 秘钥数据
     */
    public byte[] key;
    /**
     * 额外数据
     */
    public byte[] extern;

    public PExchangeReq() {
    }

    @Override
    public byte[] marshall() {
        setUri(LoginUris.URI_PEXCHANGREQ);
        pushShort(keyType);
        // key and extern go out in this order through pushBytes and come back through popBytes.
        // Swapping them here or in unmarshall would mix up the two arrays.
        pushBytes(key);
        pushBytes(extern);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        keyType = popShort();
        key = popBytes();
        extern = popBytes();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PExchangeReq={");
        sb.append("keyType=").append(keyType);
        sb.append(", key=").append(key);
        sb.append(", extern=").append(extern);
        sb.append('}');
        return sb.toString();
    }
}

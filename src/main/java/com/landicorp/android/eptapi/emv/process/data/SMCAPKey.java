/*
 * Holds a key record as CStruct fields: a 5-byte RID, an index byte, a 256-byte key buffer with
 * its own length byte, and a 4-byte date. Only the key is variable length; setPubKey stores the
 * argument's length and getPubKey returns that many bytes.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.ByteUtils;
import com.landicorp.android.eptapi.utils.CStruct;

/**
 * CA公钥数据
 */
public class SMCAPKey extends CStruct {
    private static final long serialVersionUID = 1L;

    /**
     * RID
     */
    byte[] auRid = new byte[5];
    /**
     * CA Key Index
     */
    byte ucIndex;
    /**
     * Key length
     */
    byte ucKeyLen;
    /**
     * Key value of CA public key
     */
    byte[] auPubKey = new byte[256];

    /**
     * Expired date
     */
    byte[] auExpDate = new byte[4];

    /**
     * Gives the field names in declaration order, with ucKeyLen just before the key buffer it
     * measures.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{
                "auRid",
                "ucIndex",
                "ucKeyLen",
                "auPubKey",
                "auExpDate",
        };
    }

    public byte[] getRid() {
        return auRid;
    }

    public void setRid(byte[] auRid) {
        setBytes(this.auRid, auRid);
    }

    public byte getIndex() {
        return ucIndex;
    }

    public void setIndex(byte ucIndex) {
        this.ucIndex = ucIndex;
    }

    public byte[] getExpDate() {
        return auExpDate;
    }

    public void setExpDate(byte[] auExpDate) {
        setBytes(this.auExpDate, auExpDate);
    }

    public byte[] getPubKey() {
        // Masking with 0xFF lets lengths of 128 to 255 read back correctly; a 248-byte key is
        // stored as -8 and read as 248.
        return ByteUtils.copyOfRange(auPubKey, 0, ucKeyLen & 0xFF);
    }

    public void setPubKey(byte[] auPubKey) {
        setBytes(this.auPubKey, auPubKey);
        this.ucKeyLen = (byte) ((auPubKey == null) ? 0 : auPubKey.length);
    }

}

/*
 * Carries one certification authority public key record: RID, key index, modulus, exponent, expiry
 * date, hash algorithm flag and hash. The modulus and exponent are variable-length, and each pairs
 * a fixed buffer with a one-byte length that its setter writes and its getter uses to trim. The
 * other arrays are returned as the stored arrays.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

/**
 * 公钥信息。
 */
public class CAPKey extends CStruct {

    /**
     * 应用标识。
     */
    byte[] auRid = new byte[5];

    /**
     * 应用索引号。
     */
    byte ucIndex;

    /**
     * 公钥模长度。
     */
    byte ucModLen;

    /**
     * 公钥模。
     */
    byte[] auMod = new byte[256];

    /**
     * 公钥指数长度。
     */
    byte ucExpLen;

    /**
     * 公钥指数。
     */
    byte[] auExp = new byte[3];

    /**
     * CA公钥失效时间。
     */
    byte[] auExpDate = new byte[4];

    /**
     * 哈希算法标识。
     */
    byte ucHashFlg;

    /**
     * 公钥验证哈希值。
     */
    byte[] auHash = new byte[20];

    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{"auRid", "ucIndex", "ucModLen", "auMod", "ucExpLen", "auExp", "auExpDate", "ucHashFlg", "auHash"};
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

    /**
     * Masks the length with 0xFF because Java bytes are signed. A 128-byte modulus stores ucModLen
     * as -128, and -128 & 0xFF gives back 128 as the range end.
     */
    public byte[] getMod() {
        return ByteUtils.copyOfRange(auMod, 0, ucModLen & 0xFF);
    }

    /**
     * Stores the modulus length as a byte cast of the input length, with null giving 0. getMod
     * depends on this length, so set the modulus only through this method.
     */
    public void setMod(byte[] auMod) {
        setBytes(this.auMod, auMod);
        this.ucModLen = (byte) ((auMod == null) ? 0 : auMod.length);
    }

    /**
     * Uses ucExpLen as the range end without a mask, since lengths up to the 3-byte exponent
     * buffer are positive as bytes.
     */
    public byte[] getExp() {
        return ByteUtils.copyOfRange(auExp, 0, ucExpLen);
    }

    public void setExp(byte[] auExp) {
        setBytes(this.auExp, auExp);
        this.ucExpLen = (byte) ((auExp == null) ? 0 : auExp.length);
    }

    public byte[] getExpDate() {
        return auExpDate;
    }

    public void setExpDate(byte[] auExpDate) {
        setBytes(this.auExpDate, auExpDate);
    }

    public byte getHashFlg() {
        return ucHashFlg;
    }

    public void setHashFlg(byte ucHashFlg) {
        this.ucHashFlg = ucHashFlg;
    }

    public byte[] getHash() {
        return auHash;
    }

    public void setHash(byte[] auHash) {
        setBytes(this.auHash, auHash);
    }

    private static final long serialVersionUID = 1L;

}

/*
 * Holds one record as CStruct fields in which three variable-length values, the AID, the PAN and
 * the RFU block, each sit in a fixed array beside a byte recording how many bytes are in use.
 * Their setters write the bytes and then store the argument's length, and their getters use that
 * length to return only the used part. The remaining fields are single bytes or fixed arrays with
 * plain accessors, whose arrays come back whole and shared with the caller.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.ByteUtils;
import com.landicorp.android.eptapi.utils.CStruct;

/**
 * 记录数据
 */
public class RecordData extends CStruct {
    private static final long serialVersionUID = 1L;

    /**
     * AID长度
     */
    byte ucAIDLen;

    /**
     * AID
     */
    byte[] auAID = new byte[16];

    /**
     * PAN长度
     */
    byte ucPanLen;

    /**
     * PAN
     */
    byte[] auPan = new byte[10];

    /**
     * PAN序列号标志
     */
    byte ucPanSNFlag;

    /**
     * Pan序列号
     */
    byte ucPanSN;

    /**
     * 有效期
     */
    byte[] auExpiry = new byte[4];

    /**
     * 算法标识
     */
    byte ucAlgorithmID;

    /**
     * 公钥索引
     */
    byte ucPubKIndex;

    /**
     * 流程类型
     */
    byte ucFlowType;

    /**
     * ECIAC
     */
    byte[] auECIAC = new byte[6];

    /**
     * SFI11
     */
    byte ucSFI11;

    /**
     * RFU data length
     */
    byte RFULen;

    /**
     * 保留数据
     */
    byte[] RFU = new byte[256];

    /**
     * Lists fields in declaration order with each length byte just before its array; the names are
     * plain strings, so a renamed field must be changed here as well.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{
                "ucAIDLen",
                "auAID",
                "ucPanLen",
                "auPan",
                "ucPanSNFlag",
                "ucPanSN",
                "auExpiry",
                "ucAlgorithmID",
                "ucPubKIndex",
                "ucFlowType",
                "auECIAC",
                "ucSFI11",
                "RFULen",
                "RFU"
        };
    }

    /**
     * Uses ucAIDLen unmasked as the end index; an AID of 7 bytes is stored as 7 and yields the
     * range 0 to 7.
     */
    public byte[] getAID() {
        return ByteUtils.copyOfRange(auAID, 0, ucAIDLen);
    }

    public void setAID(byte[] auAID) {
        setBytes(this.auAID, auAID);
        // A null AID records length 0, making getAID's range empty.
        this.ucAIDLen = (byte) ((auAID == null) ? 0 : auAID.length);
    }

    public byte[] getPan() {
        // Same scheme as getAID, bounded by ucPanLen for the 10-byte PAN array.
        return ByteUtils.copyOfRange(auPan, 0, ucPanLen);
    }

    public void setPan(byte[] auPan) {
        setBytes(this.auPan, auPan);
        this.ucPanLen = (byte) ((auPan == null) ? 0 : auPan.length);
    }

    public byte getPanSNFlag() {
        return ucPanSNFlag;
    }

    public void setPanSNFlag(byte ucPanSNFlag) {
        this.ucPanSNFlag = ucPanSNFlag;
    }

    public byte getPanSN() {
        return ucPanSN;
    }

    public void setPanSN(byte ucPanSN) {
        this.ucPanSN = ucPanSN;
    }

    public byte[] getExpiry() {
        return auExpiry;
    }

    public void setExpiry(byte[] auExpiry) {
        setBytes(this.auExpiry, auExpiry);
    }

    public byte getAlgorithmID() {
        return ucAlgorithmID;
    }

    public void setAlgorithmID(byte ucAlgorithmID) {
        this.ucAlgorithmID = ucAlgorithmID;
    }

    public byte getPubKIndex() {
        return ucPubKIndex;
    }

    public void setPubKIndex(byte ucPubKIndex) {
        this.ucPubKIndex = ucPubKIndex;
    }

    public byte getFlowType() {
        return ucFlowType;
    }

    public void setFlowType(byte ucFlowType) {
        this.ucFlowType = ucFlowType;
    }

    public byte[] getECIAC() {
        return auECIAC;
    }

    public void setECIAC(byte[] auECIAC) {
        setBytes(this.auECIAC, auECIAC);
    }

    public byte getSFI11() {
        return ucSFI11;
    }

    public void setSFI11(byte ucSFI11) {
        this.ucSFI11 = ucSFI11;
    }

    /**
     * Masks RFULen with 0xFF because the 256-byte RFU array can take lengths above 127: a 180-byte
     * block is stored as -76 and read back as 180.
     */
    public byte[] getRFU() {
        return ByteUtils.copyOfRange(RFU, 0, RFULen & 0xFF);
    }

    public void setRFU(byte[] RFU) {
        setBytes(this.RFU, RFU);
        // A null argument records 0, so getRFU then returns an empty range.
        this.RFULen = (byte) ((RFU == null) ? 0 : RFU.length);
    }


}

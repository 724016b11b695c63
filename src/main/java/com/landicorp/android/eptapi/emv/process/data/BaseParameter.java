/*
 * Holds the EMV terminal-wide parameters as a fixed layout of single bytes and byte arrays, each
 * array sized when the object is built. getDeclaredMemberNames gives CStruct the field names in
 * declaration order, and the accessors read or fill the fields. Fixed-width arrays are returned as
 * the stored arrays, so writes through a returned array change this object. Setters pass input to
 * setBytes and never replace an array. Only the reserved RFU area has its own length field, which
 * setRFU keeps in step and getRFU uses to trim its result.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

/**
 * EMV基础参数。
 */
public class BaseParameter extends CStruct {

    /**
     * 终端类型。
     */
    byte ucTmType;

    /**
     * 终端能力。
     */
    byte[] auTmCap = new byte[3];

    /**
     * 附加终端能力。
     */
    byte[] auTmCapAd = new byte[5];

    /**
     * 终端交易货币代码。
     */
    byte[] auCntCode = new byte[2];

    /**
     * 终端交易货币指数。
     */
    byte[] auCurCode = new byte[2];

    /**
     * 终端行为代码（拒绝）。
     */
    byte[] auTAC_Denial = new byte[5];

    /**
     * 终端行为代码（在线）。
     */
    byte[] auTAC_Online = new byte[5];

    /**
     * 终端行为代码（缺省）。
     */
    byte[] auTAC_Default = new byte[5];

    /**
     * 终端最低限额。
     */
    byte[] auFloorLmt = new byte[6];

    /**
     * 偏置随机选择阀值。
     */
    byte[] auRandLmt = new byte[6];

    /**
     * 随机选择百分比。
     */
    byte ucRandPer;

    /**
     * 最大目标百分比。
     */
    byte ucRandPerMax;

    /**
     * 保留项。
     */
    int RFULen;

    byte[] RFU = new byte[100];

    /**
     * Lists every field as a string in the order the fields are declared. A field that is added or
     * renamed must appear here with exactly the same spelling, or the two lists no longer match.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{"ucTmType", "auTmCap", "auTmCapAd", "auCntCode", "auCurCode",
                "auTAC_Denial", "auTAC_Online", "auTAC_Default", "auFloorLmt",
                "auRandLmt", "ucRandPer", "ucRandPerMax", "RFULen", "RFU"
        };
    }

    public byte getTmType() {
        return ucTmType;
    }

    public void setTmType(byte ucTmType) {
        this.ucTmType = ucTmType;
    }

    /**
     * Returns the 3-byte field array itself, so a caller that modifies the result modifies this
     * parameter set; the other fixed-width getters behave the same way.
     */
    public byte[] getTmCap() {
        return auTmCap;
    }

    /**
     * setBytes receives the existing 3-byte array. The field reference is never swapped for the
     * caller's array, so the field stays 3 bytes long.
     */
    public void setTmCap(byte[] auTmCap) {
        setBytes(this.auTmCap, auTmCap);
    }

    public byte[] getTmCapAd() {
        return auTmCapAd;
    }

    public void setTmCapAd(byte[] auTmCapAd) {
        setBytes(this.auTmCapAd, auTmCapAd);
    }

    public byte[] getCntCode() {
        return auCntCode;
    }

    public void setCntCode(byte[] auCntCode) {
        setBytes(this.auCntCode, auCntCode);
    }

    public byte[] getCurCode() {
        return auCurCode;
    }

    public void setCurCode(byte[] auCurCode) {
        setBytes(this.auCurCode, auCurCode);
    }

    public byte[] getTAC_Denial() {
        return auTAC_Denial;
    }

    public void setTAC_Denial(byte[] auTAC_Denial) {
        setBytes(this.auTAC_Denial, auTAC_Denial);
    }

    public byte[] getTAC_Online() {
        return auTAC_Online;
    }

    public void setTAC_Online(byte[] auTAC_Online) {
        setBytes(this.auTAC_Online, auTAC_Online);
    }

    public byte[] getTAC_Default() {
        return auTAC_Default;
    }

    public void setTAC_Default(byte[] auTAC_Default) {
        setBytes(this.auTAC_Default, auTAC_Default);
    }

    public byte[] getFloorLmt() {
        return auFloorLmt;
    }

    public void setFloorLmt(byte[] auFloorLmt) {
        setBytes(this.auFloorLmt, auFloorLmt);
    }

    public byte[] getRandLmt() {
        return auRandLmt;
    }

    public void setRandLmt(byte[] auRandLmt) {
        setBytes(this.auRandLmt, auRandLmt);
    }

    public byte getRandPer() {
        return ucRandPer;
    }

    public void setRandPer(byte ucRandPer) {
        this.ucRandPer = ucRandPer;
    }

    public byte getRandPerMax() {
        return ucRandPerMax;
    }

    public void setRandPerMax(byte ucRandPerMax) {
        this.ucRandPerMax = ucRandPerMax;
    }

    /**
     * Trims the 100-byte reserved area by asking ByteUtils.copyOfRange for the range 0 to RFULen;
     * after setRFU with a 10-byte array that range is 0 to 10.
     */
    public byte[] getRFU() {
        return ByteUtils.copyOfRange(RFU, 0, RFULen);
    }

    /**
     * Records the caller's array length in RFULen, with null counted as 0, so getRFU later covers
     * only that many bytes. Change RFU only through this method, or the buffer and its length
     * drift apart.
     */
    public void setRFU(byte[] RFU) {
        setBytes(this.RFU, RFU);
        this.RFULen = (RFU == null) ? 0 : RFU.length;
    }

    private static final long serialVersionUID = 1L;

}

/*
 * Groups terminal parameters as fixed-size byte fields on a CStruct: two one-byte flags, a 4-byte
 * TTQ and four 6-byte limit amounts. Getters return the stored arrays themselves and setters write
 * into them through the inherited setBytes, so array sizes never change and no length field is
 * kept.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;

public class PBOCParameter extends CStruct {
    private static final long serialVersionUID = 1L;

    /**
     * 是否支持电子现金
     */
    byte ucECashSup;

    /**
     * SM支持标志
     */
    byte ucSMSup;

    /**
     * 终端交易属性 (TTQ)
     */
    byte[] auTTQ = new byte[4];

    /**
     * 电子现金交易限额
     */
    byte[] auECashLmt = new byte[6];

    /**
     * 读卡交易上限
     */
    byte[] auTransLmt = new byte[6];

    /**
     * 终端CVM Threshold
     */
    byte[] auCVMLmt = new byte[6];

    /**
     * 终端最低限额
     */
    byte[] auFloorLmt = new byte[6];

    /**
     * Lists every field by name in declaration order; the strings are not checked by the compiler,
     * so a renamed or added field must be updated here too.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{
                "ucECashSup",
                "ucSMSup",
                "auTTQ",
                "auECashLmt",
                "auTransLmt",
                "auCVMLmt",
                "auFloorLmt"
        };
    }

    public byte getECashSup() {
        return ucECashSup;
    }

    public void setECashSup(byte ucECashSup) {
        this.ucECashSup = ucECashSup;
    }

    public byte getSMSup() {
        return ucSMSup;
    }

    public void setSMSup(byte ucSMSup) {
        this.ucSMSup = ucSMSup;
    }

    /**
     * Returns the live 4-byte array; changing its contents changes this parameter set.
     */
    public byte[] getTTQ() {
        return auTTQ;
    }

    public void setTTQ(byte[] auTTQ) {
        setBytes(this.auTTQ, auTTQ);
    }

    public byte[] getECashLmt() {
        return auECashLmt;
    }

    /**
     * Like the other limit setters, writes into the existing 6-byte array instead of replacing it.
     */
    public void setECashLmt(byte[] auECashLmt) {
        setBytes(this.auECashLmt, auECashLmt);
    }

    public byte[] getTransLmt() {
        return auTransLmt;
    }

    public void setTransLmt(byte[] auTransLmt) {
        setBytes(this.auTransLmt, auTransLmt);
    }

    public byte[] getCVMLmt() {
        return auCVMLmt;
    }

    public void setCVMLmt(byte[] auCVMLmt) {
        setBytes(this.auCVMLmt, auCVMLmt);
    }

    public byte[] getFloorLmt() {
        return auFloorLmt;
    }

    public void setFloorLmt(byte[] auFloorLmt) {
        setBytes(this.auFloorLmt, auFloorLmt);
    }

}

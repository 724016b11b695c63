/*
 * Gathers the values set before the GPO command: amounts, date, time, trace number, transaction
 * type, a flag that controls whether GAC runs automatically after GPO, and a reserved area.
 * Fixed-width fields are returned as the stored arrays. The reserved area pairs a 100-byte buffer
 * with a byte length that setRFU keeps up to date.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

/**
 * 在GPO命令之前需要设置的数据。
 */
public class GPOParameter extends CStruct {

    /**
     * 交易金额 N12。
     */
    byte[] auAmount = new byte[6];

    /**
     * 其他金额 N12。
     */
    byte[] auAmountOth = new byte[6];

    /**
     * 交易日期 YYMMDD。
     */
    byte[] auDate = new byte[3];

    /**
     * 交易时间 HHMMSS。
     */
    byte[] auTime = new byte[3];

    /**
     * 交易序列号。
     */
    byte[] auTrace = new byte[4];

    /**
     * 交易类型。
     */
    byte ucServeType;

    /**
     * GPO执行后GAC动作控制标志 0x00:GPO执行后根据风险管理结果决定是否在GPO命令内部执行GAC
     * 0x01:GPO执行后直接返回，不自动执行GAC命令
     */
    byte ucGACCtlFlag;

    /**
     * 保留项。
     */
    byte RFULen;

    byte[] RFU = new byte[100];

    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{"auAmount", "auAmountOth", "auDate", "auTime",
                "auTrace", "ucServeType", "ucGACCtlFlag", "RFULen", "RFU"
        };
    }

    /**
     * The amount is 6 bytes so it can hold the N12 value noted on the field, two digits per byte.
     * It is returned as the stored array, not as a trimmed copy.
     */
    public byte[] getAmount() {
        return auAmount;
    }

    public void setAmount(byte[] auAmount) {
        setBytes(this.auAmount, auAmount);
    }

    public byte[] getAmountOth() {
        return auAmountOth;
    }

    public void setAmountOth(byte[] auAmountOth) {
        setBytes(this.auAmountOth, auAmountOth);
    }

    public byte[] getDate() {
        return auDate;
    }

    public void setDate(byte[] auDate) {
        setBytes(this.auDate, auDate);
    }

    public byte[] getTime() {
        return auTime;
    }

    public void setTime(byte[] auTime) {
        setBytes(this.auTime, auTime);
    }

    public byte[] getTrace() {
        return auTrace;
    }

    public void setTrace(byte[] auTrace) {
        setBytes(this.auTrace, auTrace);
    }

    public byte getServeType() {
        return ucServeType;
    }

    public void setServeType(byte ucServeType) {
        this.ucServeType = ucServeType;
    }

    public byte getGACCtlFlag() {
        return ucGACCtlFlag;
    }

    public void setGACCtlFlag(byte ucGACCtlFlag) {
        this.ucGACCtlFlag = ucGACCtlFlag;
    }

    /**
     * Here RFULen is a byte, unlike the int length in the base parameters. Lengths up to the
     * 100-byte buffer fit in a positive byte, so no mask is needed.
     */
    public byte[] getRFU() {
        return ByteUtils.copyOfRange(RFU, 0, RFULen);
    }

    /**
     * The length comes from the input array, with null as 0, so setRFU(new byte[12]) leaves RFULen
     * at 12 and getRFU at the range 0 to 12.
     */
    public void setRFU(byte[] RFU) {
        setBytes(this.RFU, RFU);
        this.RFULen = (byte) ((RFU == null) ? 0 : RFU.length);
    }

    private static final long serialVersionUID = 1L;

}

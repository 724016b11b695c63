/*
 * Holds the result data of a transaction as CStruct fields: single-byte codes and flags, fixed
 * arrays for amounts and dates, and variable-length blocks (PAN, two MSD blocks and TLV data) each
 * stored in a fixed array beside a length field. For those blocks the setter records the
 * argument's length and the getter returns only that many bytes. The script result differs: its
 * length byte is set on its own through setSRLength, while getScriptResult returns the whole
 * 100-byte array. Other array getters return the stored arrays themselves.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.ByteUtils;
import com.landicorp.android.eptapi.utils.CStruct;

public class TransactionData extends CStruct {
    private static final long serialVersionUID = 1L;

    /**
     * AC Type
     */
    byte ucACType;

    /**
     * Cardholder Verification Method
     */
    byte ucCVM;

    /**
     * 卡号长度
     */
    byte ucPanLen;

    /**
     * 卡号
     */
    byte[] auPan = new byte[10];

    /**
     * 卡序列号标识
     */
    byte ucPanSnFlag;

    /**
     * 卡序列号
     */
    byte ucPanSn;

    /**
     * 有效期
     */
    byte[] auExpiry = new byte[3];

    /**
     * 流程类型
     */
    byte ucFlowType;

    /**
     * ECIAC标识
     */
    byte ucECIACFlag;

    /**
     * 电子现金发卡行授权码
     */
    byte[] auECIAC = new byte[6];

    /**
     * 电子现金余额标识
     */
    byte ucBalanceFlag;

    /**
     * 电子现金余额
     */
    byte[] auBalance = new byte[6];

    /**
     * 密文信息数据
     */
    byte ucCID;

    /**
     * 脚本结果长度
     */
    byte ucSRLength;

    /**
     * Script result
     */
    byte[] auScriptResult = new byte[100];

    /**
     * MSD数据长度(保留)
     */
    byte ucMSDT1Len;

    /**
     * MSD数据(保留)
     */
    byte[] auMSDT1Data = new byte[200];

    /**
     * MSD数据length(保留)
     */
    byte ucMSDT2Len;

    /**
     * MSD数据(保留)
     */
    byte[] auMSDT2Data = new byte[100];

    /**
     * TLV结构的交易信息长度
     */
    int uiTLVLen;

    /**
     * TLV结构的交易信息
     */
    byte[] auTLVData = new byte[300];

    /**
     * Lists fields in declaration order; uiTLVLen is an int, the one length field not held in a
     * single byte. The strings are not compiler-checked against the field names.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{
                "ucACType",
                "ucCVM",
                "ucPanLen",
                "auPan",
                "ucPanSnFlag",
                "ucPanSn",
                "auExpiry",
                "ucFlowType",
                "ucECIACFlag",
                "auECIAC",
                "ucBalanceFlag",
                "auBalance",
                "ucCID",
                "ucSRLength",
                "auScriptResult",
                "ucMSDT1Len",
                "auMSDT1Data",
                "ucMSDT2Len",
                "auMSDT2Data",
                "uiTLVLen",
                "auTLVData"
        };
    }

    public byte getACType() {
        return ucACType;
    }

    public void setACType(byte ucACType) {
        this.ucACType = ucACType;
    }

    public byte getCVM() {
        return ucCVM;
    }

    public void setCVM(byte ucCVM) {
        this.ucCVM = ucCVM;
    }

    public byte[] getPan() {
        // Uses ucPanLen unmasked as the end index; a PAN of 8 bytes is stored as 8 and yields the
        // range 0 to 8.
        return ByteUtils.copyOfRange(auPan, 0, ucPanLen);
    }

    public void setPan(byte[] auPan) {
        setBytes(this.auPan, auPan);
        this.ucPanLen = (byte) ((auPan == null) ? 0 : auPan.length);
    }

    public byte getPanSnFlag() {
        return ucPanSnFlag;
    }

    public void setPanSnFlag(byte ucPanSnFlag) {
        this.ucPanSnFlag = ucPanSnFlag;
    }

    public byte getPanSn() {
        return ucPanSn;
    }

    public void setPanSn(byte ucPanSn) {
        this.ucPanSn = ucPanSn;
    }

    public byte[] getExpiry() {
        return auExpiry;
    }

    public void setExpiry(byte[] auExpiry) {
        setBytes(this.auExpiry, auExpiry);
    }

    public byte getFlowType() {
        return ucFlowType;
    }

    public void setFlowType(byte ucFlowType) {
        this.ucFlowType = ucFlowType;
    }

    public byte getECIACFlag() {
        return ucECIACFlag;
    }

    public void setECIACFlag(byte ucECIACFlag) {
        this.ucECIACFlag = ucECIACFlag;
    }

    public byte[] getECIAC() {
        return auECIAC;
    }

    public void setECIAC(byte[] auECIAC) {
        setBytes(this.auECIAC, auECIAC);
    }

    public byte getBalanceFlag() {
        return ucBalanceFlag;
    }

    public void setBalanceFlag(byte ucBalanceFlag) {
        this.ucBalanceFlag = ucBalanceFlag;
    }

    public byte[] getBalance() {
        return auBalance;
    }

    public void setBalance(byte[] auBalance) {
        setBytes(this.auBalance, auBalance);
    }

    public byte getCID() {
        return ucCID;
    }

    public void setCID(byte ucCID) {
        this.ucCID = ucCID;
    }

    public byte getSRLength() {
        return ucSRLength;
    }

    /**
     * Only the length byte changes here; setScriptResult does not update it, so the two stay in
     * step only when both are called.
     */
    public void setSRLength(byte ucSRLength) {
        this.ucSRLength = ucSRLength;
    }

    /**
     * Returns the full 100-byte array regardless of ucSRLength.
     */
    public byte[] getScriptResult() {
        return auScriptResult;
    }

    public void setScriptResult(byte[] auScriptResult) {
        setBytes(this.auScriptResult, auScriptResult);
    }

    public byte[] getMSDT1Data() {
        // Masks with 0xFF since the 200-byte MSD array takes lengths over 127; 150 bytes are
        // stored as -106 and read back as 150.
        return ByteUtils.copyOfRange(auMSDT1Data, 0, ucMSDT1Len & 0xFF);
    }

    public void setMSDT1Data(byte[] auMSDT1Data) {
        setBytes(this.auMSDT1Data, auMSDT1Data);
        this.ucMSDT1Len = (byte) ((auMSDT1Data == null) ? 0 : auMSDT1Data.length);
    }

    public byte[] getMSDT2Data() {
        // Unlike getMSDT1Data, the length is used unmasked; a 90-byte block is stored as 90 and
        // gives the range 0 to 90.
        return ByteUtils.copyOfRange(auMSDT2Data, 0, ucMSDT2Len);
    }

    public void setMSDT2Data(byte[] auMSDT2Data) {
        setBytes(this.auMSDT2Data, auMSDT2Data);
        this.ucMSDT2Len = (byte) ((auMSDT2Data == null) ? 0 : auMSDT2Data.length);
    }

    public byte[] getTLVData() {
        // The int length needs no mask or cast; a 300-byte TLV block records 300 directly.
        return ByteUtils.copyOfRange(auTLVData, 0, uiTLVLen);
    }

    public void setTLVData(byte[] auTLVData) {
        setBytes(this.auTLVData, auTLVData);
        // A null argument records 0, so getTLVData then returns an empty range.
        this.uiTLVLen = (auTLVData == null) ? 0 : auTLVData.length;
    }
}

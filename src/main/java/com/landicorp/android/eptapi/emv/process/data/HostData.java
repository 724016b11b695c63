/*
 * Carries the host's online reply back into the EMV flow: a result state, a response code, an
 * authorisation flag, issuer authentication data, and up to 512 bytes of issuer data. The two
 * variable parts each keep a used length beside their buffer, which the setter writes and the
 * getter uses to trim.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

/**
 * 联机数据。
 */
public class HostData extends CStruct {

    /**
     * 0x01-通过 0x02-拒绝 0x03-降级 0x04-返回问题 0x05-通过非密411请求 0x00-其他
     */
    byte ucState;

    /**
     * 响应码
     */
    byte[] auARC = new byte[2];

    /**
     * 授权结果标记。
     */
    byte ucAuthFlag;

    /**
     * 发卡行认证数据长度。
     */
    byte ucIACLen;

    /**
     * 发卡行认证数据。
     */
    byte[] auIAC = new byte[20];

    /**
     * 发卡行返回数据。
     */
    int uiDataLen;

    byte[] auData = new byte[512];

    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{"ucState", "auARC", "ucAuthFlag", "ucIACLen", "auIAC", "uiDataLen", "auData"};
    }

    public byte getState() {
        return ucState;
    }

    public void setState(byte ucState) {
        this.ucState = ucState;
    }

    public byte[] getARC() {
        return auARC;
    }

    public void setARC(byte[] auARC) {
        setBytes(this.auARC, auARC);
    }

    public byte getAuthFlag() {
        return ucAuthFlag;
    }

    public void setAuthFlag(byte ucAuthFlag) {
        this.ucAuthFlag = ucAuthFlag;
    }

    public byte[] getIAC() {
        return ByteUtils.copyOfRange(auIAC, 0, ucIACLen);
    }

    /**
     * Issuer authentication data fits a 20-byte buffer, so its byte length needs no mask; null
     * records 0.
     */
    public void setIAC(byte[] auIAC) {
        setBytes(this.auIAC, auIAC);
        this.ucIACLen = (byte) ((auIAC == null) ? 0 : auIAC.length);
    }

    /**
     * Uses an int length because the 512-byte buffer is larger than a signed byte can count. A
     * 300-byte reply records 300 and gives the range 0 to 300.
     */
    public byte[] getData() {
        return ByteUtils.copyOfRange(auData, 0, uiDataLen);
    }

    public void setData(byte[] auData) {
        setBytes(this.auData, auData);
        this.uiDataLen = (auData == null) ? 0 : auData.length;
    }

    private static final long serialVersionUID = 1L;

}

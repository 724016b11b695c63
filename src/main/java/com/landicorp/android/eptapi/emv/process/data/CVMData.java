/*
 * Holds the cardholder verification result, the PIN try count, and a terminal certificate with its
 * type. Only the certificate is variable-length: its 40-byte buffer pairs with ucCertLen, which
 * setCert writes and getCert uses to trim.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

/**
 * 持卡人验证凭证数据。
 */
public class CVMData extends CStruct {

    /**
     * 持卡人验证结果。
     */
    byte ucCVM;

    /**
     * 持卡人验证次数
     */
    byte ucPINTimes;

    /**
     * 终端证书类型。
     */
    byte ucCertType;

    /**
     * 终端证书长度。
     */
    byte ucCertLen;

    /**
     * 终端证书。
     */
    byte[] auCert = new byte[40];

    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{"ucCVM", "ucPINTimes", "ucCertType","ucCertLen", "auCert"};
    }

    public byte getCVM() {
        return ucCVM;
    }

    public void setCVM(byte ucCVM) {
        this.ucCVM = ucCVM;
    }

    public byte getPINTimes() {
        return ucPINTimes;
    }

    public void setPINTimes(byte ucPINTimes) {
        this.ucPINTimes = ucPINTimes;
    }

    public byte getCertType() {
        return ucCertType;
    }

    public void setCertType(byte ucCertType) {
        this.ucCertType = ucCertType;
    }

    /**
     * Asks ByteUtils.copyOfRange for the range 0 to ucCertLen. Before any setCert call the length
     * is still 0, so the range is empty.
     */
    public byte[] getCert() {
        return ByteUtils.copyOfRange(auCert, 0, ucCertLen);
    }

    /**
     * 设置终端证书，长度随之更新。
     */
    public void setCert(byte[] auCert) {
        setBytes(this.auCert, auCert);
        // A null certificate records length 0, and a 20-byte certificate records 20.
        this.ucCertLen = (byte) ((auCert == null) ? 0 : auCert.length);
    }

    private static final long serialVersionUID = 1L;

}

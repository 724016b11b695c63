/*
 * Holds one electronic cash log record: balances before and after, date, time, currency code, ATC
 * and merchant name, with a flag byte before each optional field, plus a block of TLV-encoded
 * limits. All fixed arrays are returned as the stored arrays. Only the TLV block has a length,
 * ucTLVLen, which setTLV writes and getTLV trims by. getDeclaredMemberNames sits at the end of the
 * class but still names the fields in declaration order.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

public class ECCLog extends CStruct {
    //电子现金标记
    byte[] auECTag = new byte[2];
    //电子现金交易前余额 N12
    byte[] auPreValue = new byte[6];
    //电子现金交易后余额 N12
    byte[] auAftValue = new byte[6];
    //是否传入交易日期(0:传入 1：不传入)
    byte ucDateFlg;
    //电子现金交易日期 N6 YYMMDD
    byte[] auDate = new byte[3];
    //是否传入交易时间 (0:传入 1：不传入)
    byte ucTimeFlg;
    //电子现金交易时间 N6 HHMMSS
    byte[] auTime = new byte[3];
    //是否传入交易货币代码 (0:传入 1：不传入)
    byte ucCntCFlg;
    //电子现金交易货币代码 N3
    byte[] auCntCode = new byte[2];
    //是否传入交易次数 (0:传入 1：不传入)
    byte ucATCFlg;
    //电子现金交易次数 TAG'9F36'
    byte[] auATC = new byte[2];
    //是否传入商户名称 (0:传入 1：不传入)
    byte ucMchFlg;
    //商户名称 ANS 20
    byte[] szMchName = new byte[30];
    //数据有效长度
    byte ucTLVLen;
    //按TLV 格式依次存放电子现金额度
    // DF4F 卡应用标签
    // 87 应用优先顺序指示符
    // 5F2D 语言偏好
    // 9F11 发卡行代码表索引
    // 50 应用标签
    // 9F13 上次联机交易网络管理信息码
    // 9F79 电子现金联机授权金额
    // 9F19 电子现金联机终端限额
    // 9F1A 发送和接收可脱机认证累计总额
    // 9F17 电子现金可脱机最低限额
    // 9F50 电子现金单笔交易限额
    // 9F77 电子现金限额
    // 9F51 电子现金的发送和接收可脱机交易的累积总额限制
    // 9F78 电子现金可脱机限额
    byte[] auTLV = new byte[50];

    /**
     * Returns the 2-byte tag array itself, so edits made through the result land in this record;
     * the other fixed-width getters work the same way.
     */
    public byte[] getECTag() {
        return auECTag;
    }

    public void setECTag(byte[] auECTag) {
        setBytes(this.auECTag, auECTag);
    }

    public byte[] getPreValue() {
        return auPreValue;
    }

    public void setPreValue(byte[] auPreValue) {
        setBytes(this.auPreValue, auPreValue);
    }

    public byte[] getAftValue() {
        return auAftValue;
    }

    public void setAftValue(byte[] auAftValue) {
        setBytes(this.auAftValue, auAftValue);
    }

    public byte getDateFlg() {
        return ucDateFlg;
    }

    /**
     * setDate does not touch this flag, so a caller who supplies a date must set the flag
     * separately.
     */
    public void setDateFlg(byte ucDateFlg) {
        this.ucDateFlg = ucDateFlg;
    }

    public byte[] getDate() {
        return auDate;
    }

    public void setDate(byte[] auDate) {
        setBytes(this.auDate, auDate);
    }

    public byte getTimeFlg() {
        return ucTimeFlg;
    }

    public void setTimeFlg(byte ucTimeFlg) {
        this.ucTimeFlg = ucTimeFlg;
    }

    public byte[] getTime() {
        return auTime;
    }

    public void setTime(byte[] auTime) {
        setBytes(this.auTime, auTime);
    }

    public byte getCntCFlg() {
        return ucCntCFlg;
    }

    public void setCntCFlg(byte ucCntCFlg) {
        this.ucCntCFlg = ucCntCFlg;
    }

    public byte[] getCntCode() {
        return auCntCode;
    }

    public void setCntCode(byte[] auCntCode) {
        setBytes(this.auCntCode, auCntCode);
    }

    public byte getATCFlg() {
        return ucATCFlg;
    }

    public void setATCFlg(byte ucATCFlg) {
        this.ucATCFlg = ucATCFlg;
    }

    public byte[] getATC() {
        return auATC;
    }

    public void setATC(byte[] auATC) {
        setBytes(this.auATC, auATC);
    }

    public byte getMchFlg() {
        return ucMchFlg;
    }

    public void setMchFlg(byte ucMchFlg) {
        this.ucMchFlg = ucMchFlg;
    }

    public byte[] getMchName() {
        return szMchName;
    }

    public void setMchName(byte[] szMchName) {
        setBytes(this.szMchName, szMchName);
    }

    /**
     * Asks ByteUtils.copyOfRange for the range 0 to ucTLVLen of the 50-byte buffer, so a record
     * whose TLV was never set gives the range 0 to 0.
     */
    public byte[] getTLV() {
        return ByteUtils.copyOfRange(auTLV, 0, ucTLVLen);
    }

    /**
     * Records the length of the TLV data, with null as 0. The tags inside are stored as raw bytes,
     * and this class neither parses nor checks them.
     */
    public void setTLV(byte[] auTLV) {
        setBytes(this.auTLV, auTLV);
        this.ucTLVLen = (byte) ((auTLV == null) ? 0 : auTLV.length);
    }

    /**
     * The order here matches the field declarations above: each flag comes before the field it
     * governs, and ucTLVLen comes before auTLV.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{"auECTag", "auPreValue", "auAftValue", "ucDateFlg", "auDate", "ucTimeFlg", "auTime", "ucCntCFlg",
                "auCntCode", "ucATCFlg", "auATC", "ucMchFlg", "szMchName", "ucTLVLen", "auTLV"};
    }

    private static final long serialVersionUID = 1L;
}

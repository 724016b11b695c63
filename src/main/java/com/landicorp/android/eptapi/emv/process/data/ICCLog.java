/*
 * Holds one log record as fixed-size byte fields for the CStruct base class, most data fields
 * paired with a one-byte flag field, plus a TLV block with its own length byte. Plain getters and
 * setters pass values in and out. The array setters pass the caller's bytes to the inherited
 * setBytes along with the field's preallocated array, so each field keeps its fixed size. Only the
 * TLV pair keeps a length, which the getter uses to shorten its result.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.ByteUtils;
import com.landicorp.android.eptapi.utils.CStruct;

/**
 * 圈存、读交易历史消息
 */
public class ICCLog extends CStruct {
    private static final long serialVersionUID = 1L;

    /**
     * 金额标志
     */
    byte ucAmtFlg;
    /**
     * 金额
     */
    byte[] auAmount = new byte[6];
    /**
     * 其它金额标志
     */
    byte ucAmtOthFlg;
    /**
     * 其它金额
     */
    byte[] auAmountOth = new byte[6];
    /**
     * 交易日期标志
     */
    byte ucDateFlg;
    /**
     * 交易日期
     */
    byte[] auDate = new byte[3];

    /**
     * 交易时间标志
     */
    byte ucTimeFlg;
    /**
     * 交易时间
     */
    byte[] auTime = new byte[3];

    /**
     * 国家代码标志
     */
    byte ucCntCFlg;
    /**
     * 国家代码
     */
    byte[] auCntCode = new byte[2];

    /**
     * 货币代码标志
     */
    byte ucCurCFlg;
    /**
     * 货币代码
     */
    byte[] auCurCode = new byte[2];

    /**
     * ATC 标志
     */
    byte ucATCFlg;
    /**
     * ATC
     */
    byte[] auATC = new byte[2];

    /**
     * 服务类型标志
     */
    byte ucSevFlg;

    /**
     * 服务类型
     */
    byte ucServeType;

    /**
     * 商户名称标志
     */
    byte ucMchFlg;
    /**
     * 商户名称
     */
    byte[] szMchName = new byte[30];

    /**
     * TLV数据长度
     */
    byte ucTLVLen;
    /**
     * TLV数据
     */
    byte[] auTLV = new byte[256];


    /**
     * Names every field as a string, in declaration order; the compiler does not check these
     * strings, so a renamed or added field must be updated here by hand.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{
                "ucAmtFlg",
                "auAmount",
                "ucAmtOthFlg",
                "auAmountOth",
                "ucDateFlg",
                "auDate",
                "ucTimeFlg",
                "auTime",
                "ucCntCFlg",
                "auCntCode",
                "ucCurCFlg",
                "auCurCode",
                "ucATCFlg",
                "auATC",
                "ucSevFlg",
                "ucServeType",
                "ucMchFlg",
                "szMchName",
                "ucTLVLen",
                "auTLV",
        };
    }

    public byte getAmtFlg() {
        return ucAmtFlg;
    }

    /**
     * Stores the flag as given; nothing here ties it to the contents of auAmount, so flag and
     * value are set independently.
     */
    public void setAmtFlg(byte ucAmtFlg) {
        this.ucAmtFlg = ucAmtFlg;
    }

    /**
     * Returns the field's own 6-byte array, not a copy, so writes by the caller change this
     * record.
     */
    public byte[] getAmount() {
        return auAmount;
    }

    /**
     * The field is never reassigned; setBytes gets the existing 6-byte array as its target, so the
     * field's size stays 6.
     */
    public void setAmount(byte[] auAmount) {
        setBytes(this.auAmount, auAmount);
    }

    public byte getAmtOthFlg() {
        return ucAmtOthFlg;
    }

    public void setAmtOthFlg(byte ucAmtOthFlg) {
        this.ucAmtOthFlg = ucAmtOthFlg;
    }

    public byte[] getAmountOth() {
        return auAmountOth;
    }

    public void setAmountOth(byte[] auAmountOth) {
        setBytes(this.auAmountOth, auAmountOth);
    }

    public byte getDateFlg() {
        return ucDateFlg;
    }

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

    public byte getCurCFlg() {
        return ucCurCFlg;
    }

    public void setCurCFlg(byte ucCurCFlg) {
        this.ucCurCFlg = ucCurCFlg;
    }

    public byte[] getCurCode() {
        return auCurCode;
    }

    public void setCurCode(byte[] auCurCode) {
        setBytes(this.auCurCode, auCurCode);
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

    public byte getSevFlg() {
        return ucSevFlg;
    }

    public void setSevFlg(byte ucSevFlg) {
        this.ucSevFlg = ucSevFlg;
    }

    public byte getServeType() {
        return ucServeType;
    }

    public void setServeType(byte ucServeType) {
        this.ucServeType = ucServeType;
    }

    public byte getMchFlg() {
        return ucMchFlg;
    }

    public void setMchFlg(byte ucMchFlg) {
        this.ucMchFlg = ucMchFlg;
    }

    /**
     * No length is kept for the name, so unlike getTLV the full 30-byte array is always returned.
     */
    public byte[] getMchName() {
        return szMchName;
    }

    public void setMchName(byte[] szMchName) {
        setBytes(this.szMchName, szMchName);
    }

    /**
     * Masks the stored length with 0xFF to read the signed byte as 0 to 255 and uses it as the end
     * index; for example a 200-byte TLV is stored as (byte) 200 = -56 and read back as 200.
     */
    public byte[] getTLV() {
        return ByteUtils.copyOfRange(auTLV, 0, ucTLVLen & 0xFF);
    }

    /**
     * Writes the bytes first, then records the argument's length; a null argument records 0, so
     * getTLV then asks for the empty range 0 to 0.
     */
    public void setTLV(byte[] auTLV) {
        setBytes(this.auTLV, auTLV);
        // The cast keeps only the low 8 bits of the length, which is why getTLV masks it back.
        this.ucTLVLen = (byte) ((auTLV == null) ? 0 : auTLV.length);
    }

}

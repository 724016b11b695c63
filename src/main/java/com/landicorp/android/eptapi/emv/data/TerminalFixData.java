/*
 * Holds fixed terminal data as a CStruct record of eight private fields: six byte arrays of fixed
 * length and two single bytes. Array setters hand the caller's bytes to setBytes with the existing
 * field, and the two single bytes are stored directly. getDeclaredMemberNames names the fields in
 * declaration order.
 */
package com.landicorp.android.eptapi.emv.data;

import com.landicorp.android.eptapi.utils.CStruct;

/**
 * The fields total 20 bytes: 2 + 6 + 2 + 2 + 1 + 2 + 1 + 4.
 */
public class TerminalFixData extends CStruct {
    private byte[] 						tTmCntrCode = new byte[2];				//国家代码		2
    private byte[] 						tAquirerID 	= new byte[6];				//收单机构标识  6
    private byte[]						tMerchCatCode = new byte[2];			//商户类别码	2
    private byte[] 						tTmTransCur = new byte[2];				//交易货币代码	2
    private byte 						cTmTransCurExp;							//货币指数		1
    private byte[]						tTmRefCurCode = new byte[2];			//参考货币代码	2
    /**
     * A single byte despite its t prefix. It is listed under that exact name in
     * getDeclaredMemberNames.
     */
    private byte 						tTmRefCurExp;							//参考货币指数  1
    private byte[] 						tTmRefCurConv = new byte[4];			//参考汇率		4

    /**
     * 国家代码
     * @return
     */
    public byte[] getCountryCode() {
        // Returns the field array itself, so changes to the result change this object. The same
        // holds for every array getter in this class.
        return tTmCntrCode;
    }

    /**
     * 设置国家代码
     * @param tTmCntrCode
     */
    public void setCountryCode(byte[] tTmCntrCode) {
        // The 2-byte field is the target and is not reassigned, so its length stays 2. The other
        // array setters follow the same pattern with their own fixed sizes.
        setBytes(this.tTmCntrCode, tTmCntrCode);
    }

    /**
     * 收单机构标识
     * @return
     */
    public byte[] getAquirerID() {
        return tAquirerID;
    }

    /**
     * 设置收单机构标识
     * @param tAquirerID
     */
    public void setAquirerID(byte[] tAquirerID) {
        setBytes(this.tAquirerID, tAquirerID);
    }

    /**
     * 商户类别码
     * @return
     */
    public byte[] getMerchantCategoryCode() {
        return tMerchCatCode;
    }

    /**
     * 设置商户类别码
     * @param tMerchCatCode
     */
    public void setMerchantCategoryCode(byte[] tMerchCatCode) {
        setBytes(this.tMerchCatCode, tMerchCatCode);
    }

    /**
     * 交易货币代码
     * @return
     */
    public byte[] getTransactionCurrency() {
        return tTmTransCur;
    }

    /**
     * 设置交易货币代码
     * @param tTmTransCur
     */
    public void setTransactionCurrency(byte[] tTmTransCur) {
        setBytes(this.tTmTransCur, tTmTransCur);
    }

    /**
     * 货币指数
     * @return
     */
    public byte getTransactionCurrencyExp() {
        return cTmTransCurExp;
    }

    /**
     * 设置货币指数
     * @param cTmTransCurExp
     */
    public void setTransactionCurrencyExp(byte cTmTransCurExp) {
        this.cTmTransCurExp = cTmTransCurExp;
    }

    /**
     * 参考货币代码
     * @return
     */
    public byte[] getReferenceCurrency() {
        return tTmRefCurCode;
    }

    /**
     * 设置参考货币代码
     * @param tTmRefCurCode
     */
    public void setReferenceCurrency(byte[] tTmRefCurCode) {
        setBytes(this.tTmRefCurCode, tTmRefCurCode);
    }

    /**
     * 参考货币指数
     * @return
     */
    public byte getReferenceCurrencyExp() {
        return tTmRefCurExp;
    }

    /**
     * 设置参考货币指数
     * @param tTmRefCurExp
     */
    public void setReferenceCurrencyExp(byte tTmRefCurExp) {
        this.tTmRefCurExp = tTmRefCurExp;
    }

    /**
     * 参考汇率
     * @return
     */
    public byte[] getReferenceCurrencyConversion() {
        return tTmRefCurConv;
    }

    /**
     * 设置参考汇率
     * @param tTmRefCurConv
     */
    public void setReferenceCurrencyConversion(byte[] tTmRefCurConv) {
        setBytes(this.tTmRefCurConv, tTmRefCurConv);
    }

    /**
     * The names match the field declarations one for one and in the same order. Any field change
     * needs the same edit in this list.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{
                "tTmCntrCode",
                "tAquirerID",
                "tMerchCatCode",
                "tTmTransCur",
                "cTmTransCurExp",
                "tTmRefCurCode",
                "tTmRefCurExp",
                "tTmRefCurConv"
        };
    }
    @Override
    public TerminalFixData clone() {
        // Stays null if super.clone throws CloneNotSupportedException, in which case the exception
        // is only printed and null is returned to the caller.
        TerminalFixData object = null;
        try {
            object = (TerminalFixData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }
}

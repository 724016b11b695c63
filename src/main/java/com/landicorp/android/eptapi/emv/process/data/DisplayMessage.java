/*
 * Carries one message to display: an ID, a currency byte, and up to 30 bytes of data whose used
 * length is kept in ucDataLen.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

/**
 * 显示信息。
 */
public class DisplayMessage extends CStruct {

    byte ucMsgID;

    byte ucCurrency;

    byte ucDataLen;

    byte[] auData = new byte[30];

    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{"ucMsgID", "ucCurrency", "ucDataLen", "auData"};
    }

    public byte getMsgID() {
        return ucMsgID;
    }

    public void setMsgID(byte ucMsgID) {
        this.ucMsgID = ucMsgID;
    }

    public byte getCurrency() {
        return ucCurrency;
    }

    public void setCurrency(byte ucCurrency) {
        this.ucCurrency = ucCurrency;
    }

    /**
     * Trims the 30-byte buffer to ucDataLen via ByteUtils.copyOfRange. setData is the only method
     * in this class that changes that length, and null gives 0.
     */
    public byte[] getData() {
        return ByteUtils.copyOfRange(auData, 0, ucDataLen);
    }

    public void setData(byte[] auData) {
        setBytes(this.auData, auData);
        this.ucDataLen = (byte) ((auData == null) ? 0 : auData.length);
    }

    private static final long serialVersionUID = 1L;

}

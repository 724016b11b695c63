/*
 * Holds one AID in a 16-byte array with a length byte; setAID records the argument's length and
 * getAID returns only that many bytes.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.ByteUtils;
import com.landicorp.android.eptapi.utils.CStruct;

/**
 * 选择的应用
 */
public class SelectedAID extends CStruct {
    private static final long serialVersionUID = 1L;

    /**
     * AID
     */
    byte[] auAID = new byte[16];

    /**
     * AID length
     */
    byte ucAIDLen;

    @Override
    protected String[] getDeclaredMemberNames() {
        // The list puts ucAIDLen before auAID, the reverse of the declaration order.
        return new String[]{"ucAIDLen", "auAID"};
    }

    public void setAID(byte[] auAID) {
        setBytes(this.auAID, auAID);
        this.ucAIDLen = (byte) ((auAID == null) ? 0 : auAID.length);
    }

    public byte[] getAID() {
        return ByteUtils.copyOfRange(auAID, 0, ucAIDLen);
    }

}

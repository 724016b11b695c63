/*
 * Holds the result of final selection on a contact card: the chosen AID and a PID, each a 16-byte
 * buffer with a one-byte used length, plus a single-byte kernel ID.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;
import com.landicorp.android.eptapi.utils.ByteUtils;

/**
 * 接触最终选择结果。
 */
public class FinalSelectData extends CStruct {

    byte ucAIDLen;

    byte[] auAID = new byte[16];

    byte ucKernelID;

    byte ucPIDLen;

    byte[] auPID = new byte[16];

    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{"ucAIDLen", "auAID", "ucKernelID", "ucPIDLen", "auPID"};
    }

    /**
     * Trims by ucAIDLen, so only the bytes from the last setAID call are in range; a 5-byte AID
     * gives the range 0 to 5.
     */
    public byte[] getAID() {
        return ByteUtils.copyOfRange(auAID, 0, ucAIDLen);
    }

    public void setAID(byte[] auAID) {
        setBytes(this.auAID, auAID);
        this.ucAIDLen = (byte) ((auAID == null) ? 0 : auAID.length);
    }

    public byte getKernelID() {
        return ucKernelID;
    }

    public void setKernelID(byte ucKernelID) {
        this.ucKernelID = ucKernelID;
    }

    public byte[] getPID() {
        return ByteUtils.copyOfRange(auPID, 0, ucPIDLen);
    }

    /**
     * Uses the same pairing as the AID: the buffer goes through setBytes, and the length is taken
     * from the input array, with null as 0.
     */
    public void setPID(byte[] auPID) {
        setBytes(this.auPID, auPID);
        this.ucPIDLen = (byte) ((auPID == null) ? 0 : auPID.length);
    }

    private static final long serialVersionUID = 1L;

}

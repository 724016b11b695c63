/*
 * Holds a one-byte index, a 5-byte RID and a 3-byte serial number as CStruct fields with plain
 * accessors; array setters write through setBytes into the preallocated arrays, and getters hand
 * back those same arrays.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;

public class RecCert extends CStruct {
    private static final long serialVersionUID = 1L;

    /**
     * 公钥索引
     */
    byte ucIndex;

    /**
     * RID
     */
    byte[] auRID = new byte[5];
    /**
     * 公钥序列号
     */
    byte[] auSN = new byte[3];

    /**
     * Names the three fields in declaration order.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{
                "ucIndex",
                "auRID",
                "auSN"
        };
    }

    public byte getIndex() {
        return ucIndex;
    }

    public void setIndex(byte ucIndex) {
        this.ucIndex = ucIndex;
    }

    public byte[] getRID() {
        return auRID;
    }

    public void setRID(byte[] auRID) {
        setBytes(this.auRID, auRID);
    }

    public byte[] getSN() {
        return auSN;
    }

    public void setSN(byte[] auSN) {
        setBytes(this.auSN, auSN);
    }

}

/*
 * Holds cardholder verification data: a state byte, a 30-byte offline PIN buffer and 3 reserved
 * bytes, named in declaration order for CStruct. Both array getters return the stored arrays, and
 * the setters pass input to setBytes without replacing them.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;

public class CHVData extends CStruct {

    // 密文 RSA公钥密文 0x01 脱机密文PIN
    byte ucState;

    byte[] szOffPIN = new byte[30];

    byte[] ucRFU = new byte[3];

    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{"ucState", "szOffPIN", "ucRFU"};
    }

    public byte getState() {
        return ucState;
    }

    public void setState(byte ucState) {
        this.ucState = ucState;
    }

    public byte[] getOffPIN() {
        return szOffPIN;
    }

    public void setOffPIN(byte[] szOffPIN) {
        setBytes(this.szOffPIN, szOffPIN);
    }

    public byte[] getRFU() {
        return ucRFU;
    }

    public void setRFU(byte[] ucRFU) {
        setBytes(this.ucRFU, ucRFU);
    }

    private static final long serialVersionUID = 1L;

}

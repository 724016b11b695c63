/*
 * Groups terminal parameters as CStruct fields: a 4-byte TTQ, three 6-byte limit amounts, a 2-byte
 * RCP and three one-byte flags, each with a plain getter and setter. Array getters return the
 * stored arrays themselves, and array setters write into them through setBytes, so their sizes
 * stay fixed and no length fields are kept.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;

/**
 * VISA终端参数
 */
public class VISAParameter extends CStruct {
    private static final long serialVersionUID = 1L;

    /**
     * 终端交易属性 (TTQ)
     */
    byte[] auTTQ = new byte[4];

    /**
     * 读卡交易上限
     */
    byte[] auTransLmt = new byte[6];

    /**
     * 终端CVM Threshold
     */
    byte[] auCVMLmt = new byte[6];

    /**
     * 终端最低限额
     */
    byte[] auFloorLmt = new byte[6];

    /**
     * RCP
     */
    byte[] auRCP = new byte[2];

    /**
     * 是否支持CVN17
     */
    byte ucCVN17Flag;

    /**
     * 是否支持一磁道数据
     */
    byte ucTrack1Flag;

    /**
     * 是否支持二磁道数据
     */
    byte ucTrack2Flag;

    /**
     * The list puts auRCP first, ahead of auTTQ, although the field is declared after the three
     * limits; the list, not the declaration order, is what this method reports, so a change to
     * either order needs checking against the other.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{
                "auRCP",
                "auTTQ",
                "auTransLmt",
                "auCVMLmt",
                "auFloorLmt",
                "ucCVN17Flag",
                "ucTrack1Flag",
                "ucTrack2Flag"
        };
    }

    public byte[] getTTQ() {
        return auTTQ;
    }

    public void setTTQ(byte[] auTTQ) {
        setBytes(this.auTTQ, auTTQ);
    }

    public byte[] getTransLmt() {
        return auTransLmt;
    }

    public void setTransLmt(byte[] auTransLmt) {
        setBytes(this.auTransLmt, auTransLmt);
    }

    public byte[] getCVMLmt() {
        return auCVMLmt;
    }

    public void setCVMLmt(byte[] auCVMLmt) {
        setBytes(this.auCVMLmt, auCVMLmt);
    }

    public byte[] getFloorLmt() {
        return auFloorLmt;
    }

    public void setFloorLmt(byte[] auFloorLmt) {
        setBytes(this.auFloorLmt, auFloorLmt);
    }

    /**
     * Returns the live 2-byte RCP array, shared with the caller.
     */
    public byte[] getRCP() {
        return auRCP;
    }

    public void setRCP(byte[] auRCP) {
        setBytes(this.auRCP, auRCP);
    }

    public byte getCVN17Flag() {
        return ucCVN17Flag;
    }

    /**
     * Stores the flag as given, with no check on its value; the track flags below work the same
     * way.
     */
    public void setCVN17Flag(byte ucCVN17Flag) {
        this.ucCVN17Flag = ucCVN17Flag;
    }

    public byte getTrack1Flag() {
        return ucTrack1Flag;
    }

    public void setTrack1Flag(byte ucTrack1Flag) {
        this.ucTrack1Flag = ucTrack1Flag;
    }

    public byte getTrack2Flag() {
        return ucTrack2Flag;
    }

    public void setTrack2Flag(byte ucTrack2Flag) {
        this.ucTrack2Flag = ucTrack2Flag;
    }
}

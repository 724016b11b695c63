/*
 * Holds three CStruct fields, a one-byte flag, a 6-byte amount and a 5-byte reserved array, with
 * getters that hand out the stored arrays themselves and setters that write into them through
 * setBytes, so no size ever changes.
 */
package com.landicorp.android.eptapi.emv.process.data;

import com.landicorp.android.eptapi.utils.CStruct;

/**
 * 终端风险管理参数
 */
public class TerminalRiskManageData extends CStruct {
    private static final long serialVersionUID = 1L;

    /**
     * 是否是黑名单卡
     */
    byte ucIfBlack;

    /**
     * 累加金额
     */
    byte[] auAccumulaAmt = new byte[6];

    /**
     * 保留字段
     */
    byte[] ucRFU = new byte[5];

    /**
     * Names the three fields in declaration order.
     */
    @Override
    protected String[] getDeclaredMemberNames() {
        return new String[]{
                "ucIfBlack",
                "auAccumulaAmt",
                "ucRFU"
        };
    }

    public byte getIfBlack() {
        return ucIfBlack;
    }

    public void setIfBlack(byte ucIfBlack) {
        this.ucIfBlack = ucIfBlack;
    }

    public byte[] getAccumulaAmt() {
        return auAccumulaAmt;
    }

    public void setAccumulaAmt(byte[] auAccumulaAmt) {
        setBytes(this.auAccumulaAmt, auAccumulaAmt);
    }

    public byte[] getRFU() {
        return ucRFU;
    }

    public void setRFU(byte[] ucRFU) {
        setBytes(this.ucRFU, ucRFU);
    }


}

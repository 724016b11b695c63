package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

/** The explanation text of a data quota, shown when its info icon is tapped. */
@Keep
public class TipInfo {
    private String instruction;

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }
}

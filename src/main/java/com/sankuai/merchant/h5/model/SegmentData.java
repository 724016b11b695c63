package com.sankuai.merchant.h5.model;

import android.support.annotation.Keep;

/**
 * One tab of the two-tab title bar a web page asks for: its name, and whether it starts checked.
 */
@Keep
public class SegmentData {

    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

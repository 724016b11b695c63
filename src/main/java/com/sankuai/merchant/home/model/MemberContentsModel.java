package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One new member shown on the operating card: who joined and what happened.
 */
@Keep
public class MemberContentsModel implements Serializable {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}

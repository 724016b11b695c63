package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;

/**
 * Base of the response models. needVerify stays null until set, so callers must null-check
 * getNeedVerity().
 */
@Keep
public class DataBaseModel implements Serializable {
    static {
        b.a("323752488c389e808da6750f93c41529");
    }

    private NeedVerify needVerify;

    public NeedVerify getNeedVerity() {
        return needVerify;
    }

    public void setNeedVerity(NeedVerify needVerity) {
        this.needVerify = needVerity;
    }
}

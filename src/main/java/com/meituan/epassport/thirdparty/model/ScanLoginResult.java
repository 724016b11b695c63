/*
 * Plain data holder for a scan-login result, carrying one string flag through a public field and
 * matching accessors.
 */
package com.meituan.epassport.thirdparty.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

@Keep
public class ScanLoginResult {

    static{a.c(4381900552031594985L);}

    public String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}

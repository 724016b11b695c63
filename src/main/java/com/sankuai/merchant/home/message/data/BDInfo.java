package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

/**
 * The sales representative (BD) in charge of a deal: a message to show about them and their
 * mobile number ("" or "0" when there is none to dial).
 */
@Keep
public class BDInfo {
    public String info;
    public String bdMobile;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getBdMobile() {
        return bdMobile;
    }

    public void setBdMobile(String bdMobile) {
        this.bdMobile = bdMobile;
    }
}

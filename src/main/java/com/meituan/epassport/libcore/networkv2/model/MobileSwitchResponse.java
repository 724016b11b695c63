/*
 * Token response that also lists the accounts offered for a switch, one NeedAcctSwitch each; the
 * public list may be null.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;
import java.util.List;

@Keep
public class MobileSwitchResponse extends TokenBaseModel implements Serializable {
    static {
        b.a("3b7e5ad802f95b604eabe9546bed9e39");
    }

    public List<NeedAcctSwitch> needAcctSwitch;

    public List<NeedAcctSwitch> getNeedAcctSwitch() {
        return needAcctSwitch;
    }
}

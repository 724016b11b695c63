/*
 * Extends DataBaseModel with the parts of an auth response: an AccessToken, a NeedChangeModel and
 * an AccountInfo, each null until set. MobileSwitchResponse and NormalResponse extend it, so they
 * share these fields and the inherited NeedVerify.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class TokenBaseModel extends DataBaseModel implements Serializable {
    static {
        b.a("613c993e6d42ee8ef6c8a6ea8eddcea9");
    }

    private AccessToken accessToken;
    private NeedChangeModel needChange;
    private AccountInfo bizAcct;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public NeedChangeModel getNeedChange() {
        return needChange;
    }

    public void setNeedChange(NeedChangeModel needChange) {
        this.needChange = needChange;
    }

    public AccountInfo getBizAcct() {
        return bizAcct;
    }

    public void setBizAcct(AccountInfo bizAcct) {
        this.bizAcct = bizAcct;
    }
}

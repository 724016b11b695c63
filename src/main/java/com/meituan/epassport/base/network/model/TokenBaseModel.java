/*
 * Base for responses that carry a login credential, a check result and an account record on top of
 * DataBaseModel's fields. Each of the three is a public field with a getter and setter, so
 * subclasses such as NormalResponse inherit all three unchanged.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class TokenBaseModel extends DataBaseModel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(9215589987794953220L);
    }

    /**
     * 登录凭证信息
     */
    public AccessToken accessToken;

    /**
     * 校验信息
     */
    public NeedChangeModel needChange;

    /**
     * 账号信息
     */
    public AccountInfo bizAcct;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * Setters only assign; because the fields are public, callers can also write them directly and
     * skip these methods.
     */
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

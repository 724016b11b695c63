package com.meituan.epassport.base.datastore;

import android.support.annotation.Keep;

import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.AccountInfo;
import com.meituan.epassport.base.network.model.NeedChangeModel;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in business account as the store keeps it: the account fields of the login reply and
 * its token.
 */
@Keep
public class User implements Serializable {
    private int bizAcctId;
    private String login;
    private String name;
    private String contact;
    private String maskMobile;
    private String accessToken;
    private String refreshToken;
    private long expireTime;
    private long refreshTime;
    private List<Integer> bgSources = new ArrayList<>();
    private NeedChangeModel needChange;

    /**
     * The account and token of a login reply; expireIn and refreshIn (seconds from now) become
     * absolute times in seconds.
     */
    public static User from(TokenBaseModel model) {
        User user = new User();
        if (model == null) {
            return user;
        }
        AccountInfo acct = model.getBizAcct();
        if (acct != null) {
            user.bizAcctId = acct.getId();
            user.login = acct.getLogin();
            user.name = acct.getName();
            user.contact = acct.getContact();
            user.maskMobile = acct.getMaskMobile();
            if (acct.getBgSources() != null) {
                user.bgSources = new ArrayList<>(acct.getBgSources());
            }
        }
        AccessToken token = model.getAccessToken();
        if (token != null) {
            long now = System.currentTimeMillis() / 1000;
            user.accessToken = token.getAccessToken();
            user.refreshToken = token.getRefreshToken();
            user.expireTime = now + token.getExpireIn();
            user.refreshTime = now + token.getRefreshIn();
        }
        user.needChange = model.getNeedChange();
        return user;
    }

    public int getBizAcctId() {
        return bizAcctId;
    }

    public void setBizAcctId(int bizAcctId) {
        this.bizAcctId = bizAcctId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMaskMobile() {
        return maskMobile;
    }

    public void setMaskMobile(String maskMobile) {
        this.maskMobile = maskMobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public List<Integer> getBgSources() {
        return bgSources;
    }

    public void setBgSources(List<Integer> bgSources) {
        this.bgSources = bgSources;
    }

    public NeedChangeModel getNeedChange() {
        return needChange;
    }

    public void setNeedChange(NeedChangeModel needChange) {
        this.needChange = needChange;
    }
}

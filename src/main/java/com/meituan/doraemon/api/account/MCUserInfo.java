/*
 * Holds one user's account details as seven strings, any of which may be null. The object can be
 * written to a Parcel and rebuilt through CREATOR and the Parcel constructor, or handled by Java
 * serialization. Getters return the fields as stored, except getAccountType, which normalizes the
 * stored value, and isLogin, which is derived from the token.
 */
package com.meituan.doraemon.api.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class MCUserInfo implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Keep
    public String accountId;   //用户 id
    @Keep
    public String userName;    //用户名字
    @Keep
    public String interCode;   //区号
    @Keep
    public String mobile;      //手机号码
    @Keep
    public String token;       //登录信息
    @Keep
    public String accountType; //用户注册来源
    @Keep
    public String expandJSONStr;  //拓展字段

    static {
        a.c(-5073029448108161109L);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, flags}, this, changeQuickRedirect, 15508658)) {
            PatchProxy.accessDispatch(new Object[]{parcel, flags}, this, changeQuickRedirect, 15508658);
            return;
        }
        // This field order is the wire format: the Parcel constructor must read the same seven
        // strings in exactly this order, or values shift into the wrong fields.
        parcel.writeString(this.accountId);
        parcel.writeString(this.userName);
        parcel.writeString(this.interCode);
        parcel.writeString(this.mobile);
        parcel.writeString(this.token);
        parcel.writeString(this.accountType);
        parcel.writeString(this.expandJSONStr);
    }

    public MCUserInfo() {
    }

    /**
     * Reads the fields back in writeToParcel's order; a null written there comes back as null.
     */
    public MCUserInfo(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, 2686384)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, 2686384);
            return;
        }
        this.accountId = parcel.readString();
        this.userName = parcel.readString();
        this.interCode = parcel.readString();
        this.mobile = parcel.readString();
        this.token = parcel.readString();
        this.accountType = parcel.readString();
        this.expandJSONStr = parcel.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the type from a Parcel.
     */
    public static final Parcelable.Creator<MCUserInfo> CREATOR = new Parcelable.Creator<MCUserInfo>() {
        @Override
        public MCUserInfo createFromParcel(Parcel parcel) {
            return new MCUserInfo(parcel);
        }

        @Override
        public MCUserInfo[] newArray(int size) {
            return new MCUserInfo[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public String getExpandJSONStr() {
        return expandJSONStr;
    }

    public String getMobile() {
        return mobile;
    }

    public String getInterCode() {
        return interCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getAccountType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13750682)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13750682);
        }
        // Null and empty both map to "unknown".
        if (TextUtils.isEmpty(accountType)) {
            return "unknown";
        }
        // Only the four listed sources pass through, compared case-sensitively, so "dp" returns
        // "dp" but "DP" or any other value returns "unknown".
        switch (accountType) {
            case "mt":
            case "dp":
            case "sso":
            case "epassport":
                return accountType;
            default:
                return "unknown";
        }
    }

    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14959824)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14959824);
        }
        // Unlike AbstractAccountProvider.isLogin, an empty token counts as logged out here, so
        // null and "" both give false.
        return !TextUtils.isEmpty(getToken());
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setExpandJSONStr(String expandJSONStr) {
        this.expandJSONStr = expandJSONStr;
    }

    public void setInterCode(String interCode) {
        this.interCode = interCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stores the raw value; an unlisted source is kept as given in the field and in the parcel,
     * but getAccountType reports it as "unknown".
     */
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}

/*
 * Holds one user's account fields and carries them between components as a Parcelable, and it is
 * also Serializable. writeToParcel and the Parcel constructor, reached through CREATOR, must
 * handle the seven fields in the same order: accountId, userName, interCode, mobile, the isLogin
 * byte, token, accountType. @Keep on the class and fields keeps them from being removed or renamed
 * by code shrinking.
 */
package com.meituan.doraemon.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class MCUserInfo implements Parcelable, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used when building an instance field by field through the setters.
     */
    public MCUserInfo() {
    }

    /**
     * Reads must match writeToParcel exactly in order and type; swapping any two reads shifts
     * every later field.
     */
    public MCUserInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "2e136f3716162e02f02052ea1d89842f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false,"2e136f3716162e02f02052ea1d89842f");
            return;
        }
        accountId = in.readString();
        userName = in.readString();
        interCode = in.readString();
        mobile = in.readString();
        // A boolean travels as one byte, and any nonzero byte reads back as true.
        isLogin = in.readByte() != 0;
        token = in.readString();
        accountType = in.readString();
    }

    @Keep
    public String accountId;
    @Keep
    public String userName;
    @Keep
    public String interCode;
    @Keep
    public String mobile;

    @Keep
    public boolean isLogin;
    @Keep
    public String token;
    @Keep
    public String accountType;

    /**
     * Parcelable requires a public static field named CREATOR to rebuild instances on the
     * receiving side.
     */
    public static final Creator<MCUserInfo> CREATOR = new Creator<MCUserInfo>() {
        @Override
        public MCUserInfo createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "801ce7075956b50ee3bc65f1806d5290", 4611686018427387904L)) {
                return (MCUserInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false,"801ce7075956b50ee3bc65f1806d5290");
            } else {
                return new MCUserInfo(in);
            }
        }

        @Override
        public MCUserInfo[] newArray(int size) {
            // Returns an array of nulls; the parcel machinery fills the slots.
            return new MCUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "56f4f660a29fac3f380102dcec4689ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "56f4f660a29fac3f380102dcec4689ae");
            return;
        }
        dest.writeString(accountId);
        dest.writeString(userName);
        dest.writeString(interCode);
        dest.writeString(mobile);
        // Writes 1 for true and 0 for false, the byte the constructor reads back.
        dest.writeByte((byte) (isLogin ? 1 : 0));
        dest.writeString(token);
        dest.writeString(accountType);
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getInterCode() {
        return interCode;
    }

    public void setInterCode(String interCode) {
        this.interCode = interCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

/*
 * Holds the reply to a WeChat request for an access token after authorisation: the token data used
 * to fetch user info, plus an error code and message for failed replies. It is Parcelable so it
 * can be passed between Android components; writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.meituan.epassport.base.thirdparty.wxapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 微信 获取授权后返回的 用于获取微信用户授权信息的 access_token 的对象
 */
@Keep
public class WXAccessToken implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8476570434045872669L);
    }

    public String access_token;

    public int expires_in;

    public String refresh_token;

    public String openid;

    public String scope;

    public String unionid;

    // 错误码
    public int errcode;

    // 错误信息
    public String errmsg;

    /**
     * Reads fields in exactly the order writeToParcel writes them: string, int, four strings, int,
     * string; reordering only one side shifts every later value into the wrong field.
     */
    public WXAccessToken(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 2178767)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 2178767);
            return;
        }
        access_token = in.readString();
        expires_in = in.readInt();
        refresh_token = in.readString();
        openid = in.readString();
        scope = in.readString();
        unionid = in.readString();
        // errcode and errmsg are carried with the token, so a failed reply survives parceling too.
        errcode = in.readInt();
        errmsg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 9949324)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 9949324);
            return;
        }
        dest.writeString(access_token);
        dest.writeInt(expires_in);
        dest.writeString(refresh_token);
        dest.writeString(openid);
        dest.writeString(scope);
        dest.writeString(unionid);
        dest.writeInt(errcode);
        dest.writeString(errmsg);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray returns a null-filled array
     * of the given size.
     */
    public static final Creator<WXAccessToken> CREATOR = new Creator<WXAccessToken>() {
        @Override
        public WXAccessToken createFromParcel(Parcel in) {
            return new WXAccessToken(in);
        }

        @Override
        public WXAccessToken[] newArray(int size) {
            return new WXAccessToken[size];
        }
    };

    public String getAccessToken() {
        return access_token;
    }

    public int getExpiresIn() {
        return expires_in;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getScope() {
        return scope;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}

/*
 * Holds the JSON reply of the WeChat OAuth access-token request, which Gson fills from the
 * response body in WXLoginReceiver, and makes it a Parcelable so it can cross Android component
 * boundaries. The Parcel constructor and writeToParcel read and write the same eight fields in the
 * same order, and that shared order is what lets a written instance be rebuilt.
 */
package com.meituan.epassport.libcore.wxapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keep stops the shrinker from renaming the fields. Gson matches JSON keys such as access_token
 * and errcode to field names, so renamed fields would stay empty.
 */
@Keep
public class WXAccessToken implements Parcelable {
    /**
     * When PatchProxy.isSupport reports a patch for a method through this field, that method's
     * body is skipped and PatchProxy.accessDispatch runs in its place.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("5006ce781fa8fbc412b3f51aa0fe5eba");
    }

    public static final Parcelable.Creator<WXAccessToken> CREATOR = new Parcelable.Creator<WXAccessToken>() {

        @Override
        public WXAccessToken createFromParcel(Parcel source) {
            return createToken(source);
        }

        @Override
        public WXAccessToken[] newArray(int size) {
            return newTokenArray(size);
        }

        // Patched builds return the dispatched object; otherwise the Parcel constructor rebuilds
        // the token.
        public WXAccessToken createToken(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "375b7f5a551ca68833b195f9676e6777", 4611686018427387904L)) {
                return (WXAccessToken) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "375b7f5a551ca68833b195f9676e6777");
            }
            return new WXAccessToken(source);
        }

        public WXAccessToken[] newTokenArray(int size) {
            return new WXAccessToken[size];
        }
    };

    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;
    /**
     * Gson builds this class without running a constructor, so a reply without errcode leaves it
     * at 0, which WXLoginReceiver treats as success.
     */
    private int errcode;
    private String errmsg;

    /**
     * Reads must follow writeToParcel's order and types exactly; swapping two reads would shift
     * every later field into the wrong slot.
     */
    public WXAccessToken(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "e42785379fe91ee66339c05edd646541", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "e42785379fe91ee66339c05edd646541");
        } else {
            access_token = source.readString();
            expires_in = source.readInt();
            refresh_token = source.readString();
            openid = source.readString();
            scope = source.readString();
            unionid = source.readString();
            errcode = source.readInt();
            errmsg = source.readString();
        }
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; the write order here is the contract that the Parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, "c34052ad18addcb72954b7acd39e6269", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "c34052ad18addcb72954b7acd39e6269");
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
}

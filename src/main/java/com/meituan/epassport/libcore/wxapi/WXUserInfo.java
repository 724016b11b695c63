/*
 * Holds the JSON reply of the WeChat user-info request, which WXLoginReceiver parses with Gson
 * under message code 4, and makes it Parcelable so it can be passed between Android components.
 * The Parcel constructor and writeToParcel handle the same eleven fields in the same order, with
 * the privilege list going through the matching string-list Parcel calls.
 */
package com.meituan.epassport.libcore.wxapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Keep preserves the field names that Gson matches to JSON keys such as headimgurl; without it a
 * shrinker could rename them and leave every field unset.
 */
@Keep
public class WXUserInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("d174db9a96abe9f4b0e39e73d3e49644");
    }

    /**
     * Android finds this public static CREATOR by name when unparcelling; createFromParcel and
     * newArray only forward to the helper methods below.
     */
    public static final Parcelable.Creator<WXUserInfo> CREATOR = new Parcelable.Creator<WXUserInfo>() {

        @Override
        public WXUserInfo createFromParcel(Parcel source) {
            return createUserInfo(source);
        }

        @Override
        public WXUserInfo[] newArray(int i) {
            return newUserInfoArray(i);
        }

        public WXUserInfo createUserInfo(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "43d0fe71543ddd09fca9c57733b6b48d", 4611686018427387904L)) {
                return (WXUserInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "43d0fe71543ddd09fca9c57733b6b48d");
            }
            return new WXUserInfo(source);
        }

        public WXUserInfo[] newUserInfoArray(int i) {
            return new WXUserInfo[i];
        }
    };

    private String nickname;
    private int sex;
    private String province;
    private String openid;
    private String city;
    private String country;
    private String headimgurl;
    /**
     * May be null: Gson leaves it null when the key is absent, and a null written by
     * writeStringList is read back as null by createStringArrayList, not as an empty list.
     */
    private List<String> privilege;
    private String unionid;
    /**
     * Zero when absent, since Gson builds this class without running a constructor;
     * WXLoginReceiver reads zero as success.
     */
    private int errcode;
    private String errmsg;

    /**
     * The read order must match writeToParcel field for field; moving one read misaligns every
     * value after it.
     */
    public WXUserInfo(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "119a1d2a370319bbc00e31bf56ede383", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "119a1d2a370319bbc00e31bf56ede383");
        } else {
            nickname = source.readString();
            sex = source.readInt();
            province = source.readString();
            openid = source.readString();
            city = source.readString();
            country = source.readString();
            headimgurl = source.readString();
            privilege = source.createStringArrayList();
            unionid = source.readString();
            errcode = source.readInt();
            errmsg = source.readString();
        }
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getOpenid() {
        return openid;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public List<String> getPrivilege() {
        return privilege;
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
     * flags is not consulted, and a patched dispatch returns before any field is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, "cd0d84c859ebacddc9bfe13a856b2be0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "cd0d84c859ebacddc9bfe13a856b2be0");
            return;
        }
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(province);
        dest.writeString(openid);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(headimgurl);
        dest.writeStringList(privilege);
        dest.writeString(unionid);
        dest.writeInt(errcode);
        dest.writeString(errmsg);
    }
}

/*
 * Carries a WeChat user profile, with name, sex, region, avatar url, privilege list and ids, plus
 * an error code and message, and flattens it to and from a Parcel for passing between Android
 * components.
 */
package com.meituan.epassport.base.thirdparty.wxapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class WXUserInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8466741015532061623L);
    }

    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String openid;
    public String headimgurl;
    public List<String> privilege;
    public String unionid;

    //错误码
    public int errcode;

    //错误信息
    public String errmsg;

    /**
     * The Parcel layout differs from declaration order: openid comes right after province, before
     * city and country, so reading must follow writeToParcel exactly or city, openid and country
     * get swapped.
     */
    public WXUserInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 6808762)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 6808762);
            return;
        }
        nickname = in.readString();
        sex = in.readInt();
        province = in.readString();
        openid = in.readString();
        city = in.readString();
        country = in.readString();
        headimgurl = in.readString();
        // Pairs with writeStringList; a null privilege list is written as length -1 and read back
        // as null.
        privilege = in.createStringArrayList();
        unionid = in.readString();
        // errcode and errmsg come last on both sides, so error replies are carried through
        // parceling too.
        errcode = in.readInt();
        errmsg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 8855364)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 8855364);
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

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild WXUserInfo from a Parcel; newArray gives a null-filled array of
     * the requested size.
     */
    public static final Creator<WXUserInfo> CREATOR = new Creator<WXUserInfo>() {
        @Override
        public WXUserInfo createFromParcel(Parcel in) {
            return new WXUserInfo(in);
        }

        @Override
        public WXUserInfo[] newArray(int size) {
            return new WXUserInfo[size];
        }
    };

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getOpenid() {
        return openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller affect this object.
     */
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
}

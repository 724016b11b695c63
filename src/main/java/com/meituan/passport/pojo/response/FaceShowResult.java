/*
 * Holds a reply, filled by Gson, made of a code, message and type plus a nested Data with a show
 * flag, a ticket and a UserInfo of name, avatar and mobile. The toString methods nest: the outer
 * one calls Data's, which calls UserInfo's, and a missing level prints as an empty string instead
 * of null. Each of these methods, and Data's constructor, first asks PatchProxy whether a
 * replacement is registered for it.
 */
package com.meituan.passport.pojo.response;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FaceShowResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    @SerializedName("msg")
    public String message;
    public Data data;
    public String type;

    static {
        b.a("392e5d2b9a4d943ded4a08e306014788");
    }

    public class UserInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String username;
        /**
         * The JSON keys avatartype and avatarurl are all lower case, so these annotations map them
         * onto the camel-case fields.
         */
        @SerializedName("avatartype")
        public String avatarType;
        @SerializedName("avatarurl")
        public String avatarUrl;
        public String mobile;

        @Override
        public String toString() {
            // When PatchProxy.isSupport reports a replacement for this method, accessDispatch runs
            // it and its string is returned; otherwise the fields below are joined.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "349a16a8aa6d78a63190edd674148098",
                    4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "349a16a8aa6d78a63190edd674148098");
            }
            return "UserInfo{" +
                    "username='" + username + '\'' +
                    ", avatarType='" + avatarType + '\'' +
                    ", avatarUrl='" + avatarUrl + '\'' +
                    ", mobile='" + mobile + '\'' +
                    '}';
        }
    }

    public class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean show;
        public String ticket;
        @SerializedName("userInfo")
        public UserInfo userInfo;

        public Data() {
            // Data is an inner class, so the enclosing FaceShowResult is passed along with the
            // check, and any replacement runs before the empty body.
            if (PatchProxy.isSupport(new Object[]{FaceShowResult.this}, this, changeQuickRedirect, false, "98fb22d0f8ac0bf9c7168433b51cb804",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{FaceShowResult.this}, this, changeQuickRedirect, false, "98fb22d0f8ac0bf9c7168433b51cb804");
            }
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92cca1c6ac7d6ea4b37ead3229d223ea",
                    4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92cca1c6ac7d6ea4b37ead3229d223ea");
            }
            // A null userInfo gives userInfo='' in the output rather than userInfo='null'.
            String info = userInfo != null ? userInfo.toString() : "";
            return "OAuthItem{" +
                    ", show='" + show + '\'' +
                    ", ticket='" + ticket + '\'' +
                    ", userInfo='" + info + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df0598c1d35cd7fcf5359195ed0f0cca",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df0598c1d35cd7fcf5359195ed0f0cca");
        }

        // Likewise a null data prints as data='', while a missing message or type still prints as
        // null.
        String dataString = data != null ? data.toString() : "";
        return "FaceShowResult{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", type='" + type + '\'' +
                ", data='" + dataString + '\'' +
                '}';
    }
}

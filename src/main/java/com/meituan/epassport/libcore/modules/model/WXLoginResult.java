/*
 * Holds an accessToken and a refreshToken and makes them Parcelable, writing and reading the two
 * strings in a fixed order. CREATOR rebuilds an instance through the Parcel constructor, and the
 * constructor, writeToParcel and createFromParcel each hand off to a robust patch through
 * PatchProxy when isSupport reports one.
 */
package com.meituan.epassport.libcore.modules.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class WXLoginResult implements Parcelable {
    /**
     * robust热更新标志变量
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("af52a74b5d615bf89553442a3ab6b0cb");
    }

    private String accessToken;
    private String refreshToken;

    /**
     * Read side of the Parcel format: accessToken then refreshToken, matching writeToParcel;
     * reading in another order would swap the two tokens.
     */
    public WXLoginResult(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "1afe5df91df56cbd217e0d57f7afc4cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "1afe5df91df56cbd217e0d57f7afc4cb");
            return;
        }
        this.accessToken = in.readString();
        this.refreshToken = in.readString();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, "316fbe46199b7bb683ab5c027b82d2b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "316fbe46199b7bb683ab5c027b82d2b9");
            return;
        }
        // A null token still occupies its slot, since writeString records null and readString
        // later returns it as null.
        dest.writeString(this.accessToken);
        dest.writeString(this.refreshToken);
    }

    /**
     * Android calls createFromParcel when unparceling; this anonymous class keeps its own
     * changeQuickRedirect hook.
     */
    public static final Creator<WXLoginResult> CREATOR = new Creator<WXLoginResult>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public WXLoginResult createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "0349a684b74cef8327dd83e259e4177b", 4611686018427387904L)) {
                return (WXLoginResult) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "0349a684b74cef8327dd83e259e4177b");
            } else {
                return new WXLoginResult(source);
            }
        }

        @Override
        public WXLoginResult[] newArray(int size) {
            // The array holds nulls of the requested length for the framework to fill.
            return new WXLoginResult[size];
        }
    };
}

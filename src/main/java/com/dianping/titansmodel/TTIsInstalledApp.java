/*
 * Carries the result of an installed-app check: the four status fields inherited from TTResult
 * plus an installed flag, convertible to and from an Android Parcel and an org.json JSONObject.
 * writeToParcel and the Parcel constructor must keep the same field order. readFromJSON and
 * writeToJSON handle JSON, and both the JSON constructor and JSON_CREATOR go through readFromJSON.
 * Each method first asks PatchProxy.isSupport, using the class-wide changeQuickRedirect, and when
 * it returns true, PatchProxy.accessDispatch handles the call and the method's own body is
 * skipped.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断是否安装app返回数据
 */

public class TTIsInstalledApp extends TTResult {
    /**
     * Static, so every instance and both creators share one value, and each PatchProxy check in
     * the class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays false after the no-arg constructor, after a null JSONObject, or when the JSON lacks an
     * "installed" key.
     */
    public boolean installed;

    /**
     * Android rebuilds instances through this creator; createFromParcel defers to the Parcel
     * constructor so the read order lives in one place.
     */
    public static final Parcelable.Creator<TTIsInstalledApp> CREATOR = new Parcelable.Creator<TTIsInstalledApp>() {
        @Override
        public TTIsInstalledApp createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "21c5ac790a15c941838b60b670367743", 4611686018427387904L, new Class[]{Parcel.class}, TTIsInstalledApp.class)) {
                return (TTIsInstalledApp) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "21c5ac790a15c941838b60b670367743", new Class[]{Parcel.class}, TTIsInstalledApp.class);
            } else {
                return new TTIsInstalledApp(in);
            }
        }

        @Override
        public TTIsInstalledApp[] newArray(int size) {
            // Elements start out null; the caller fills them.
            return new TTIsInstalledApp[size];
        }
    };

    /**
     * JSON counterpart of CREATOR for TitansJSONUtil; createFromJSON defers to the JSON
     * constructor, which calls readFromJSON.
     */
    public static final TitansJSONUtil.JSONArrayCreator<TTIsInstalledApp> JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTIsInstalledApp>() {

        @Override
        public TTIsInstalledApp createFromJSON(JSONObject json) {
            if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "1520472fbf30b21eac33e66ff5bf5210", 4611686018427387904L, new Class[]{JSONObject.class}, TTIsInstalledApp.class)) {
                return (TTIsInstalledApp) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "1520472fbf30b21eac33e66ff5bf5210", new Class[]{JSONObject.class}, TTIsInstalledApp.class);
            } else {
                return new TTIsInstalledApp(json);
            }
        }

        @Override
        public TTIsInstalledApp[] newArray(int size) {
            return new TTIsInstalledApp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "a0099f16221912f151ed6d65f0d11c4e", 4611686018427387904L, new Class[]{Parcel.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "a0099f16221912f151ed6d65f0d11c4e", new Class[]{Parcel.class, int.class}, Void.TYPE);
        } else {
            // This order is the parcel layout: the Parcel constructor reads status, errorCode,
            // errorMsg, result, then installed, so reordering or adding a field here without the
            // same change there makes later reads pick up the wrong values.
            dest.writeString(status);
            dest.writeInt(errorCode);
            dest.writeString(errorMsg);
            dest.writeString(result);
            // The flag travels as an int, 1 or 0, and the reader treats only 1 as true.
            dest.writeInt(installed ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "1ef0b119a766392c3fe80fafb390755a", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "1ef0b119a766392c3fe80fafb390755a", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            // Reached only for non-null json; a null one leaves every field as it was. The opt
            // getters turn missing keys into "", 0 and false, so {"installed":true} yields status
            // "", errorCode 0 and installed true.
            status = json.optString("status");
            errorCode = json.optInt("errorCode");
            errorMsg = json.optString("errorMsg");
            result = json.optString("result");
            installed = json.optBoolean("installed");
        }
    }

    @Override
    public void writeToJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "07f961b503cf6ef8f8f9dfc7150aab74", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "07f961b503cf6ef8f8f9dfc7150aab74", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // Assumes json is non-null. A JSONException stops the remaining puts and is only
            // printed, so the caller may get a partly filled object; put with a null String value
            // removes that key instead of storing null.
            try {
                json.put("status", status);
                json.put("errorCode", errorCode);
                json.put("errorMsg", errorMsg);
                json.put("result", result);
                json.put("installed", installed);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b62f0ac4199cec32143c2de1303703f1", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b62f0ac4199cec32143c2de1303703f1", new Class[0], JSONObject.class);
        } else {
            // A fresh object on each call, so callers can change what they get back without
            // affecting other results.
            JSONObject json = new JSONObject();
            writeToJSON(json);
            return json;
        }
    }


    /**
     * Leaves all fields at Java defaults: null strings, 0 and false.
     */
    public TTIsInstalledApp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a76a1c481c8f51f5030c5bf2f8b7b61c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a76a1c481c8f51f5030c5bf2f8b7b61c", new Class[0], Void.TYPE);
        }
    }


    public TTIsInstalledApp(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "896ce732def68ce45c8de19a8a34499b", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "896ce732def68ce45c8de19a8a34499b", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            status = in.readString();
            errorCode = in.readInt();
            errorMsg = in.readString();
            result = in.readString();
            // Any value other than 1 reads as false, matching the 1/0 written by writeToParcel.
            installed = in.readInt() == 1;
        }
    }

    public TTIsInstalledApp(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "420c7722618ad4ec9d6205460b780f69", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "420c7722618ad4ec9d6205460b780f69", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // With null json, readFromJSON does nothing and the fields keep their defaults.
            this.readFromJSON(json);
        }
    }
}

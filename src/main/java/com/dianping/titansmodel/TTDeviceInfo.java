/*
 * Models a device-information result: three identifier strings (idfa, mac, imei) on top of the
 * status, errorCode, errorMsg and result fields inherited from TTResult. It converts to and from a
 * JSONObject and an Android Parcel. The static CREATOR and JSON_CREATOR let callers rebuild
 * instances from either form. Each method and constructor first asks PatchProxy.isSupport whether
 * a redirect applies; if so, the work goes to PatchProxy.accessDispatch and the local body is
 * skipped.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTDeviceInfo extends TTResult {
    /**
     * Passed to every PatchProxy.isSupport check in this class; the anonymous creators each
     * declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * idfa, mac and imei are plain strings; reading a key that is absent from JSON sets them to
     * "", and reading from a Parcel can leave them null.
     */
    public String idfa;
    public String mac;
    public String imei;

    /**
     * Android uses this to rebuild instances sent through a Parcel, so it must stay a public
     * static field named CREATOR.
     */
    public static Parcelable.Creator<TTDeviceInfo> CREATOR;
    public static TitansJSONUtil.JSONArrayCreator<TTDeviceInfo> JSON_CREATOR;

    static {
        // When this static redirect applies, neither creator is assigned and both static fields
        // stay null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "aeae7a26ec8bc22489f03200b7cfdb16", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "aeae7a26ec8bc22489f03200b7cfdb16", new Class[0], Void.TYPE);
        } else {
            CREATOR = new Parcelable.Creator<TTDeviceInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTDeviceInfo createFromParcel(Parcel parcel) {
                    // Passes a null marker to the two-argument constructor, which first runs the
                    // single-Parcel constructor to read the fields.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "2f0810feb124126b7f6a064abada9599", 4611686018427387904L, new Class[]{Parcel.class}, TTDeviceInfo.class) ? (TTDeviceInfo) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "2f0810feb124126b7f6a064abada9599", new Class[]{Parcel.class}, TTDeviceInfo.class) : new TTDeviceInfo(parcel, null);
                }

                @Override
                public TTDeviceInfo[] newArray(int i) {
                    // Returns an array of nulls of length i, as Parcelable.Creator requires.
                    return new TTDeviceInfo[i];
                }
            };
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTDeviceInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTDeviceInfo createFromJSON(JSONObject jsonObject) {
                    // Builds the instance through the JSONObject constructor, which delegates to
                    // readFromJSON.
                    return PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "82541a5ec2edb3f58b858ab721534af0", 4611686018427387904L, new Class[]{JSONObject.class}, TTDeviceInfo.class) ? (TTDeviceInfo) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "82541a5ec2edb3f58b858ab721534af0", new Class[]{JSONObject.class}, TTDeviceInfo.class) : new TTDeviceInfo(jsonObject);
                }

                @Override
                public TTDeviceInfo[] newArray(int i) {
                    return new TTDeviceInfo[i];
                }
            };
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject jsonObject) {
        // A null jsonObject leaves every field unchanged instead of throwing.
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "1bdd83df0039d950a4fa309a1b4ec47e", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "1bdd83df0039d950a4fa309a1b4ec47e", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jsonObject != null) {
            // The opt getters fall back rather than throw: a missing "errorCode" becomes 0, and a
            // missing string key becomes "".
            this.status = jsonObject.optString("status");
            this.errorCode = jsonObject.optInt("errorCode");
            this.errorMsg = jsonObject.optString("errorMsg");
            this.result = jsonObject.optString("result");
            this.idfa = jsonObject.optString("idfa");
            this.mac = jsonObject.optString("mac");
            this.imei = jsonObject.optString("imei");
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "88a1c5b13d7fefa894db37c7dcfa0d3c", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "88a1c5b13d7fefa894db37c7dcfa0d3c", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null field is
            // left out of the output rather than written as null.
            jsonObject.put("status", this.status);
            jsonObject.put("errorCode", this.errorCode);
            jsonObject.put("errorMsg", this.errorMsg);
            jsonObject.put("result", this.result);
            jsonObject.put("idfa", this.idfa);
            jsonObject.put("mac", this.mac);
            jsonObject.put("imei", this.imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "020319b84ef8b38c4818a1f98153c2e4", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "020319b84ef8b38c4818a1f98153c2e4", new Class[0], JSONObject.class);
        }
        // Fills a fresh object through the overload above, so both write paths always emit the
        // same keys.
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "1a60865d4aeb2e20ce3c4e315d36a43b", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "1a60865d4aeb2e20ce3c4e315d36a43b", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // This write order must match the read order in the Parcel constructor exactly; adding,
        // removing or reordering a field on one side only shifts every later value.
        parcel.writeString(this.status);
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMsg);
        parcel.writeString(this.result);
        parcel.writeString(this.idfa);
        parcel.writeString(this.mac);
        parcel.writeString(this.imei);
    }

    /**
     * Leaves all fields at their Java defaults: null strings and errorCode 0.
     */
    public TTDeviceInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f6b9114781446e72a511e6a77635258", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f6b9114781446e72a511e6a77635258", new Class[0], Void.TYPE);
        }
    }

    public TTDeviceInfo(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "5a7805caced4298a3eca54c5929d4877", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "5a7805caced4298a3eca54c5929d4877", new Class[]{Parcel.class}, Void.TYPE);
            // With a redirect, nothing is read here, so the fields stay at their defaults.
            return;
        }
        this.status = parcel.readString();
        this.errorCode = parcel.readInt();
        this.errorMsg = parcel.readString();
        this.result = parcel.readString();
        this.idfa = parcel.readString();
        this.mac = parcel.readString();
        this.imei = parcel.readString();
    }

    public TTDeviceInfo(Parcel parcel, TTDeviceInfo marker) {
        // this(parcel) must come first in Java, so the fields are already read before this
        // constructor's own redirect check runs; the marker argument is never read.
        this(parcel);
        if (PatchProxy.isSupport(new Object[]{parcel, marker}, this, changeQuickRedirect, false, "dcccdeda5b04f9fa974169d2fcb2f667", 4611686018427387904L, new Class[]{Parcel.class, TTDeviceInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, marker}, this, changeQuickRedirect, false, "dcccdeda5b04f9fa974169d2fcb2f667", new Class[]{Parcel.class, TTDeviceInfo.class}, Void.TYPE);
        }
    }

    public TTDeviceInfo(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "840e16babdf5f628002660eab80f5c58", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "840e16babdf5f628002660eab80f5c58", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // Same path as JSON_CREATOR, so a null jsonObject gives an instance with all default
            // fields.
            readFromJSON(jsonObject);
        }
    }
}

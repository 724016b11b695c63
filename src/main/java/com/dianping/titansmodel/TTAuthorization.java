/*
 * Carries an authorization result, made of the shared status, errorCode, errorMsg and result
 * fields plus an int state, and converts it to and from an Android Parcel and an org.json
 * JSONObject. The CREATOR and JSON_CREATOR factories built in the static block rebuild instances
 * by calling the Parcel and JSONObject constructors, and those constructors call the
 * field-by-field readers. Each method first asks PatchProxy whether a replacement is installed for
 * it; when one is, the call is dispatched there and the method's own body is skipped. Parcel
 * writing and reading must keep the same field order, while JSON uses named keys, so key order
 * does not matter.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Titans授权实体类
 */
public class TTAuthorization extends TTResult {
    /**
     * Static hook passed to every PatchProxy.isSupport call in this class, so this one value
     * decides, method by method, whether the body below or a dispatched replacement runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra int carried beside the inherited result fields. It is the last value in the parcel
     * layout and reads as 0 when the JSON key is absent.
     */
    public int state;
    public static final Parcelable.Creator<TTAuthorization> CREATOR;
    public static final TitansJSONUtil.JSONArrayCreator<TTAuthorization> JSON_CREATOR;

    static {
        // When a replacement for the class initializer is dispatched, both factories are set to
        // null, because a static final field must be assigned on every path through the block.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9c3b8f2a61dafbc09d25eb6081b6ec7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9c3b8f2a61dafbc09d25eb6081b6ec7f", new Class[0], Void.TYPE);
            CREATOR = null;
            JSON_CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<TTAuthorization>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Parcel readers use this to rebuild an instance; it passes the parcel to the
                // Parcel constructor, which reads the values in the order writeToParcel wrote
                // them.
                public TTAuthorization createFromParcel(Parcel in) {
                    if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "3326161cd59c210d002a03275f937b4c", 4611686018427387904L, new Class[]{Parcel.class}, TTAuthorization.class)) {
                        return (TTAuthorization) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "3326161cd59c210d002a03275f937b4c", new Class[]{Parcel.class}, TTAuthorization.class);
                    }
                    return new TTAuthorization(in);
                }

                // Gives Parcel a typed array of the requested length, with every slot null.
                public TTAuthorization[] newArray(int size) {
                    return new TTAuthorization[size];
                }
            };
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTAuthorization>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Builds one instance for each JSONObject through the JSON constructor. A null obj
                // still yields an instance, with default fields, because readFromJSON skips null.
                public TTAuthorization createFromJSON(JSONObject obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "18f40838f5a9d910ec8df9c71ea355fb", 4611686018427387904L, new Class[]{JSONObject.class}, TTAuthorization.class)) {
                        return (TTAuthorization) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "18f40838f5a9d910ec8df9c71ea355fb", new Class[]{JSONObject.class}, TTAuthorization.class);
                    }
                    return new TTAuthorization(obj);
                }

                public TTAuthorization[] newArray(int size) {
                    return new TTAuthorization[size];
                }
            };
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five values by position: string, int, string, string, int. The Parcel constructor
     * reads them back in the same order, so a field added or moved here without the same change
     * there shifts every later read. For example, inserting a string before errorCode would make
     * the constructor read that string's bytes as errorCode.
     */
    public void writeToParcel(Parcel out, int flags) {
        if (PatchProxy.isSupport(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, "e1214830da6fd1bca39a5219dfc31b03", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, "e1214830da6fd1bca39a5219dfc31b03", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        out.writeString(this.status);
        out.writeInt(this.errorCode);
        out.writeString(this.errorMsg);
        out.writeString(this.result);
        out.writeInt(this.state);
    }

    /**
     * All fields keep Java defaults: null strings and zero ints.
     */
    public TTAuthorization() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a63e9b891a09595b465e8e5f0938f51", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a63e9b891a09595b465e8e5f0938f51", new Class[0], Void.TYPE);
        }
    }

    /**
     * Delegates to readFromJSON, so keys missing from obj fall back to optString and optInt
     * defaults instead of throwing.
     */
    public TTAuthorization(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "4387566154c33213bb53c8105885ad35", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "4387566154c33213bb53c8105885ad35", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        readFromJSON(obj);
    }

    /**
     * Mirrors the positional layout written by writeToParcel. Null strings written there come back
     * as null.
     */
    public TTAuthorization(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "9811cc0323a2d58741780d9fd29dbff5", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "9811cc0323a2d58741780d9fd29dbff5", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.status = in.readString();
        this.errorCode = in.readInt();
        this.errorMsg = in.readString();
        this.result = in.readString();
        this.state = in.readInt();
    }

    /**
     * Missing keys become "" for strings and 0 for ints, so a JSON round trip turns a null string
     * into "". A null obj leaves every field as it was.
     */
    public void readFromJSON(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "99e68eb9284a65a32cb1af5ea6f2e2eb", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "99e68eb9284a65a32cb1af5ea6f2e2eb", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (obj != null) {
            this.status = obj.optString("status");
            this.errorCode = obj.optInt("errorCode");
            this.errorMsg = obj.optString("errorMsg");
            this.result = obj.optString("result");
            this.state = obj.optInt("state");
        }
    }

    /**
     * Adds keys to the caller's obj and overwrites any keys with the same names. obj must be
     * non-null, because a NullPointerException from put is not caught here.
     */
    public void writeToJSON(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "a5e62d1dbf38d10dd3adb63c88f2254a", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "a5e62d1dbf38d10dd3adb63c88f2254a", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            obj.put("status", this.status);
            obj.put("errorCode", this.errorCode);
            obj.put("errorMsg", this.errorMsg);
            obj.put("result", this.result);
            obj.put("state", this.state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh JSONObject and fills it through the overload above, so both forms produce the
     * same keys.
     */
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0a946d830598d035ed6a8608dc21c9e", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0a946d830598d035ed6a8608dc21c9e", new Class[0], JSONObject.class);
        }
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);
        return jsonObject;
    }
}

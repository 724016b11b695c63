/*
 * Holds a result with one extra string, type, on top of the base-class status, errorCode, errorMsg
 * and result fields, and moves it to and from an Android Parcel and an org.json object. The Parcel
 * constructor and writeToParcel depend on a shared field order, while readFromJSON and writeToJSON
 * are matched only by key names. The static CREATOR and JSON_CREATOR build instances through the
 * Parcel and JSON constructors. Each non-trivial method first asks PatchProxy.isSupport whether a
 * replacement is registered under changeQuickRedirect; if one is, PatchProxy.accessDispatch runs
 * it in place of the method's own body.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTNetworkType extends TTResult {
    /**
     * Static hook passed to every PatchProxy check in this class; its value decides whether a
     * method runs its own body or the dispatched replacement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<TTNetworkType> CREATOR;
    public static final TitansJSONUtil.JSONArrayCreator<TTNetworkType> JSON_CREATOR;
    /**
     * The only field this class adds; it is written last in the Parcel and under the "type" key in
     * JSON.
     */
    public String type;

    /**
     * Without a patch, every field keeps its Java default: null strings and errorCode 0. Nothing
     * follows the dispatch, so no early return is needed.
     */
    public TTNetworkType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e15d2f730a942c60687e819492997aaa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e15d2f730a942c60687e819492997aaa", new Class[0], Void.TYPE);
        }
    }

    /**
     * Reads status, errorCode, errorMsg, result and type in exactly the order writeToParcel writes
     * them. Changing the order on one side only shifts each later value into the wrong field. When
     * patched, it returns before reading anything and leaves the Parcel position to the
     * replacement.
     */
    public TTNetworkType(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "d8d03a8dec9b35af4f2cabe73a68ab53", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "d8d03a8dec9b35af4f2cabe73a68ab53", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.status = parcel.readString();
        this.errorCode = parcel.readInt();
        this.errorMsg = parcel.readString();
        this.result = parcel.readString();
        this.type = parcel.readString();
    }

    /**
     * Returns zero because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null object leaves all fields unchanged. Missing keys give defaults, not errors: optString
     * yields an empty string and optInt yields 0. For example, {"type":"t"} sets type to t, status
     * to an empty string and errorCode to 0.
     */
    @Override
    public void readFromJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "b215adf0a03228c4d88dc8ac47946e56", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "b215adf0a03228c4d88dc8ac47946e56", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jsonObject != null) {
            this.status = jsonObject.optString("status");
            this.errorCode = jsonObject.optInt("errorCode");
            this.errorMsg = jsonObject.optString("errorMsg");
            this.result = jsonObject.optString("result");
            this.type = jsonObject.optString("type");
        }
    }

    /**
     * All parsing is delegated to readFromJSON, so a null argument gives the same default-valued
     * object as the no-argument constructor.
     */
    public TTNetworkType(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "177d345e38802df69e5018935480327f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "177d345e38802df69e5018935480327f", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            readFromJSON(jsonObject);
        }
    }

    /**
     * The layout must mirror the Parcel constructor field for field. The flags value is ignored by
     * the body.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "48d90682d13205c3d57ebfeade2ee03a", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "48d90682d13205c3d57ebfeade2ee03a", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.status);
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMsg);
        parcel.writeString(this.result);
        parcel.writeString(this.type);
    }

    /**
     * Adds five keys to the caller's object and overwrites any keys of the same name. org.json
     * removes a key when put gets null, so a null string field is missing here and comes back
     * through readFromJSON as an empty string.
     */
    @Override
    public void writeToJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "401d4ae5a07176d3277d973baff40733", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "401d4ae5a07176d3277d973baff40733", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A JSONException is printed and swallowed. Keys put before the failing one stay in the
        // object.
        try {
            jsonObject.put("status", this.status);
            jsonObject.put("errorCode", this.errorCode);
            jsonObject.put("errorMsg", this.errorMsg);
            jsonObject.put("result", this.result);
            jsonObject.put("type", this.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a new object through the one-argument writeToJSON, so both forms produce the same
     * keys.
     */
    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98bc0f262f0ed345927ae19bb17c783a", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98bc0f262f0ed345927ae19bb17c783a", new Class[0], JSONObject.class);
        }
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);
        return jsonObject;
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7de9975c7f0f139fa9f45478b1873ab9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7de9975c7f0f139fa9f45478b1873ab9", new Class[0], Void.TYPE);
            // A patched initializer leaves both creators unset
            CREATOR = null;
            JSON_CREATOR = null;
        } else {
            // Android's Parcelable contract needs this static creator. createFromParcel leaves all
            // reading to the Parcel constructor.
            CREATOR = new Parcelable.Creator<TTNetworkType>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTNetworkType createFromParcel(Parcel parcel) {
                    if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "098a1db845e5207325a9c22b4794f40a", 4611686018427387904L, new Class[]{Parcel.class}, TTNetworkType.class)) {
                        return (TTNetworkType) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "098a1db845e5207325a9c22b4794f40a", new Class[]{Parcel.class}, TTNetworkType.class);
                    }
                    return new TTNetworkType(parcel);
                }

                @Override
                public TTNetworkType[] newArray(int size) {
                    // This call does not go through PatchProxy. It returns an array of size null
                    // slots.
                    return new TTNetworkType[size];
                }
            };
            // Same pattern for JSON: createFromJSON wraps each object in a new instance through
            // the JSON constructor.
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTNetworkType>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTNetworkType createFromJSON(JSONObject jsonObject) {
                    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "8b2ffe446cd10b5dc3b48c88267cdae1", 4611686018427387904L, new Class[]{JSONObject.class}, TTNetworkType.class)) {
                        return (TTNetworkType) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "8b2ffe446cd10b5dc3b48c88267cdae1", new Class[]{JSONObject.class}, TTNetworkType.class);
                    }
                    return new TTNetworkType(jsonObject);
                }

                @Override
                public TTNetworkType[] newArray(int size) {
                    return new TTNetworkType[size];
                }
            };
        }
    }
}

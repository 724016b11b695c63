/*
 * Holds the result of a retrieve call and converts it to and from JSONObject and Android Parcel.
 * The inherited status, errorCode, errorMsg and result are joined by a retrieved string value.
 * writeToJSON and readFromJSON handle the JSON form, and writeToParcel and the Parcel constructor
 * must agree on one field order. CREATOR and JSON_CREATOR rebuild instances and allocate arrays.
 * Except for describeContents and newArray, each method first asks PatchProxy whether a patch
 * applies; if so, it hands the call to accessDispatch and skips its own body.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * retrieve模块的返回值
 */
public class TTRetrieve extends TTResult {

    /**
     * Static hook passed to each PatchProxy call in the outer class; the anonymous creators
     * declare their own, so their methods are checked against a separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Output
    public String value;

    public TTRetrieve() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fde55ed23c5ec4fee8103b4d544a505", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fde55ed23c5ec4fee8103b4d544a505", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JSONObject writeToJSON() {
        // Builds a fresh object and delegates to the one-argument form, so the key list lives in
        // one place.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "354ca2770cb75658da424d34207c4412", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "354ca2770cb75658da424d34207c4412", new Class[0], JSONObject.class);
        } else {
            JSONObject jsonObject = new JSONObject();
            writeToJSON(jsonObject);
            return jsonObject;
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        // The explicit return keeps the local body from writing the keys a second time after a
        // patch has handled the call.
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "eef97109c0896401f643ce057ac14283", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "eef97109c0896401f643ce057ac14283", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            // Android's JSONObject.put removes a key whose value is null, so a null status,
            // errorMsg, result or value is left out; errorCode is an int and is always written.
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("result", result);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "ef96093d608db4921607a7b44e648bc4", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "ef96093d608db4921607a7b44e648bc4", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Layout is status, errorCode, errorMsg, result, value. The Parcel constructor reads in
        // exactly this order, so any added, removed or moved field must change in both places, or
        // later fields land in the wrong slot.
        parcel.writeString(this.status);

        parcel.writeInt(this.errorCode);

        parcel.writeString(this.errorMsg);

        parcel.writeString(this.result);

        // writeString keeps null apart from an empty string, so a null value comes back as null
        // through a Parcel, unlike through JSON.
        parcel.writeString(this.value);
    }

    @Override
    public void readFromJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "d7e69722f76a13e388b38c9a17cd683a", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "d7e69722f76a13e388b38c9a17cd683a", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            if (jsonObject == null) {
                return;
            }
            // Missing keys give an empty string or 0, never null. For example {"status":"ok"}
            // yields errorCode 0 and empty errorMsg, result and value, and a value dropped as null
            // by writeToJSON returns as an empty string.
            this.status = jsonObject.optString("status");
            this.errorCode = jsonObject.optInt("errorCode");
            this.errorMsg = jsonObject.optString("errorMsg");
            this.result = jsonObject.optString("result");
            this.value = jsonObject.optString("value");
        }
    }

    /**
     * Expects a parcel written by this class's writeToParcel and positioned at its start.
     */
    public TTRetrieve(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "02ae972189c8cd92a09b0b81fd4fdb01", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "02ae972189c8cd92a09b0b81fd4fdb01", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            this.status = parcel.readString();
            this.errorCode = parcel.readInt();
            this.errorMsg = parcel.readString();
            this.result = parcel.readString();
            this.value = parcel.readString();
        }
    }

    public TTRetrieve(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "6a90084fc4877029d6f8137f01f47cad", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "6a90084fc4877029d6f8137f01f47cad", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            readFromJSON(jsonObject);
        }
    }

    /**
     * Android looks up this public static field to rebuild TTRetrieve objects when unparcelling.
     */
    public static final Parcelable.Creator<TTRetrieve> CREATOR = new Parcelable.Creator<TTRetrieve>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TTRetrieve createFromParcel(Parcel parcel) {
            if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "b8015ab588a517ab7f7f09ad960001c2", 4611686018427387904L, new Class[]{Parcel.class}, TTRetrieve.class)) {
                return (TTRetrieve) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "b8015ab588a517ab7f7f09ad960001c2", new Class[]{Parcel.class}, TTRetrieve.class);
            } else {
                return new TTRetrieve(parcel);
            }
        }

        @Override
        public TTRetrieve[] newArray(int i) {
            return new TTRetrieve[i];
        }
    };

    /**
     * JSON counterpart of CREATOR: builds each item through the JSON constructor and allocates
     * typed arrays.
     */
    public static final TitansJSONUtil.JSONArrayCreator<TTRetrieve> JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTRetrieve>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TTRetrieve createFromJSON(JSONObject jsonObject) {
            if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "eaef86b116fd9df7b45c817289d82649", 4611686018427387904L, new Class[]{JSONObject.class}, TTRetrieve.class)) {
                return (TTRetrieve) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "eaef86b116fd9df7b45c817289d82649", new Class[]{JSONObject.class}, TTRetrieve.class);
            } else {
                // Null input yields an empty TTRetrieve, not null, because readFromJSON returns
                // early on null.
                return new TTRetrieve(jsonObject);
            }
        }

        @Override
        public TTRetrieve[] newArray(int i) {
            return new TTRetrieve[i];
        }
    };
}

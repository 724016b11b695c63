/*
 * Carries the outcome of a contact-list request and converts it to and from org.json objects and
 * Android Parcels. The outcome is the status, errorCode, errorMsg and result fields inherited from
 * TTResult, plus a contactList string array and an authorized flag. Instances come from the JSON
 * constructor (which calls readFromJSON), from CREATOR for parcels, or from JSON_CREATOR for JSON
 * entries, and leave through the two writeToJSON forms and writeToParcel. The JSON array
 * conversion is handed to TitansJSONUtil.optStringArray and putArray. Apart from newArray and
 * describeContents, each method and constructor first asks PatchProxy.isSupport and skips its body
 * when the call is dispatched.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTContactList extends TTResult {
    /**
     * Factory for JSON entries: createFromJSON uses the JSONObject constructor, and newArray
     * returns an array of nulls of the given size.
     */
    public static final TitansJSONUtil.JSONArrayCreator<TTContactList> JSON_CREATOR;
    public static final Parcelable.Creator<TTContactList> CREATOR;
    /**
     * Read but never assigned in this class; every PatchProxy check here, static or instance,
     * receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written as the JSON boolean "authorized" and as the int 1 or 0 at the end of the parcel.
     */
    public boolean authorized;
    /**
     * Stored under the JSON key "contactList" and as a length-prefixed string array in parcels.
     */
    public String[] contactList;

    static {
        // When this static check answers true, the dispatched call replaces the creator setup, and
        // CREATOR and JSON_CREATOR are left null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "861a2c2ca21dad0ab45fd9301ad8e563", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "861a2c2ca21dad0ab45fd9301ad8e563", new Class[0], Void.TYPE);
            CREATOR = null;
            JSON_CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<TTContactList>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.os.Parcelable.Creator
                public TTContactList createFromParcel(Parcel parcel) {
                    // Uses the two-argument constructor with a null marker, which reads every
                    // field from the parcel before its own dispatch check.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "54bd27750557460444e248b34dd9ab1b", 4611686018427387904L, new Class[]{Parcel.class}, TTContactList.class) ? (TTContactList) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "54bd27750557460444e248b34dd9ab1b", new Class[]{Parcel.class}, TTContactList.class) : new TTContactList(parcel, null);
                }

                @Override // android.os.Parcelable.Creator
                public TTContactList[] newArray(int i) {
                    return new TTContactList[i];
                }
            };
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTContactList>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTContactList createFromJSON(JSONObject jSONObject) {
                    // Delegates to the JSONObject constructor, so a null JSON object yields an
                    // instance with all fields at their defaults.
                    return PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "356aaf4a8132f54f8ea67ed5c4000543", 4611686018427387904L, new Class[]{JSONObject.class}, TTContactList.class) ? (TTContactList) PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "356aaf4a8132f54f8ea67ed5c4000543", new Class[]{JSONObject.class}, TTContactList.class) : new TTContactList(jSONObject);
                }

                @Override
                public TTContactList[] newArray(int i) {
                    return new TTContactList[i];
                }
            };
        }
    }

    /**
     * Starts with null strings, errorCode 0, a null contactList and authorized false.
     */
    public TTContactList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bfdb774c94db9addd335f884f978684", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bfdb774c94db9addd335f884f978684", new Class[0], Void.TYPE);
        }
    }

    public TTContactList(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "ebca511bcebb4fd6f558bb393e90e91a", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "ebca511bcebb4fd6f558bb393e90e91a", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            readFromJSON(jSONObject);
        }
    }

    /**
     * Reads the four inherited fields, then contactList, then authorized. This is the same order
     * writeToParcel uses, and a mismatch would misread every later field.
     */
    public TTContactList(Parcel parcel) {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "acb5a50031400e110baff15f7e6083a6", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "acb5a50031400e110baff15f7e6083a6", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.status = parcel.readString();
        this.errorCode = parcel.readInt();
        this.errorMsg = parcel.readString();
        this.result = parcel.readString();
        // createStringArray reads a length and then that many strings; an array written as null
        // comes back null rather than empty.
        this.contactList = parcel.createStringArray();
        // Only the int 1 becomes true; every other value gives false.
        this.authorized = parcel.readInt() == 1 ? true : z;
    }

    @Override
    public void readFromJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "a1c91af8cbc75098f826641bbba55b08", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "a1c91af8cbc75098f826641bbba55b08", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jSONObject != null) {
            // A null JSONObject is skipped and all fields keep their values. A missing string key
            // reads as "", a missing errorCode as 0 and a missing authorized as false.
            this.status = jSONObject.optString("status");
            this.errorCode = jSONObject.optInt("errorCode");
            this.errorMsg = jSONObject.optString("errorMsg");
            this.result = jSONObject.optString("result");
            // optJSONArray gives null when "contactList" is absent or holds something other than
            // an array, and that null is what optStringArray receives.
            this.contactList = TitansJSONUtil.optStringArray(jSONObject.optJSONArray("contactList"));
            this.authorized = jSONObject.optBoolean("authorized");
        }
    }

    @Override
    public void writeToJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "e12708440847b9a8deb2cee9c2bcdf07", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "e12708440847b9a8deb2cee9c2bcdf07", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Keys are put in order, and a JSONException is printed and stops the remaining puts. For
        // example, a failure at "contactList" leaves "authorized" unwritten. A null string field
        // removes its key instead of storing null.
        try {
            jSONObject.put("status", this.status);
            jSONObject.put("errorCode", this.errorCode);
            jSONObject.put("errorMsg", this.errorMsg);
            jSONObject.put("result", this.result);
            jSONObject.put("contactList", TitansJSONUtil.putArray(this.contactList));
            jSONObject.put("authorized", this.authorized);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6fc8108a89845e3eed4decaf88c9eda", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6fc8108a89845e3eed4decaf88c9eda", new Class[0], JSONObject.class);
        }
        // Builds a new object through the one-argument writeToJSON, so both forms produce the same
        // keys.
        JSONObject jSONObject = new JSONObject();
        writeToJSON(jSONObject);
        return jSONObject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "fecc3a0da47caf190de1ec1780b04371", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "fecc3a0da47caf190de1ec1780b04371", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.status);
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMsg);
        parcel.writeString(this.result);
        // Writes the array length followed by each string. It must stay between result and
        // authorized to keep the order the Parcel constructor reads.
        parcel.writeStringArray(this.contactList);
        parcel.writeInt(this.authorized ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings, ints and a string array are written.
        return 0;
    }

    // Used by CREATOR; the second argument only marks the call site.
    public TTContactList(Parcel parcel, Object marker) {
        // this(parcel) reads the whole parcel before the dispatch check below, so a dispatched
        // call acts on an already filled object.
        this(parcel);
        if (PatchProxy.isSupport(new Object[]{parcel, marker}, this, changeQuickRedirect, false, "22235ad5502c206a920cae5f22751373", 4611686018427387904L, new Class[]{Parcel.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, marker}, this, changeQuickRedirect, false, "22235ad5502c206a920cae5f22751373", new Class[]{Parcel.class, Object.class}, Void.TYPE);
        }
    }
}

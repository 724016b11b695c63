/*
 * Carries one contact's firstName, lastName and phone strings and converts them to and from
 * org.json objects and Android Parcels. It has no status or error fields. Instances come from the
 * JSON constructor (which calls readFromJSON), from CREATOR for parcels, or from JSON_CREATOR for
 * JSON entries. Data leaves through the two writeToJSON forms and writeToParcel, and the parcel
 * order must match the Parcel constructor. Except for newArray and describeContents, each method
 * and constructor first consults PatchProxy.isSupport; when it answers true, the call goes to
 * accessDispatch and the body is skipped.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTContactInfo implements Parcelable, ReadWriteJSON {
    /**
     * Factory for JSON entries: createFromJSON delegates to the JSONObject constructor, and
     * newArray gives an array of nulls of the requested size.
     */
    public static final TitansJSONUtil.JSONArrayCreator<TTContactInfo> JSON_CREATOR;
    public static final Parcelable.Creator<TTContactInfo> CREATOR;
    /**
     * Read but never assigned in this class; every PatchProxy check here receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String firstName;
    public String lastName;
    public String phone;

    static {
        // If this static check answers true, the creator setup is replaced by the dispatched call,
        // and both CREATOR and JSON_CREATOR remain null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3093bed7b68427f8d2dc78b4389b494f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3093bed7b68427f8d2dc78b4389b494f", new Class[0], Void.TYPE);
            CREATOR = null;
            JSON_CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<TTContactInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.os.Parcelable.Creator
                public TTContactInfo createFromParcel(Parcel parcel) {
                    // Goes through the two-argument constructor with a null marker. That
                    // constructor reads all three strings before it checks for dispatch.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "da861e1300010c3da38f5ae974751064", 4611686018427387904L, new Class[]{Parcel.class}, TTContactInfo.class) ? (TTContactInfo) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "da861e1300010c3da38f5ae974751064", new Class[]{Parcel.class}, TTContactInfo.class) : new TTContactInfo(parcel, null);
                }

                @Override // android.os.Parcelable.Creator
                public TTContactInfo[] newArray(int i) {
                    return new TTContactInfo[i];
                }
            };
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTContactInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTContactInfo createFromJSON(JSONObject jSONObject) {
                    // Uses the JSONObject constructor, so a null input gives a contact with all
                    // three fields null.
                    return PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "54e342d0e9eb6c88e4ddda19a32e7928", 4611686018427387904L, new Class[]{JSONObject.class}, TTContactInfo.class) ? (TTContactInfo) PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "54e342d0e9eb6c88e4ddda19a32e7928", new Class[]{JSONObject.class}, TTContactInfo.class) : new TTContactInfo(jSONObject);
                }

                @Override
                public TTContactInfo[] newArray(int i) {
                    return new TTContactInfo[i];
                }
            };
        }
    }

    /**
     * All three strings start null until they are set directly or through readFromJSON.
     */
    public TTContactInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3f9589a981a6a4afb287a215e463dca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3f9589a981a6a4afb287a215e463dca", new Class[0], Void.TYPE);
        }
    }

    public TTContactInfo(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "723cf2a7be26af0c3625b6f29fca459f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "723cf2a7be26af0c3625b6f29fca459f", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            readFromJSON(jSONObject);
        }
    }

    /**
     * Reads firstName, lastName, then phone, matching writeToParcel. Every field is a string, so
     * swapping the order on one side would not fail; it would silently put each value in the wrong
     * field.
     */
    public TTContactInfo(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "dad86cb859c3c321bcdfc2c03be5b64b", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "dad86cb859c3c321bcdfc2c03be5b64b", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.firstName = parcel.readString();
        this.lastName = parcel.readString();
        this.phone = parcel.readString();
    }

    @Override
    public void readFromJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "3d6cd8f414937dfa746617a4c295fcea", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "3d6cd8f414937dfa746617a4c295fcea", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jSONObject != null) {
            // A null JSONObject leaves the fields unchanged. A missing key reads as "", so
            // {"phone":"123"} gives firstName "", lastName "" and phone "123".
            this.firstName = jSONObject.optString("firstName");
            this.lastName = jSONObject.optString("lastName");
            this.phone = jSONObject.optString("phone");
        }
    }

    @Override
    public void writeToJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "c03358c3e55d1f2b60299bd212a5ee43", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "c03358c3e55d1f2b60299bd212a5ee43", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A null field removes its key instead of storing null. Reading the result back therefore
        // gives "" where null was, so the round trip does not return null. A JSONException is
        // printed, and the keys written before it stay in the object.
        try {
            jSONObject.put("firstName", this.firstName);
            jSONObject.put("lastName", this.lastName);
            jSONObject.put("phone", this.phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0149face7e349c2b9f913c74838cbc5c", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0149face7e349c2b9f913c74838cbc5c", new Class[0], JSONObject.class);
        }
        // Fills a new object through the one-argument writeToJSON, so the keys match that method
        // exactly.
        JSONObject jSONObject = new JSONObject();
        writeToJSON(jSONObject);
        return jSONObject;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "01c8a3ff07316f988822945d17d489b6", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "01c8a3ff07316f988822945d17d489b6", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Order firstName, lastName, phone must match the Parcel constructor; null strings are
        // allowed and read back as null.
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.phone);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because only strings are written and no special objects need flags.
        return 0;
    }

    // Used by CREATOR; the second argument only marks the call site.
    public TTContactInfo(Parcel parcel, Object marker) {
        // The parcel is consumed by this(parcel) before the dispatch check that follows, so any
        // dispatched call sees an already filled object.
        this(parcel);
        if (PatchProxy.isSupport(new Object[]{parcel, marker}, this, changeQuickRedirect, false, "4b8bd42fa32729a69a062096f325d678", 4611686018427387904L, new Class[]{Parcel.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, marker}, this, changeQuickRedirect, false, "4b8bd42fa32729a69a062096f325d678", new Class[]{Parcel.class, Object.class}, Void.TYPE);
        }
    }
}

/*
 * Carries a picked contact's name and phoneNumber together with the base-class status, errorCode,
 * errorMsg and result fields, and converts it both ways between an Android Parcel and an org.json
 * object. Parcel reading and writing must use the same field order, in which phoneNumber comes
 * before name. JSON reading and writing are matched by key names only. CREATOR and JSON_CREATOR
 * rebuild instances from a Parcel or a JSONObject by calling the matching constructor. Every
 * method with a PatchProxy.isSupport check hands the call to PatchProxy.accessDispatch when a
 * replacement is registered, and then skips its own logic.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPickContact extends TTResult {
    /**
     * Shared hook that every PatchProxy check in this class reads to decide between the local body
     * and a dispatched replacement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<TTPickContact> CREATOR;
    public static final TitansJSONUtil.JSONArrayCreator<TTPickContact> JSON_CREATOR;
    /**
     * Written after phoneNumber in the Parcel, so it is the last value read back.
     */
    public String name;
    public String phoneNumber;

    /**
     * With no patch active, this leaves name, phoneNumber and the base strings null and errorCode
     * 0.
     */
    public TTPickContact() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75be75ee3056ad8d3dfb95795be44b3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75be75ee3056ad8d3dfb95795be44b3d", new Class[0], Void.TYPE);
        }
    }

    /**
     * The read order is status, errorCode, errorMsg, result, phoneNumber, name, matching
     * writeToParcel. Swapping the two contact reads without the writes would put the number into
     * name and the name into phoneNumber. A patched call returns before any read.
     */
    public TTPickContact(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "2cc79056e8917ed4f8bbbcfe3e6719a5", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "2cc79056e8917ed4f8bbbcfe3e6719a5", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.status = parcel.readString();
        this.errorCode = parcel.readInt();
        this.errorMsg = parcel.readString();
        this.result = parcel.readString();
        this.phoneNumber = parcel.readString();
        this.name = parcel.readString();
    }

    /**
     * Zero means the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Does nothing for a null object. Each absent key becomes a default: an empty string from
     * optString, 0 from optInt. {"name":"n"} therefore gives name n, phoneNumber an empty string
     * and errorCode 0. Existing values are overwritten, never merged.
     */
    @Override
    public void readFromJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "770fe3fbd9ca027adb84e5e8ccbacb43", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "770fe3fbd9ca027adb84e5e8ccbacb43", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jsonObject != null) {
            this.status = jsonObject.optString("status");
            this.errorCode = jsonObject.optInt("errorCode");
            this.errorMsg = jsonObject.optString("errorMsg");
            this.result = jsonObject.optString("result");
            this.phoneNumber = jsonObject.optString("phoneNumber");
            this.name = jsonObject.optString("name");
        }
    }

    /**
     * Construction goes entirely through readFromJSON, so a null JSONObject yields an object with
     * default fields.
     */
    public TTPickContact(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "b4aed9f46fc3b845bead29f25b300c71", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "b4aed9f46fc3b845bead29f25b300c71", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            readFromJSON(jsonObject);
        }
    }

    /**
     * Must write in the same order as the Parcel constructor reads. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "50a6c5c4d4ce3c6d02b3676c1e511622", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "50a6c5c4d4ce3c6d02b3676c1e511622", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.status);
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMsg);
        parcel.writeString(this.result);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.name);
    }

    /**
     * Puts six keys into the given object and replaces any keys with the same names. When a string
     * field is null, org.json's put removes that key, so after a round trip through readFromJSON
     * the field holds an empty string, not null.
     */
    @Override
    public void writeToJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "f40c9b75c940417aeb1b8ee8985b2279", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "f40c9b75c940417aeb1b8ee8985b2279", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Any JSONException is printed and not rethrown. Keys already put before it stay in the
        // object.
        try {
            jsonObject.put("status", this.status);
            jsonObject.put("errorCode", this.errorCode);
            jsonObject.put("errorMsg", this.errorMsg);
            jsonObject.put("result", this.result);
            jsonObject.put("phoneNumber", this.phoneNumber);
            jsonObject.put("name", this.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an empty object and fills it through the one-argument overload, so both outputs stay
     * in step.
     */
    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5fd62a0b1db8b72bc83f50531bc8c47", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5fd62a0b1db8b72bc83f50531bc8c47", new Class[0], JSONObject.class);
        }
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);
        return jsonObject;
    }

    static {
        // A registered patch takes over class initialization.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4dd6ea92db12e53238be4aeae8c2b264", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4dd6ea92db12e53238be4aeae8c2b264", new Class[0], Void.TYPE);
            // A patched initializer leaves both creators unset
            CREATOR = null;
            JSON_CREATOR = null;
        } else {
            // The static creator Android looks up to unparcel this type; it builds each instance
            // through the Parcel constructor.
            CREATOR = new Parcelable.Creator<TTPickContact>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTPickContact createFromParcel(Parcel parcel) {
                    if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "dc8a5e0538a2487fba38c73577542133", 4611686018427387904L, new Class[]{Parcel.class}, TTPickContact.class)) {
                        return (TTPickContact) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "dc8a5e0538a2487fba38c73577542133", new Class[]{Parcel.class}, TTPickContact.class);
                    }
                    return new TTPickContact(parcel);
                }

                @Override
                public TTPickContact[] newArray(int size) {
                    // This path skips the patch check and returns an array of nulls with length
                    // size.
                    return new TTPickContact[size];
                }
            };
            // JSON counterpart of CREATOR: createFromJSON builds each instance with the JSON
            // constructor.
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTPickContact>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTPickContact createFromJSON(JSONObject jsonObject) {
                    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "d68baf4b57d4fb4a1fe1df23575a2606", 4611686018427387904L, new Class[]{JSONObject.class}, TTPickContact.class)) {
                        return (TTPickContact) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "d68baf4b57d4fb4a1fe1df23575a2606", new Class[]{JSONObject.class}, TTPickContact.class);
                    }
                    return new TTPickContact(jsonObject);
                }

                @Override
                public TTPickContact[] newArray(int size) {
                    return new TTPickContact[size];
                }
            };
        }
    }
}

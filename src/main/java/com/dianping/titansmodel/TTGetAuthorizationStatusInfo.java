/*
 * Carries an authorization-status result: the four result fields kept by TTResult plus an array of
 * TTGetAuthorizationStatus entries. It converts that result to and from an Android Parcel and an
 * org.json JSONObject. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, and readFromJSON and writeToJSON use the same key names, so each pair round-trips.
 * Nested entries are built by TTGetAuthorizationStatus.JSON_CREATOR on read and turned into an
 * array by TitansJSONUtil.putArray on write. Every method first asks PatchProxy.isSupport whether
 * to hand the call to PatchProxy.accessDispatch, and if so skips its own body.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.model.SingleClassLoader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTGetAuthorizationStatusInfo extends TTResult {
    /**
     * Passed to PatchProxy by every method in this class; each method checks it before deciding
     * whether to run its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by Parcel readers to rebuild instances; it is assigned only in the static block's else
     * branch, so it stays null if that block is dispatched through PatchProxy.
     */
    public static Parcelable.Creator<TTGetAuthorizationStatusInfo> CREATOR;
    /**
     * Builds instances from JSONObjects for TitansJSONUtil array helpers, the same way
     * TTGetAuthorizationStatus.JSON_CREATOR is used in readFromJSON; it is assigned in the static
     * block.
     */
    public static TitansJSONUtil.JSONArrayCreator<TTGetAuthorizationStatusInfo> JSON_CREATOR;
    /**
     * May be null: readFromJSON stores whatever optJSONObjectArray returns, and the Parcel
     * constructor leaves it unset when the parcel holds no array.
     */
    public TTGetAuthorizationStatus[] statusInfos;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // nothing is written here.
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "b62e10382d4dd5657dd3b076e937cd14", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "b62e10382d4dd5657dd3b076e937cd14", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The Parcel constructor reads in this same order, so adding or moving a field here must
        // be mirrored there, or every later value is read from the wrong slot.
        parcel.writeString(this.status);
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMsg);
        parcel.writeString(this.result);
        // The flags argument i is passed on to each element's own writeToParcel; a null array is
        // written as a marker that readParcelableArray turns back into null.
        parcel.writeParcelableArray(this.statusInfos, i);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are set.
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "c5839d1c4317c1540068f0478e45ded9", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "c5839d1c4317c1540068f0478e45ded9", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jSONObject != null) {
            // optString yields an empty string and optInt yields 0 for a missing key, so an empty
            // object sets status, errorMsg and result to empty strings and errorCode to 0.
            this.status = jSONObject.optString("status");
            this.errorCode = jSONObject.optInt("errorCode");
            this.errorMsg = jSONObject.optString("errorMsg");
            this.result = jSONObject.optString("result");
            // A missing statusInfos key passes null to optJSONObjectArray; otherwise each element
            // is built by TTGetAuthorizationStatus.JSON_CREATOR.
            this.statusInfos = TitansJSONUtil.optJSONObjectArray(jSONObject.optJSONArray("statusInfos"), TTGetAuthorizationStatus.JSON_CREATOR);
        }
    }

    @Override
    public void writeToJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "50bd133e26f9d60ffb6a5f7aa05bdef4", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "50bd133e26f9d60ffb6a5f7aa05bdef4", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Any JSONException is printed and swallowed, so keys put before the failing one stay in
        // the caller's object.
        try {
            // The org.json put method removes the key when given a null value, so null string
            // fields are left out of the output rather than written as null.
            jSONObject.put("status", this.status);
            jSONObject.put("errorCode", this.errorCode);
            jSONObject.put("errorMsg", this.errorMsg);
            jSONObject.put("result", this.result);
            // statusInfos is converted to a JSON array by TitansJSONUtil.putArray before being
            // stored.
            jSONObject.put("statusInfos", TitansJSONUtil.putArray(this.statusInfos));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "862758614427b236e14e934f47f33401", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "862758614427b236e14e934f47f33401", new Class[0], JSONObject.class);
        }
        // Builds a fresh object and fills it through the overload above, so both forms produce the
        // same keys.
        JSONObject jSONObject = new JSONObject();
        writeToJSON(jSONObject);
        return jSONObject;
    }

    public TTGetAuthorizationStatusInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7392ca6d846f2d6bb53d6ca7d68c46c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7392ca6d846f2d6bb53d6ca7d68c46c0", new Class[0], Void.TYPE);
        }
    }

    public TTGetAuthorizationStatusInfo(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "ab026987044bb29d556cd8dbad9da6ad", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "ab026987044bb29d556cd8dbad9da6ad", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // Delegates to readFromJSON, so a null argument sets no fields.
            readFromJSON(jSONObject);
        }
    }

    public TTGetAuthorizationStatusInfo(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "3eaadd07c914313cf3a52d54afb9d8af", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "3eaadd07c914313cf3a52d54afb9d8af", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.status = parcel.readString();
        this.errorCode = parcel.readInt();
        this.errorMsg = parcel.readString();
        this.result = parcel.readString();
        // readParcelableArray returns a plain Parcelable[], so copy it into the typed array
        Parcelable[] parcelables = parcel.readParcelableArray(new SingleClassLoader(TTGetAuthorizationStatus.class));
        // A null array written by writeToParcel comes back null here, leaving statusInfos null.
        if (parcelables != null) {
            this.statusInfos = new TTGetAuthorizationStatus[parcelables.length];
            // For example, a parcel holding two entries yields a two-slot typed array with both
            // entries copied in order; arraycopy checks each element against
            // TTGetAuthorizationStatus as it stores it.
            System.arraycopy(parcelables, 0, this.statusInfos, 0, parcelables.length);
        }
    }

    static {
        // If PatchProxy takes over the static initialiser, neither creator is assigned and both
        // stay null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f67f7e4968820a8ede26cd657ce5391a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f67f7e4968820a8ede26cd657ce5391a", new Class[0], Void.TYPE);
        } else {
            CREATOR = new Parcelable.Creator<TTGetAuthorizationStatusInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTGetAuthorizationStatusInfo[] newArray(int i) {
                    return new TTGetAuthorizationStatusInfo[i];
                }

                @Override
                public TTGetAuthorizationStatusInfo createFromParcel(Parcel parcel) {
                    // Rebuilds an instance through the Parcel constructor unless PatchProxy
                    // dispatches the call.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "beed48d5f95c1919f4ff6fcbd4abbdc9", 4611686018427387904L, new Class[]{Parcel.class}, TTGetAuthorizationStatusInfo.class) ? (TTGetAuthorizationStatusInfo) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "beed48d5f95c1919f4ff6fcbd4abbdc9", new Class[]{Parcel.class}, TTGetAuthorizationStatusInfo.class) : new TTGetAuthorizationStatusInfo(parcel);
                }
            };
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTGetAuthorizationStatusInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTGetAuthorizationStatusInfo createFromJSON(JSONObject jSONObject) {
                    // Builds an instance through the JSONObject constructor, which fills it via
                    // readFromJSON.
                    return PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "48378fb8ef9f69ebd52a587b0a5e069b", 4611686018427387904L, new Class[]{JSONObject.class}, TTGetAuthorizationStatusInfo.class) ? (TTGetAuthorizationStatusInfo) PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "48378fb8ef9f69ebd52a587b0a5e069b", new Class[]{JSONObject.class}, TTGetAuthorizationStatusInfo.class) : new TTGetAuthorizationStatusInfo(jSONObject);
                }

                @Override
                public TTGetAuthorizationStatusInfo[] newArray(int i) {
                    // Lets array helpers allocate a typed result of length i.
                    return new TTGetAuthorizationStatusInfo[i];
                }
            };
        }
    }
}

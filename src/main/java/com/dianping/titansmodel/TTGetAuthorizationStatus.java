/*
 * Models an authorization-status reply: a type string and an integer status. It converts to and
 * from a JSONObject and an Android Parcel, and the static CREATOR and JSON_CREATOR rebuild
 * instances from either form. Unlike the device-info model, it implements Parcelable and
 * ReadWriteJSON itself instead of extending a shared base. Every method and constructor first
 * checks PatchProxy.isSupport and, when a redirect applies, hands the call to
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTGetAuthorizationStatus implements Parcelable, ReadWriteJSON {
    /**
     * Static redirect slot that every PatchProxy.isSupport call in this class reads.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;
    /**
     * Holds an int read with optInt, so a missing or non-numeric "status" key gives 0.
     */
    public int status;

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static Parcelable.Creator<TTGetAuthorizationStatus> CREATOR;
    public static TitansJSONUtil.JSONArrayCreator<TTGetAuthorizationStatus> JSON_CREATOR;

    static {
        // If this redirect applies, both creator fields remain null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "077282f283bc5e5f24c00ebec59d9e4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "077282f283bc5e5f24c00ebec59d9e4c", new Class[0], Void.TYPE);
        } else {
            CREATOR = new Parcelable.Creator<TTGetAuthorizationStatus>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTGetAuthorizationStatus createFromParcel(Parcel parcel) {
                    // The null second argument selects the marker constructor, which chains to the
                    // single-Parcel constructor.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "02b8d01a84d2b3a07caa50517b181d69", 4611686018427387904L, new Class[]{Parcel.class}, TTGetAuthorizationStatus.class) ? (TTGetAuthorizationStatus) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "02b8d01a84d2b3a07caa50517b181d69", new Class[]{Parcel.class}, TTGetAuthorizationStatus.class) : new TTGetAuthorizationStatus(parcel, null);
                }

                @Override
                public TTGetAuthorizationStatus[] newArray(int i) {
                    // Returns an array of length i filled with nulls.
                    return new TTGetAuthorizationStatus[i];
                }
            };
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTGetAuthorizationStatus>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTGetAuthorizationStatus createFromJSON(JSONObject jsonObject) {
                    // Delegates to the JSONObject constructor and so to readFromJSON.
                    return PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "5bb5bd76235e22af44074b839d20458a", 4611686018427387904L, new Class[]{JSONObject.class}, TTGetAuthorizationStatus.class) ? (TTGetAuthorizationStatus) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "5bb5bd76235e22af44074b839d20458a", new Class[]{JSONObject.class}, TTGetAuthorizationStatus.class) : new TTGetAuthorizationStatus(jsonObject);
                }

                @Override
                public TTGetAuthorizationStatus[] newArray(int i) {
                    return new TTGetAuthorizationStatus[i];
                }
            };
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returning 0 declares that no file descriptors are written.
        return 0;
    }

    @Override // com.dianping.titansmodel.ReadWriteJSON
    public void readFromJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "87361e464e4c3852d6db78b3fefe76d0", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "87361e464e4c3852d6db78b3fefe76d0", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Null input is ignored: the fields keep their current values. For example,
        // {"type":"camera"} sets type to "camera" and status to 0.
        if (jsonObject != null) {
            this.type = jsonObject.optString("type");
            this.status = jsonObject.optInt("status");
        }
    }

    @Override // com.dianping.titansmodel.ReadWriteJSON
    public void writeToJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "1ea2c1b46ab0b91f34c1160398508ec9", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "1ea2c1b46ab0b91f34c1160398508ec9", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            // A null type makes put drop the "type" key entirely, while status is always written
            // because it is an int.
            jsonObject.put("type", this.type);
            jsonObject.put("status", this.status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override // com.dianping.titansmodel.ReadWriteJSON
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da5f1d8518bf35777f792d3c03dc1f25", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da5f1d8518bf35777f792d3c03dc1f25", new Class[0], JSONObject.class);
        }
        // Builds a new object through the filling overload, so the two write forms never diverge.
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);
        return jsonObject;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "e8daa413626080e1aeb6e7b5dd2fd7a1", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "e8daa413626080e1aeb6e7b5dd2fd7a1", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Writes type first and then status. The Parcel constructor reads them in this same
            // order, and both sides must change together.
            parcel.writeString(this.type);
            parcel.writeInt(this.status);
        }
    }

    /**
     * Creates an instance with type null and status 0.
     */
    public TTGetAuthorizationStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6a4fcc74b30665b3f3c6a4cc4ad47fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6a4fcc74b30665b3f3c6a4cc4ad47fb", new Class[0], Void.TYPE);
        }
    }

    public TTGetAuthorizationStatus(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "a272a02a909a047969760de4b28c3c9c", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "a272a02a909a047969760de4b28c3c9c", new Class[]{Parcel.class}, Void.TYPE);
            // A redirected call returns before any read, so the parcel's position does not advance
            // here.
            return;
        }
        this.type = parcel.readString();
        this.status = parcel.readInt();
    }

    public TTGetAuthorizationStatus(Parcel parcel, TTGetAuthorizationStatus marker) {
        // Java runs this(parcel) before anything else, so the fields are read before the redirect
        // check below; the marker argument is never used.
        this(parcel);
        if (PatchProxy.isSupport(new Object[]{parcel, marker}, this, changeQuickRedirect, false, "efbf455e19fab8252ff91a85d45695d2", 4611686018427387904L, new Class[]{Parcel.class, TTGetAuthorizationStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, marker}, this, changeQuickRedirect, false, "efbf455e19fab8252ff91a85d45695d2", new Class[]{Parcel.class, TTGetAuthorizationStatus.class}, Void.TYPE);
        }
    }

    public TTGetAuthorizationStatus(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "a4236cad96352b56668c194a2565fdcc", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "a4236cad96352b56668c194a2565fdcc", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // Fills the fields through readFromJSON; a null jsonObject leaves type null and status
            // 0.
            readFromJSON(jsonObject);
        }
    }
}

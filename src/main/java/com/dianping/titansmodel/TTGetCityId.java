/*
 * Carries the four result fields kept by TTResult plus four string fields, cityId, cityName,
 * locCityId and locCityName, and converts them to and from an Android Parcel and an org.json
 * JSONObject. writeToParcel and the Parcel constructor move eight values in one fixed order, and
 * readFromJSON and writeToJSON share the same eight key names, so each pair round-trips. Every
 * method first checks PatchProxy.isSupport and, when a redirect applies, hands the call to
 * PatchProxy.accessDispatch instead of running its own body. CREATOR and JSON_CREATOR are built in
 * the static block for Parcel readers and TitansJSONUtil array helpers.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTGetCityId extends TTResult {
    /**
     * Passed to PatchProxy by every method here; each method checks it before running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by Parcel readers to rebuild instances; it is assigned only in the static block's else
     * branch, so it stays null if that block is dispatched.
     */
    public static Parcelable.Creator<TTGetCityId> CREATOR;
    /**
     * Lets TitansJSONUtil array helpers build instances from JSONObjects; it is assigned in the
     * static block alongside CREATOR.
     */
    public static TitansJSONUtil.JSONArrayCreator<TTGetCityId> JSON_CREATOR;
    /**
     * The four city fields are plain strings with no checks; readFromJSON sets a missing key to an
     * empty string.
     */
    public String cityId;
    public String cityName;
    public String locCityId;
    public String locCityName;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // nothing is written here.
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "525ab82a06ffe5644102f05bd1f56418", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "525ab82a06ffe5644102f05bd1f56418", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The Parcel constructor reads in this exact order, so any change here must be made there
        // too.
        parcel.writeString(this.status);
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMsg);
        parcel.writeString(this.result);
        // A null string is written with a marker so that readString returns null for it on the
        // other side.
        parcel.writeString(this.cityId);
        parcel.writeString(this.cityName);
        parcel.writeString(this.locCityId);
        parcel.writeString(this.locCityName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are set.
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "56098e4fb84a98df4aa923ec1ed36fee", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "56098e4fb84a98df4aa923ec1ed36fee", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jSONObject != null) {
            this.status = jSONObject.optString("status");
            this.errorCode = jSONObject.optInt("errorCode");
            this.errorMsg = jSONObject.optString("errorMsg");
            this.result = jSONObject.optString("result");
            // A missing city key becomes an empty string, not null. For example, after reading
            // from {"cityId":"1"}, cityName, locCityId and locCityName are all empty and errorCode
            // is 0.
            this.cityId = jSONObject.optString("cityId");
            this.cityName = jSONObject.optString("cityName");
            this.locCityId = jSONObject.optString("locCityId");
            this.locCityName = jSONObject.optString("locCityName");
        }
    }

    @Override
    public void writeToJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "fbddddcfa57cbdd020b36d956938cada", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "fbddddcfa57cbdd020b36d956938cada", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Any JSONException is printed and swallowed, so keys put before the failing one stay in
        // the caller's object.
        try {
            jSONObject.put("status", this.status);
            jSONObject.put("errorCode", this.errorCode);
            jSONObject.put("errorMsg", this.errorMsg);
            jSONObject.put("result", this.result);
            // A null city field makes put drop the key, so writing it out and reading it back
            // turns a null field into an empty string.
            jSONObject.put("cityId", this.cityId);
            jSONObject.put("cityName", this.cityName);
            jSONObject.put("locCityId", this.locCityId);
            jSONObject.put("locCityName", this.locCityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "802b0075a9d6fbecfe6b229a52006577", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "802b0075a9d6fbecfe6b229a52006577", new Class[0], JSONObject.class);
        }
        // Builds a fresh object and fills it through the overload above, so both forms produce the
        // same keys.
        JSONObject jSONObject = new JSONObject();
        writeToJSON(jSONObject);
        return jSONObject;
    }

    public TTGetCityId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b563174912c3ddd035739994053cbbf1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b563174912c3ddd035739994053cbbf1", new Class[0], Void.TYPE);
        }
    }

    public TTGetCityId(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "d5c8a7a211347a9e95c17444e9853d1c", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "d5c8a7a211347a9e95c17444e9853d1c", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // Delegates to readFromJSON, so a null argument sets no fields.
            readFromJSON(jSONObject);
        }
    }

    public TTGetCityId(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "4c334f3b3b321be33c3917768a51c9c0", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "4c334f3b3b321be33c3917768a51c9c0", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // This must match writeToParcel's order exactly; dropping one read shifts every later
        // field by one slot, so, for example, cityName would receive cityId's value.
        this.status = parcel.readString();
        this.errorCode = parcel.readInt();
        this.errorMsg = parcel.readString();
        this.result = parcel.readString();
        this.cityId = parcel.readString();
        this.cityName = parcel.readString();
        this.locCityId = parcel.readString();
        this.locCityName = parcel.readString();
    }

    static {
        // If PatchProxy takes over the static initialiser, neither creator is assigned and both
        // stay null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "aac44977df464955ec016de0931ca399", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "aac44977df464955ec016de0931ca399", new Class[0], Void.TYPE);
        } else {
            CREATOR = new Parcelable.Creator<TTGetCityId>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTGetCityId[] newArray(int i) {
                    return new TTGetCityId[i];
                }

                @Override
                public TTGetCityId createFromParcel(Parcel parcel) {
                    // Rebuilds an instance through the Parcel constructor unless PatchProxy
                    // dispatches the call.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "1519541843b1bf84f17c720e571ad57f", 4611686018427387904L, new Class[]{Parcel.class}, TTGetCityId.class) ? (TTGetCityId) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "1519541843b1bf84f17c720e571ad57f", new Class[]{Parcel.class}, TTGetCityId.class) : new TTGetCityId(parcel);
                }
            };
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTGetCityId>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTGetCityId createFromJSON(JSONObject jSONObject) {
                    // Builds an instance through the JSONObject constructor, which fills it via
                    // readFromJSON.
                    return PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "7921d23b24561b4f1fd02d731c6f9e5b", 4611686018427387904L, new Class[]{JSONObject.class}, TTGetCityId.class) ? (TTGetCityId) PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "7921d23b24561b4f1fd02d731c6f9e5b", new Class[]{JSONObject.class}, TTGetCityId.class) : new TTGetCityId(jSONObject);
                }

                @Override
                public TTGetCityId[] newArray(int i) {
                    // Lets array helpers allocate a typed result of length i.
                    return new TTGetCityId[i];
                }
            };
        }
    }
}

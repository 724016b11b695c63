/*
 * Carries the result of binding a QQ account, made of the shared status, errorCode, errorMsg and
 * result fields plus token, expires_in and openid, and converts it to and from an Android Parcel
 * and an org.json JSONObject. The static CREATOR and JSON_CREATOR factories rebuild instances
 * through the Parcel and JSONObject constructors, and the JSON constructor relies on readFromJSON.
 * Every method first lets PatchProxy dispatch an installed replacement and skips its own body when
 * one runs. expires_in is the only double, and it shapes both directions of the JSON conversion: a
 * missing key reads back as NaN, and a NaN value is not written out.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Titans绑定QQ时的实体类
 */
public class TTBindQQ extends TTBind {
    /**
     * Static hook shared by every PatchProxy.isSupport check in this class; it decides whether
     * each method runs its own body or a dispatched replacement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read with optDouble, so an absent or non-numeric key leaves NaN here rather than 0.
     */
    public double expires_in;
    public String openid;
    public String token;
    public static final Parcelable.Creator<TTBindQQ> CREATOR;
    public static final TitansJSONUtil.JSONArrayCreator<TTBindQQ> JSON_CREATOR;

    static {
        // If the initializer is replaced by a dispatched patch, both final factories must still be
        // assigned, so they are set to null on this path.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d035f7bd11d8ae39521b469c83ccc64b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d035f7bd11d8ae39521b469c83ccc64b", new Class[0], Void.TYPE);
            CREATOR = null;
            JSON_CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<TTBindQQ>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Rebuilds an instance from a parcel by handing it to the Parcel constructor,
                // which reads the seven values in writeToParcel's order.
                public TTBindQQ createFromParcel(Parcel in) {
                    if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "3d5a3f3517df4c91fc5d8a46ef231cda", 4611686018427387904L, new Class[]{Parcel.class}, TTBindQQ.class)) {
                        return (TTBindQQ) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "3d5a3f3517df4c91fc5d8a46ef231cda", new Class[]{Parcel.class}, TTBindQQ.class);
                    }
                    return new TTBindQQ(in);
                }

                // Typed array of the given length, filled with nulls, for Parcel's array reads.
                public TTBindQQ[] newArray(int size) {
                    return new TTBindQQ[size];
                }
            };
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTBindQQ>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Makes one instance per JSONObject through the JSON constructor. A null obj gives
                // an instance whose fields keep their defaults.
                public TTBindQQ createFromJSON(JSONObject obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "6076d1ecd0994343c6f88a69ff7f26b2", 4611686018427387904L, new Class[]{JSONObject.class}, TTBindQQ.class)) {
                        return (TTBindQQ) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "6076d1ecd0994343c6f88a69ff7f26b2", new Class[]{JSONObject.class}, TTBindQQ.class);
                    }
                    return new TTBindQQ(obj);
                }

                public TTBindQQ[] newArray(int size) {
                    return new TTBindQQ[size];
                }
            };
        }
    }

    /**
     * Nothing such as a file descriptor is written, so 0 is returned.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel layout is string, int, string, string, string, double, string. token is written
     * before expires_in and openid, which differs from the order the fields are declared in, so
     * any new field must take the same position here and in the Parcel constructor.
     */
    public void writeToParcel(Parcel out, int flags) {
        if (PatchProxy.isSupport(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, "c27123f4e0a4092b7076b1bf36b19928", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, "c27123f4e0a4092b7076b1bf36b19928", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        out.writeString(this.status);
        out.writeInt(this.errorCode);
        out.writeString(this.errorMsg);
        out.writeString(this.result);
        out.writeString(this.token);
        out.writeDouble(this.expires_in);
        out.writeString(this.openid);
    }

    /**
     * Leaves strings null and expires_in at 0.0, not NaN; only the JSON path yields NaN.
     */
    public TTBindQQ() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "675a51ee1db2fac1d352329e5eb2e17d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "675a51ee1db2fac1d352329e5eb2e17d", new Class[0], Void.TYPE);
        }
    }

    /**
     * Reads by position only. Swapping the token and openid reads would silently exchange their
     * values, since both are strings and nothing checks which value is which.
     */
    public TTBindQQ(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "06891592112725ea2e4d48813846ba36", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "06891592112725ea2e4d48813846ba36", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.status = in.readString();
        this.errorCode = in.readInt();
        this.errorMsg = in.readString();
        this.result = in.readString();
        this.token = in.readString();
        this.expires_in = in.readDouble();
        this.openid = in.readString();
    }

    /**
     * Fills fields through readFromJSON, so absent keys fall back to defaults and no exception is
     * raised.
     */
    public TTBindQQ(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "66d2197d90864d5652572a03f483d02f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "66d2197d90864d5652572a03f483d02f", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        readFromJSON(obj);
    }

    /**
     * When absent, strings fall back to "", errorCode to 0 and expires_in to NaN. A null obj
     * changes nothing.
     */
    public void readFromJSON(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "0760d1f0eaf7eb174c803a3d6d9818b0", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "0760d1f0eaf7eb174c803a3d6d9818b0", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (obj != null) {
            this.status = obj.optString("status");
            this.errorCode = obj.optInt("errorCode");
            this.errorMsg = obj.optString("errorMsg");
            this.result = obj.optString("result");
            this.token = obj.optString("token");
            this.expires_in = obj.optDouble("expires_in");
            this.openid = obj.optString("openid");
        }
    }

    /**
     * put with a double throws for NaN or infinite values, so such an expires_in is left out of
     * obj and the other fields are still written. Null strings are left out of obj.
     */
    public void writeToJSON(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "40c63d904eb30cefdbf9421203733645", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "40c63d904eb30cefdbf9421203733645", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            obj.put("status", this.status);
            obj.put("errorCode", this.errorCode);
            obj.put("errorMsg", this.errorMsg);
            obj.put("result", this.result);
            obj.put("token", this.token);
            // Trace: JSON {"token":"t"} read in leaves expires_in at NaN. Here the key is skipped
            // and openid is still put, so writing that object back yields token and openid but no
            // expires_in key.
            if (!Double.isNaN(this.expires_in) && !Double.isInfinite(this.expires_in)) {
                obj.put("expires_in", this.expires_in);
            }
            obj.put("openid", this.openid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new object. It lacks expires_in for the NaN case described above.
     */
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5466372a4b9fdb5a333878f6079a0fa", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5466372a4b9fdb5a333878f6079a0fa", new Class[0], JSONObject.class);
        }
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);
        return jsonObject;
    }
}

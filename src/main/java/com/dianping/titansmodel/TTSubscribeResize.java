/*
 * Extends the subscribe result with from and to strings and converts the whole object to and from
 * JSONObject and Android Parcel. Every serializing method is overridden in full without calling
 * super, so the five TTSubscribe fields are repeated here. A field added to TTSubscribe or
 * TTResult therefore also has to be added here. CREATOR and JSON_CREATOR rebuild this subclass,
 * and each method except describeContents and newArray lets PatchProxy dispatch the call first
 * when a patch applies.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * subscribe模块的返回值
 */
public class TTSubscribeResize extends TTSubscribe {

    /**
     * Hides TTSubscribe's static hook, so this class's PatchProxy checks use a field of their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Like to, it is an empty string after readFromJSON if the key is absent and may be null after
     * unparcelling.
     */
    public String from;

    public String to;

    /**
     * The implicit super() first runs TTSubscribe(), with its own patch check, before this
     * constructor's check.
     */
    public TTSubscribeResize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdb68648699f3cb77555e0c0fa554d01", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdb68648699f3cb77555e0c0fa554d01", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JSONObject writeToJSON() {
        // Dynamic dispatch would already reach the subclass's one-argument form, but this override
        // adds its own patch hook.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc1e8ab7796e0a81e10bb393cb126fb0", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc1e8ab7796e0a81e10bb393cb126fb0", new Class[0], JSONObject.class);
        } else {
            JSONObject jsonObject = new JSONObject();
            writeToJSON(jsonObject);
            return jsonObject;
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        // Return after dispatch so the keys are not written twice.
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "b867d76dc0656693f8fc781f782c2337", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "b867d76dc0656693f8fc781f782c2337", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            // Keys match TTSubscribe's and add from and to; any null String field is omitted,
            // because Android's put removes a key given null.
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("result", result);
            jsonObject.put("action", action);
            jsonObject.put("from", from);
            jsonObject.put("to", to);
        } catch (JSONException e) {
            // Logged only; the method returns normally with a partly filled object.
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "eea9dd060fceaae38b8f5da1ae2904de", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "eea9dd060fceaae38b8f5da1ae2904de", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Seven slots in this order: status, errorCode, errorMsg, result, action, from, to. The
        // Parcel constructor must read the same sequence, and the first five must stay in step
        // with TTSubscribe's layout.
        parcel.writeString(this.status);

        parcel.writeInt(this.errorCode);

        parcel.writeString(this.errorMsg);

        parcel.writeString(this.result);

        parcel.writeString(this.action);

        // Both extra fields go last, so the shared prefix matches a TTSubscribe parcel.
        parcel.writeString(this.from);

        parcel.writeString(this.to);
    }

    @Override
    public void readFromJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "9cae0c46c2b1127c95964c28220854bd", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "9cae0c46c2b1127c95964c28220854bd", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // A null object leaves all seven fields untouched.
            if (jsonObject == null) {
                return;
            }
            // Defaults are an empty string or 0. For example {"from":"a","to":"b"} gives from "a",
            // to "b", errorCode 0 and the other four strings empty.
            this.status = jsonObject.optString("status");
            this.errorCode = jsonObject.optInt("errorCode");
            this.errorMsg = jsonObject.optString("errorMsg");
            this.result = jsonObject.optString("result");
            this.action = jsonObject.optString("action");
            this.from = jsonObject.optString("from");
            this.to = jsonObject.optString("to");
        }
    }

    /**
     * Runs TTSubscribe() implicitly, then reads all seven fields itself rather than using
     * TTSubscribe(Parcel).
     */
    public TTSubscribeResize(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "8d4632501d6349cd05d4385773460a53", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "8d4632501d6349cd05d4385773460a53", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            this.status = parcel.readString();
            this.errorCode = parcel.readInt();
            this.errorMsg = parcel.readString();
            this.result = parcel.readString();
            this.action = parcel.readString();
            this.from = parcel.readString();
            this.to = parcel.readString();
        }
    }

    /**
     * Delegates to the overridden readFromJSON, so from and to are read as well.
     */
    public TTSubscribeResize(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "67417d25ef86a1ed208daded65a6e6dd", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "67417d25ef86a1ed208daded65a6e6dd", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            readFromJSON(jsonObject);
        }
    }

    /**
     * Declared here so that unparcelling yields TTSubscribeResize with from and to. Otherwise
     * Class.getField would find the inherited TTSubscribe.CREATOR and read only five fields.
     */
    public static final Parcelable.Creator<TTSubscribeResize> CREATOR = new Parcelable.Creator<TTSubscribeResize>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TTSubscribeResize createFromParcel(Parcel parcel) {
            if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "fea5a296162bd0292c30f696129634fe", 4611686018427387904L, new Class[]{Parcel.class}, TTSubscribeResize.class)) {
                return (TTSubscribeResize) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "fea5a296162bd0292c30f696129634fe", new Class[]{Parcel.class}, TTSubscribeResize.class);
            } else {
                return new TTSubscribeResize(parcel);
            }
        }

        @Override
        public TTSubscribeResize[] newArray(int i) {
            // Returns an array of length i with every element null.
            return new TTSubscribeResize[i];
        }
    };

    /**
     * Shadows the inherited JSON_CREATOR so JSON objects are built as this subclass.
     */
    public static final TitansJSONUtil.JSONArrayCreator<TTSubscribeResize> JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTSubscribeResize>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TTSubscribeResize createFromJSON(JSONObject jsonObject) {
            if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "4ead28d28dc96c72092f6320cdf38358", 4611686018427387904L, new Class[]{JSONObject.class}, TTSubscribeResize.class)) {
                return (TTSubscribeResize) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "4ead28d28dc96c72092f6320cdf38358", new Class[]{JSONObject.class}, TTSubscribeResize.class);
            } else {
                // Null input gives an empty TTSubscribeResize, since readFromJSON returns early.
                return new TTSubscribeResize(jsonObject);
            }
        }

        @Override
        public TTSubscribeResize[] newArray(int i) {
            return new TTSubscribeResize[i];
        }
    };
}

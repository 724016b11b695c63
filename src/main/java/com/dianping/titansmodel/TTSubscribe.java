/*
 * Holds the result of a subscribe call: the inherited status, errorCode, errorMsg and result plus
 * an action string. It converts between that state, JSONObject and Android Parcel. The JSON
 * methods and the JSON constructor share one set of keys, while writeToParcel and the Parcel
 * constructor share one field order. CREATOR and JSON_CREATOR act as factories. Each method other
 * than describeContents and newArray first lets PatchProxy take over the call when a patch is
 * active.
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
public class TTSubscribe extends TTResult {

    /**
     * Static hook read by every PatchProxy call in this class; each creator below has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read back from JSON as an empty string when the key is missing; kept as null through a
     * Parcel.
     */
    public String action;

    /**
     * Leaves every field at its default; even when a patch dispatch runs, the new instance is
     * still what the caller gets.
     */
    public TTSubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e62130537e0599c64757b0a910bc4d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e62130537e0599c64757b0a910bc4d6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int describeContents() {
        // Only strings and an int are parcelled, no file descriptors, so no content flags apply.
        return 0;
    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df5ac4dec2b48c6b48715dfbf28bcc2b", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df5ac4dec2b48c6b48715dfbf28bcc2b", new Class[0], JSONObject.class);
        } else {
            // Fresh object per call; the key list lives only in the one-argument writeToJSON.
            JSONObject jsonObject = new JSONObject();
            writeToJSON(jsonObject);
            return jsonObject;
        }
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "d80743061e2453ea728ac23ec5777110", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "d80743061e2453ea728ac23ec5777110", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            // A null String field is omitted, because Android's put removes the key for null;
            // errorCode is an int and always appears.
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("result", result);
            jsonObject.put("action", action);
        } catch (JSONException e) {
            // Only logged; the caller still gets the object with whatever keys were put before the
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "34e76f1803a26e5ce6e3ff7fbf3ff9ba", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "34e76f1803a26e5ce6e3ff7fbf3ff9ba", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Parcel layout: status, errorCode, errorMsg, result, action. It must match the read order
        // in the Parcel constructor, and TTSubscribeResize writes the same five first and then its
        // own.
        parcel.writeString(this.status);

        parcel.writeInt(this.errorCode);

        parcel.writeString(this.errorMsg);

        parcel.writeString(this.result);

        parcel.writeString(this.action);
    }

    @Override
    public void readFromJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "b56625be2fb3029f58b13b3fbb7ea1f7", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "b56625be2fb3029f58b13b3fbb7ea1f7", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // A null object leaves every field unchanged instead of throwing.
            if (jsonObject == null) {
                return;
            }
            // optString and optInt fall back to an empty string and 0. For example {"action":"x"}
            // gives status, errorMsg and result as empty strings and errorCode 0.
            this.status = jsonObject.optString("status");
            this.errorCode = jsonObject.optInt("errorCode");
            this.errorMsg = jsonObject.optString("errorMsg");
            this.result = jsonObject.optString("result");
            this.action = jsonObject.optString("action");
        }
    }

    /**
     * Reads fields in the order writeToParcel wrote them; a parcel from another layout would shift
     * values into the wrong fields.
     */
    public TTSubscribe(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "f1b47c8c4e07e2ace77e1865897f16c4", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "f1b47c8c4e07e2ace77e1865897f16c4", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            this.status = parcel.readString();
            this.errorCode = parcel.readInt();
            this.errorMsg = parcel.readString();
            this.result = parcel.readString();
            this.action = parcel.readString();
        }
    }

    /**
     * Shares readFromJSON's null handling and defaults.
     */
    public TTSubscribe(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "0c2f7fccfd6a9875dbb61f3f67255c3d", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "0c2f7fccfd6a9875dbb61f3f67255c3d", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            readFromJSON(jsonObject);
        }
    }

    /**
     * Framework entry point for unparcelling; it must be public, static and named CREATOR.
     */
    public static final Parcelable.Creator<TTSubscribe> CREATOR = new Parcelable.Creator<TTSubscribe>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TTSubscribe createFromParcel(Parcel parcel) {
            if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "6ea42dbb5735acde2883dddcb0970ba7", 4611686018427387904L, new Class[]{Parcel.class}, TTSubscribe.class)) {
                return (TTSubscribe) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "6ea42dbb5735acde2883dddcb0970ba7", new Class[]{Parcel.class}, TTSubscribe.class);
            } else {
                return new TTSubscribe(parcel);
            }
        }

        @Override
        public TTSubscribe[] newArray(int i) {
            // Returns an array of length i whose slots are all null.
            return new TTSubscribe[i];
        }
    };

    /**
     * Implements TitansJSONUtil.JSONArrayCreator so TTSubscribe items can be built from
     * JSONObjects and collected into typed arrays.
     */
    public static final TitansJSONUtil.JSONArrayCreator<TTSubscribe> JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTSubscribe>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TTSubscribe createFromJSON(JSONObject jsonObject) {
            if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "366cde0861b8fbb3516440473bbbdcf7", 4611686018427387904L, new Class[]{JSONObject.class}, TTSubscribe.class)) {
                return (TTSubscribe) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "366cde0861b8fbb3516440473bbbdcf7", new Class[]{JSONObject.class}, TTSubscribe.class);
            } else {
                // A null JSONObject produces an empty TTSubscribe rather than null.
                return new TTSubscribe(jsonObject);
            }
        }

        @Override
        public TTSubscribe[] newArray(int i) {
            return new TTSubscribe[i];
        }
    };
}

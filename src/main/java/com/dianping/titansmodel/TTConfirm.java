/*
 * Holds a confirmation outcome and converts it to and from org.json objects and Android Parcels.
 * The outcome is the status, errorCode, errorMsg and result fields inherited from TTResult, plus a
 * ret flag. Instances come from the JSON constructor (which calls readFromJSON), from CREATOR for
 * parcels, or from JSON_CREATOR for JSON entries, and leave through the two writeToJSON forms and
 * writeToParcel. writeToParcel and the Parcel constructor must use the same field order, because a
 * Parcel has no keys. Apart from newArray and describeContents, each method and constructor first
 * asks PatchProxy.isSupport; when it answers true, the call goes to accessDispatch and the body is
 * skipped.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTConfirm extends TTResult {
    /**
     * Factory that builds instances from JSON objects: createFromJSON goes through the JSONObject
     * constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final TitansJSONUtil.JSONArrayCreator<TTConfirm> JSON_CREATOR;
    public static final Parcelable.Creator<TTConfirm> CREATOR;
    /**
     * Read but never assigned in this class; it is passed to every PatchProxy check here,
     * including the static one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Confirmation flag, written as the JSON boolean "ret" and as the int 1 or 0 in parcels.
     */
    public boolean ret;

    static {
        // When this static check answers true, the dispatched call takes the place of the creator
        // setup, and CREATOR and JSON_CREATOR both stay null for any code that reads them.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d0ae01fe248b94585cdb7c3b655ecb8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d0ae01fe248b94585cdb7c3b655ecb8d", new Class[0], Void.TYPE);
            CREATOR = null;
            JSON_CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<TTConfirm>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.os.Parcelable.Creator
                public TTConfirm createFromParcel(Parcel parcel) {
                    // Builds through the two-argument constructor with a null marker. That
                    // constructor reads the parcel fully before it runs its own dispatch check.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "a9b3e43af928c87240dc8e0bb5547957", 4611686018427387904L, new Class[]{Parcel.class}, TTConfirm.class) ? (TTConfirm) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "a9b3e43af928c87240dc8e0bb5547957", new Class[]{Parcel.class}, TTConfirm.class) : new TTConfirm(parcel, null);
                }

                @Override // android.os.Parcelable.Creator
                public TTConfirm[] newArray(int i) {
                    return new TTConfirm[i];
                }
            };
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTConfirm>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTConfirm createFromJSON(JSONObject jSONObject) {
                    // Delegates to the JSONObject constructor, so a null JSON object yields an
                    // instance whose fields all keep their Java defaults.
                    return PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "02d91bfc4e72653b88ec8b3641c74f4b", 4611686018427387904L, new Class[]{JSONObject.class}, TTConfirm.class) ? (TTConfirm) PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "02d91bfc4e72653b88ec8b3641c74f4b", new Class[]{JSONObject.class}, TTConfirm.class) : new TTConfirm(jSONObject);
                }

                @Override
                public TTConfirm[] newArray(int i) {
                    return new TTConfirm[i];
                }
            };
        }
    }

    /**
     * Leaves status, errorMsg and result null, errorCode 0 and ret false until the caller or
     * readFromJSON fills them.
     */
    public TTConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76d24f13f786736e2428e2dbe52d7273", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76d24f13f786736e2428e2dbe52d7273", new Class[0], Void.TYPE);
        }
    }

    public TTConfirm(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "f5d2b722f06df387392ed8380575d1f6", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "f5d2b722f06df387392ed8380575d1f6", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            readFromJSON(jSONObject);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: status, errorCode, errorMsg,
     * result, then ret as an int. Changing one side without the other shifts every later field.
     */
    public TTConfirm(Parcel parcel) {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "c9e6160cb1fb11024b24e677b23861c2", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "c9e6160cb1fb11024b24e677b23861c2", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.status = parcel.readString();
        this.errorCode = parcel.readInt();
        this.errorMsg = parcel.readString();
        this.result = parcel.readString();
        // Only 1 counts as true; 0 or any other int gives false.
        this.ret = parcel.readInt() == 1 ? true : z;
    }

    @Override
    public void readFromJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "67a83f38227e431e7e4589944f82db8f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "67a83f38227e431e7e4589944f82db8f", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jSONObject != null) {
            // A null JSONObject is skipped, and every field keeps its value. For a missing key,
            // optString gives "", optInt gives 0 and optBoolean gives false, so {"ret":true}
            // yields status "", errorCode 0, errorMsg "", result "" and ret true.
            this.status = jSONObject.optString("status");
            this.errorCode = jSONObject.optInt("errorCode");
            this.errorMsg = jSONObject.optString("errorMsg");
            this.result = jSONObject.optString("result");
            this.ret = jSONObject.optBoolean("ret");
        }
    }

    @Override
    public void writeToJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "5d4eba17e7fa4fadda7d28cd15a2157e", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "5d4eba17e7fa4fadda7d28cd15a2157e", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Putting a null string removes that key rather than storing null, so a null errorMsg
        // comes back as "" after a JSON round trip. A JSONException is printed and stops writing
        // at that key, and keys already put remain.
        try {
            jSONObject.put("status", this.status);
            jSONObject.put("errorCode", this.errorCode);
            jSONObject.put("errorMsg", this.errorMsg);
            jSONObject.put("result", this.result);
            jSONObject.put("ret", this.ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5984faca0e42aa0723e0b3013ee0b502", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5984faca0e42aa0723e0b3013ee0b502", new Class[0], JSONObject.class);
        }
        // Fills a fresh object through the one-argument writeToJSON, so both forms always produce
        // the same keys.
        JSONObject jSONObject = new JSONObject();
        writeToJSON(jSONObject);
        return jSONObject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "64397185db4fad1f8ae3ccec0cae6570", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "64397185db4fad1f8ae3ccec0cae6570", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.status);
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMsg);
        parcel.writeString(this.result);
        // Booleans travel as ints here; the Parcel constructor turns 1 back into true.
        parcel.writeInt(this.ret ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Reports no content flags, since only strings and ints are written.
        return 0;
    }

    // Used by CREATOR; the second argument only marks the call site.
    public TTConfirm(Parcel parcel, Object marker) {
        // this(parcel) runs first, so the parcel has already been read when the dispatch check
        // below runs.
        this(parcel);
        if (PatchProxy.isSupport(new Object[]{parcel, marker}, this, changeQuickRedirect, false, "1d9761c0b7a43a65ea5e56116e6be0fa", 4611686018427387904L, new Class[]{Parcel.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, marker}, this, changeQuickRedirect, false, "1d9761c0b7a43a65ea5e56116e6be0fa", new Class[]{Parcel.class, Object.class}, Void.TYPE);
        }
    }
}

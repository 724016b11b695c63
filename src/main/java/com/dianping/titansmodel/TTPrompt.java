/*
 * Represents a prompt result, a boolean ret plus a text string, on top of the base-class status,
 * errorCode, errorMsg and result fields, and serializes it to and from an Android Parcel and an
 * org.json object. In the Parcel, ret is stored as an int flag, so writeToParcel and the Parcel
 * constructor must agree both on field order and on that encoding. JSON reading and writing use
 * the keys "ret" and "text". The static CREATOR and JSON_CREATOR produce instances through the
 * Parcel and JSON constructors. Each method with a PatchProxy.isSupport check runs a registered
 * replacement through PatchProxy.accessDispatch in place of its own body.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPrompt extends TTResult {
    /**
     * Hook checked by each PatchProxy call in this class; it selects either the local body or a
     * dispatched replacement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<TTPrompt> CREATOR;
    public static final TitansJSONUtil.JSONArrayCreator<TTPrompt> JSON_CREATOR;
    /**
     * Travels in the Parcel as an int, 1 for true and 0 for false.
     */
    public boolean ret;
    public String text;

    /**
     * Without a patch, ret starts false, text and the base strings are null, and errorCode is 0.
     */
    public TTPrompt() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be7f941495154073b65c8176ac046792", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be7f941495154073b65c8176ac046792", new Class[0], Void.TYPE);
        }
    }

    /**
     * Reads in the same order writeToParcel writes: four base fields, the ret flag, then text.
     * When patched, it returns before consuming any data.
     */
    public TTPrompt(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "529d1366fc9d6cbc48d324b818759615", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "529d1366fc9d6cbc48d324b818759615", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.status = parcel.readString();
        this.errorCode = parcel.readInt();
        this.errorMsg = parcel.readString();
        this.result = parcel.readString();
        // Only the exact value 1 becomes true. Any other int, such as 0 or 2, gives false, which
        // matches writeToParcel writing only 1 or 0.
        boolean retValue = true;
        if (parcel.readInt() != 1) {
            retValue = false;
        }
        this.ret = retValue;
        this.text = parcel.readString();
    }

    /**
     * No file descriptors are flattened, so the contents flag is zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null object leaves every field as it was. Absent keys fall back to defaults: optString
     * gives an empty string, optInt 0 and optBoolean false. {"text":"t"} therefore sets text to t
     * and ret to false.
     */
    @Override
    public void readFromJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "87607fc1dc78a15882893b4fead1f72f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "87607fc1dc78a15882893b4fead1f72f", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jsonObject != null) {
            this.status = jsonObject.optString("status");
            this.errorCode = jsonObject.optInt("errorCode");
            this.errorMsg = jsonObject.optString("errorMsg");
            this.result = jsonObject.optString("result");
            this.ret = jsonObject.optBoolean("ret");
            this.text = jsonObject.optString("text");
        }
    }

    /**
     * Delegates to readFromJSON, so a null argument leaves the defaults from field initialization.
     */
    public TTPrompt(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "28ca0bdd39167becdc08681fba23d27c", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "28ca0bdd39167becdc08681fba23d27c", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            readFromJSON(jsonObject);
        }
    }

    /**
     * Field order must match the Parcel constructor exactly; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Declared before the patch check and left at 0 unless ret is true, so false is written as
        // 0.
        int retInt = 0;
        if (PatchProxy.isSupport(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "81035aa1b3a46962609b5c0f6862b0e5", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "81035aa1b3a46962609b5c0f6862b0e5", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.status);
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMsg);
        parcel.writeString(this.result);
        if (this.ret) {
            retInt = 1;
        }
        parcel.writeInt(retInt);
        parcel.writeString(this.text);
    }

    /**
     * Writes six keys into the caller's object, replacing same-named ones. If text or another
     * string is null, org.json's put removes that key, and readFromJSON later turns it into an
     * empty string.
     */
    @Override
    public void writeToJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "075a1c272fef72c2eb0632e2ad815311", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "075a1c272fef72c2eb0632e2ad815311", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A JSONException is only printed. Keys put before the failure remain.
        try {
            jsonObject.put("status", this.status);
            jsonObject.put("errorCode", this.errorCode);
            jsonObject.put("errorMsg", this.errorMsg);
            jsonObject.put("result", this.result);
            jsonObject.put("ret", this.ret);
            jsonObject.put("text", this.text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new object through the one-argument writeToJSON, so both forms carry identical
     * keys.
     */
    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e0130431082f014bae629557b6e61ed", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e0130431082f014bae629557b6e61ed", new Class[0], JSONObject.class);
        }
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);
        return jsonObject;
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8095fabc50f386e103d4539e1ddb4af9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8095fabc50f386e103d4539e1ddb4af9", new Class[0], Void.TYPE);
            // A patched initializer leaves both creators unset
            CREATOR = null;
            JSON_CREATOR = null;
        } else {
            // Android reads this static field to unparcel the type; createFromParcel hands the
            // Parcel to the Parcel constructor.
            CREATOR = new Parcelable.Creator<TTPrompt>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTPrompt createFromParcel(Parcel parcel) {
                    if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "2029e7145855f1b96cd8af4c325d25d4", 4611686018427387904L, new Class[]{Parcel.class}, TTPrompt.class)) {
                        return (TTPrompt) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "2029e7145855f1b96cd8af4c325d25d4", new Class[]{Parcel.class}, TTPrompt.class);
                    }
                    return new TTPrompt(parcel);
                }

                @Override
                public TTPrompt[] newArray(int size) {
                    // No patch check here; this returns an array of size null entries.
                    return new TTPrompt[size];
                }
            };
            // Creates instances from JSON objects by way of the JSON constructor, which in turn
            // calls readFromJSON.
            JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTPrompt>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public TTPrompt createFromJSON(JSONObject jsonObject) {
                    if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "6fc5280ddf1465ef64f7fc2d8dcdbb58", 4611686018427387904L, new Class[]{JSONObject.class}, TTPrompt.class)) {
                        return (TTPrompt) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "6fc5280ddf1465ef64f7fc2d8dcdbb58", new Class[]{JSONObject.class}, TTPrompt.class);
                    }
                    return new TTPrompt(jsonObject);
                }

                @Override
                public TTPrompt[] newArray(int size) {
                    return new TTPrompt[size];
                }
            };
        }
    }
}

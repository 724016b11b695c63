/*
 * Holds the result of an action-sheet call: the status, errorCode, errorMsg and result fields from
 * TTResult, plus selectedIndex. Instances travel as a Parcel through CREATOR and the Parcel
 * constructor, and as JSON through JSON_CREATOR, the JSONObject constructor and readFromJSON.
 * writeToParcel and writeToJSON produce the matching forms. Parcel reads and writes share one
 * fixed field order, and JSON uses the same key names in both directions. Each method first checks
 * PatchProxy, and when told to, delegates through accessDispatch and skips its own body.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTActionSheet extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parcel factory required by Parcelable. createFromParcel builds through the Parcel
     * constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<TTActionSheet> CREATOR = new Parcelable.Creator<TTActionSheet>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public TTActionSheet createFromParcel(Parcel parcel) {
            return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "0642fa041e55e002ea7230b43de97cf4", 4611686018427387904L, new Class[]{Parcel.class}, TTActionSheet.class) ? (TTActionSheet) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "0642fa041e55e002ea7230b43de97cf4", new Class[]{Parcel.class}, TTActionSheet.class) : new TTActionSheet(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public TTActionSheet[] newArray(int size) {
            return new TTActionSheet[size];
        }
    };
    /**
     * JSON counterpart of CREATOR used by TitansJSONUtil. createFromJSON goes through the
     * JSONObject constructor and so through readFromJSON.
     */
    public static final TitansJSONUtil.JSONArrayCreator<TTActionSheet> JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTActionSheet>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TTActionSheet createFromJSON(JSONObject object) {
            return PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "7086ebfbbbd9ef78202552d1fc30449b", 4611686018427387904L, new Class[]{JSONObject.class}, TTActionSheet.class) ? (TTActionSheet) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "7086ebfbbbd9ef78202552d1fc30449b", new Class[]{JSONObject.class}, TTActionSheet.class) : new TTActionSheet(object);
        }

        @Override
        public TTActionSheet[] newArray(int size) {
            return new TTActionSheet[size];
        }
    };
    /**
     * Index chosen in the sheet. It is read with optInt, so a missing key, or a value that cannot
     * be coerced to int, becomes 0.
     */
    public int selectedIndex;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field at its Java default: null strings and zero ints.
     */
    public TTActionSheet() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cbe2c64eee658246049696a9ec7ea0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cbe2c64eee658246049696a9ec7ea0d", new Class[0], Void.TYPE);
        }
    }

    /**
     * Reads status, errorCode, errorMsg, result and selectedIndex in exactly the order
     * writeToParcel writes them. A Parcel carries no field names, so adding or reordering a field
     * means changing both methods together, or values land in the wrong fields.
     */
    public TTActionSheet(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "b59a9548ca80e4cbd9aeabcbb3841e17", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "b59a9548ca80e4cbd9aeabcbb3841e17", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.status = parcel.readString();
        this.errorCode = parcel.readInt();
        this.errorMsg = parcel.readString();
        this.result = parcel.readString();
        this.selectedIndex = parcel.readInt();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, "57ed340acebb86350037da6a43e6012c", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, "57ed340acebb86350037da6a43e6012c", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.status);
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMsg);
        parcel.writeString(this.result);
        parcel.writeInt(this.selectedIndex);
    }

    /**
     * Runs readFromJSON, so a null object yields an instance with default fields.
     */
    public TTActionSheet(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "1a0102c18740213000bfec0edbb28585", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "1a0102c18740213000bfec0edbb28585", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            readFromJSON(object);
        }
    }

    @Override
    public void readFromJSON(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "239f704577b5df3a4e242262781e6fe2", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "239f704577b5df3a4e242262781e6fe2", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (object == null) {
        } else {
            this.status = object.optString("status");
            this.errorCode = object.optInt("errorCode");
            this.errorMsg = object.optString("errorMsg");
            this.result = object.optString("result");
            this.selectedIndex = object.optInt("selectedIndex");
        }
    }

    @Override
    public void writeToJSON(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "7dff3dc097d99be9ebda0d27b2545511", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "7dff3dc097d99be9ebda0d27b2545511", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            object.put("status", this.status);
            object.put("errorCode", this.errorCode);
            object.put("errorMsg", this.errorMsg);
            object.put("result", this.result);
            object.put("selectedIndex", this.selectedIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36eb1f3b5ca9f45f45de2c242aa89dc6", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36eb1f3b5ca9f45f45de2c242aa89dc6", new Class[0], JSONObject.class);
        }
        JSONObject object = new JSONObject();
        writeToJSON(object);
        return object;
    }
}

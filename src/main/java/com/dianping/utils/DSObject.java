/*
 * Pairs a name with a JSON object and makes the pair parcelable by writing both as strings.
 * Equality, hashing and toString all use the name together with the JSON text, so two objects with
 * the same name whose JSON serializes to the same text are equal.
 */
package com.dianping.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DSObject implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    /**
     * Parcelled as JSON text. A null value is written as an empty object, so after a round trip it
     * comes back as an empty JSONObject rather than null.
     */
    public JSONObject data;

    static {
        Paladin.register(8337511029942220561L);
    }

    @Override
    public boolean equals(Object o) {
        Object[] objArr = {o};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15872186)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15872186)).booleanValue();
        } else if (o == null) {
            return false;
        } else {
            if (!(o instanceof DSObject)) {
                return false;
            }
            DSObject dsObject = (DSObject) o;
            // JSON is compared by its serialized text, so the same entries in a different order
            // can make two objects unequal.
            if (!this.name.equals(dsObject.name)) {
                return false;
            }
            return this.data.toString().equals(dsObject.data.toString());
        }
    }

    /**
     * Rebuilds instances through the Parcel constructor, which must read the two strings in the
     * order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<DSObject> CREATOR = new Parcelable.Creator<DSObject>() {
        /**
         * 读取数据
         */
        @Override
        public DSObject createFromParcel(Parcel parcel) {
            return new DSObject(parcel);
        }

        @Override
        public DSObject[] newArray(int i) {
            return new DSObject[i];
        }
    };

    /**
     * 写入数据
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] objArr = {parcel, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3976028)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3976028);
            return;
        }
        // Starts from the text of an empty object, so a null data field still writes parseable
        // JSON.
        String str = new JSONObject().toString();
        JSONObject jSONObject = this.data;
        if (jSONObject != null) {
            str = jSONObject.toString();
        }
        // The order is fixed, name first and then the JSON text; the Parcel constructor reads them
        // back the same way.
        parcel.writeString(this.name);
        parcel.writeString(str);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DSObject(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5524996)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5524996);
            return;
        }
        this.name = parcel.readString();
        String readString = parcel.readString();
        try {
            // A malformed JSON string is rethrown as an IllegalArgumentException, which fails the
            // unparcel.
            this.data = new JSONObject(readString);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4824609)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4824609)).intValue();
        }
        // Adds the hash of the JSON text to the hash of the name, in step with equals, which
        // compares the same two values.
        return this.data.toString().hashCode() + this.name.hashCode();
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7352850)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7352850);
        }
        // Renders the name, a colon, then the JSON text; for example, a name of shop with data
        // {"id":1} gives shop:{"id":1}.
        return this.name + ":" + this.data.toString();
    }
}

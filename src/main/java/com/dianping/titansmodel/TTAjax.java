/*
 * Holds the result of an ajax call: the status, errorCode, errorMsg and result fields from
 * TTResult, plus the ajaxResult string. Instances are rebuilt from a Parcel by CREATOR and the
 * Parcel constructor, and from JSON by JSON_CREATOR, the JSONObject constructor and readFromJSON.
 * writeToParcel and writeToJSON emit the same fields. The Parcel side depends on one fixed field
 * order, and the JSON side on shared key names. Each method first checks PatchProxy, and when told
 * to, delegates through accessDispatch and skips its own body.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTAjax extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parcelable factory. createFromParcel uses the Parcel constructor, and newArray gives a
     * null-filled array of the requested size.
     */
    public static final Parcelable.Creator<TTAjax> CREATOR = new Parcelable.Creator<TTAjax>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public TTAjax createFromParcel(Parcel parcel) {
            return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "56cf9ae84c60a7f782fc21990f323beb", 4611686018427387904L, new Class[]{Parcel.class}, TTAjax.class) ? (TTAjax) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "56cf9ae84c60a7f782fc21990f323beb", new Class[]{Parcel.class}, TTAjax.class) : new TTAjax(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public TTAjax[] newArray(int size) {
            return new TTAjax[size];
        }
    };
    /**
     * JSON factory used by TitansJSONUtil; createFromJSON builds through the JSONObject
     * constructor and readFromJSON.
     */
    public static final TitansJSONUtil.JSONArrayCreator<TTAjax> JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTAjax>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TTAjax createFromJSON(JSONObject object) {
            return PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "6626108220eeb268ecfc7639d3963e9a", 4611686018427387904L, new Class[]{JSONObject.class}, TTAjax.class) ? (TTAjax) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "6626108220eeb268ecfc7639d3963e9a", new Class[]{JSONObject.class}, TTAjax.class) : new TTAjax(object);
        }

        @Override
        public TTAjax[] newArray(int size) {
            return new TTAjax[size];
        }
    };
    /**
     * Payload of the ajax call as a string. It is read with optString, so a missing key becomes ""
     * and a non-string value becomes its string form.
     */
    public String ajaxResult;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Fields stay at Java defaults: null strings and a zero errorCode.
     */
    public TTAjax() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41c441145305507d26fd36c13296fadc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41c441145305507d26fd36c13296fadc", new Class[0], Void.TYPE);
        }
    }

    /**
     * Field order here (status, errorCode, errorMsg, result, ajaxResult) must match writeToParcel
     * exactly, because a Parcel is read by position. A mismatch shifts every later value into the
     * wrong field.
     */
    public TTAjax(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "ad5d82ed2a7d9b9f2919010cb8e139c4", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "ad5d82ed2a7d9b9f2919010cb8e139c4", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        this.status = parcel.readString();
        this.errorCode = parcel.readInt();
        this.errorMsg = parcel.readString();
        this.result = parcel.readString();
        this.ajaxResult = parcel.readString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, "c81138d202a8fa2d67c709d15683cc0d", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, "c81138d202a8fa2d67c709d15683cc0d", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.status);
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMsg);
        parcel.writeString(this.result);
        parcel.writeString(this.ajaxResult);
    }

    /**
     * Goes through readFromJSON, so a null object gives an instance with default fields.
     */
    public TTAjax(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "18860eb0e07fba38847dd24ab66400c4", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "18860eb0e07fba38847dd24ab66400c4", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            readFromJSON(object);
        }
    }

    @Override
    public void readFromJSON(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "758f6983dfba3e44e82dbaa954a56bec", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "758f6983dfba3e44e82dbaa954a56bec", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (object == null) {
        } else {
            this.status = object.optString("status");
            this.errorCode = object.optInt("errorCode");
            this.errorMsg = object.optString("errorMsg");
            this.result = object.optString("result");
            this.ajaxResult = object.optString("ajaxResult");
        }
    }

    @Override
    public void writeToJSON(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "87bf6b38ffb0f602cb1376b8fe0d05f4", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "87bf6b38ffb0f602cb1376b8fe0d05f4", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            object.put("status", this.status);
            object.put("errorCode", this.errorCode);
            object.put("errorMsg", this.errorMsg);
            object.put("result", this.result);
            object.put("ajaxResult", this.ajaxResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65f15f722f21e3ac9b800f04f867aef3", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65f15f722f21e3ac9b800f04f867aef3", new Class[0], JSONObject.class);
        }
        JSONObject object = new JSONObject();
        writeToJSON(object);
        return object;
    }
}

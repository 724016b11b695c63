package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result a web bridge call hands back to the page: result, status, errorCode and errorMsg.
 * Subclasses add their own fields to the JSON.
 */
public class TTResult implements Parcelable, ReadWriteJSON {

    public String result;
    public String errorMsg;
    public String status;
    public int errorCode;

    public TTResult() {
    }

    protected TTResult(Parcel in) {
        result = in.readString();
        errorMsg = in.readString();
        status = in.readString();
        errorCode = in.readInt();
    }

    /** Adds the four result keys to the given object; a JSONException is printed. */
    public void writeToJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("result", this.result);
            jsonObject.put("errorMsg", this.errorMsg);
            jsonObject.put("status", this.status);
            jsonObject.put("errorCode", this.errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject object = new JSONObject();
        writeToJSON(object);
        return object;
    }

    public void readFromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        result = jsonObject.optString("result");
        errorMsg = jsonObject.optString("errorMsg");
        status = jsonObject.optString("status");
        errorCode = jsonObject.optInt("errorCode");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(result);
        parcel.writeString(errorMsg);
        parcel.writeString(status);
        parcel.writeInt(errorCode);
    }

    public static final Parcelable.Creator<TTResult> CREATOR = new Parcelable.Creator<TTResult>() {
        @Override
        public TTResult createFromParcel(Parcel in) {
            return new TTResult(in);
        }

        @Override
        public TTResult[] newArray(int size) {
            return new TTResult[size];
        }
    };
}

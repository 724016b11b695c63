package com.dianping.titansmodel;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The risk-control fingerprint (cx) the web bridge asks for.
 */
public class TTGetCX extends TTResult {

    public String cx;

    public TTGetCX() {
    }

    protected TTGetCX(Parcel in) {
        super(in);
        cx = in.readString();
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        super.writeToJSON(jsonObject);
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("cx", this.cx);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void readFromJSON(JSONObject jsonObject) {
        super.readFromJSON(jsonObject);
        if (jsonObject == null) {
            return;
        }
        cx = jsonObject.optString("cx");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(cx);
    }

    public static final Creator<TTGetCX> CREATOR = new Creator<TTGetCX>() {
        @Override
        public TTGetCX createFromParcel(Parcel in) {
            return new TTGetCX(in);
        }

        @Override
        public TTGetCX[] newArray(int size) {
            return new TTGetCX[size];
        }
    };
}

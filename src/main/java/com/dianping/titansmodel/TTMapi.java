/*
 * Carries the result of a Mapi request: the four inherited status fields plus mapiResult, a string
 * payload. The object converts to and from an Android Parcel and an org.json JSONObject. The
 * Parcel constructor reads fields in the order writeToParcel writes them, and the JSON constructor
 * and JSON_CREATOR both rely on readFromJSON. Before running its own body, each method checks
 * PatchProxy.isSupport against the class-wide changeQuickRedirect and, when true, returns or acts
 * through PatchProxy.accessDispatch instead.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求Mapi返回数据
 */

public class TTMapi extends TTResult {
    /**
     * Static and shared by all instances; every PatchProxy check in this class passes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held as a plain string: readFromJSON takes it with optString and both writers store it
     * unchanged.
     */
    public String mapiResult;

    /**
     * Android's rebuild hook for parcels; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<TTMapi> CREATOR = new Parcelable.Creator<TTMapi>() {
        @Override
        public TTMapi createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "a1edfe7331b01875599158e35b08e1de", 4611686018427387904L, new Class[]{Parcel.class}, TTMapi.class)) {
                return (TTMapi) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "a1edfe7331b01875599158e35b08e1de", new Class[]{Parcel.class}, TTMapi.class);
            } else {
                return new TTMapi(in);
            }
        }

        @Override
        public TTMapi[] newArray(int size) {
            // Elements start out null.
            return new TTMapi[size];
        }
    };

    /**
     * Lets TitansJSONUtil build instances from JSON objects via the JSON constructor.
     */
    public static final TitansJSONUtil.JSONArrayCreator<TTMapi> JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTMapi>() {

        @Override
        public TTMapi createFromJSON(JSONObject json) {
            if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "79f5898fd8ccf67c288009ed21de4e9a", 4611686018427387904L, new Class[]{JSONObject.class}, TTMapi.class)) {
                return (TTMapi) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "79f5898fd8ccf67c288009ed21de4e9a", new Class[]{JSONObject.class}, TTMapi.class);
            } else {
                return new TTMapi(json);
            }
        }

        @Override
        public TTMapi[] newArray(int size) {
            return new TTMapi[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "40b0792899f98cf4c5c1a3df457c4ad4", 4611686018427387904L, new Class[]{Parcel.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "40b0792899f98cf4c5c1a3df457c4ad4", new Class[]{Parcel.class, int.class}, Void.TYPE);
        } else {
            // Order is fixed: status, errorCode, errorMsg, result, mapiResult, mirrored by the
            // Parcel constructor; changing one side alone misreads everything after the change.
            dest.writeString(status);
            dest.writeInt(errorCode);
            dest.writeString(errorMsg);
            dest.writeString(result);
            dest.writeString(mapiResult);
        }
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors in the flattened data.
        return 0;
    }

    @Override
    public void readFromJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "8e8c1709ea379578fbfa53daea047d51", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "8e8c1709ea379578fbfa53daea047d51", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            // Runs only for non-null json, so null leaves fields as they were. Absent keys become
            // "" or 0, e.g. {"mapiResult":"x"} gives status "" and errorCode 0.
            status = json.optString("status");
            errorCode = json.optInt("errorCode");
            errorMsg = json.optString("errorMsg");
            result = json.optString("result");
            mapiResult = json.optString("mapiResult");
        }
    }

    @Override
    public void writeToJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "d6e0a172867a6d4d8d79a3aa3e7d3292", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "d6e0a172867a6d4d8d79a3aa3e7d3292", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // json must be non-null. A JSONException halts the rest of the puts and is only
            // printed, and a null field removes its key instead of storing null.
            try {
                json.put("status", status);
                json.put("errorCode", errorCode);
                json.put("errorMsg", errorMsg);
                json.put("result", result);
                json.put("mapiResult", mapiResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "690cf18539f16dc654b2dba529cc80e1", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "690cf18539f16dc654b2dba529cc80e1", new Class[0], JSONObject.class);
        } else {
            // Returns a new object each call, filled by writeToJSON(JSONObject).
            JSONObject json = new JSONObject();
            writeToJSON(json);
            return json;
        }
    }


    /**
     * Fields keep defaults: null strings and 0.
     */
    public TTMapi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ed79166f6dac4b621e0633694b39615", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ed79166f6dac4b621e0633694b39615", new Class[0], Void.TYPE);
        }
    }


    public TTMapi(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "63641cc67386ef15fac7a0f0d8c04137", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "63641cc67386ef15fac7a0f0d8c04137", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            status = in.readString();
            errorCode = in.readInt();
            errorMsg = in.readString();
            result = in.readString();
            // Read last because writeToParcel writes it last.
            mapiResult = in.readString();
        }
    }

    public TTMapi(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "6557d8d168278ab6fde6df82e1117c1b", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "6557d8d168278ab6fde6df82e1117c1b", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // Null json keeps the defaults, as readFromJSON skips null.
            this.readFromJSON(json);
        }
    }
}

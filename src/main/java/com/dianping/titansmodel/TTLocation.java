/*
 * Carries a location result: the four inherited status fields plus latitude, longitude and a type
 * string, convertible to and from an Android Parcel and an org.json JSONObject. writeToParcel and
 * the Parcel constructor share one field order, while readFromJSON fills the object and
 * writeToJSON emits it. When a coordinate is missing from JSON it becomes NaN, and writeToJSON
 * leaves NaN coordinates out. Every method first consults PatchProxy.isSupport with the shared
 * changeQuickRedirect and lets PatchProxy.accessDispatch take the call when that returns true.
 */
package com.dianping.titansmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位
 */
public class TTLocation extends TTResult {
    /**
     * One static value for the whole class, read by every PatchProxy check here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0.0 after the no-arg constructor, NaN after readFromJSON when the key is absent or not
     * numeric.
     */
    public double lat;
    public double lng;
    public String type;

    /**
     * Android uses this to rebuild instances from a Parcel; the actual reads happen in the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<TTLocation> CREATOR = new Parcelable.Creator<TTLocation>() {
        @Override
        public TTLocation createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "509491fe6a96e8fa482868440278dff7", 4611686018427387904L, new Class[]{Parcel.class}, TTLocation.class)) {
                return (TTLocation) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "509491fe6a96e8fa482868440278dff7", new Class[]{Parcel.class}, TTLocation.class);
            } else {
                return new TTLocation(source);
            }
        }

        @Override
        public TTLocation[] newArray(int size) {
            // Elements start out null.
            return new TTLocation[size];
        }
    };

    /**
     * JSON counterpart of CREATOR; createFromJSON builds through the JSON constructor and
     * readFromJSON.
     */
    public static final TitansJSONUtil.JSONArrayCreator<TTLocation> JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<TTLocation>() {
        @Override
        public TTLocation createFromJSON(JSONObject in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "e71c69d1d920617b77439808b52b47cb", 4611686018427387904L, new Class[]{JSONObject.class}, TTLocation.class)) {
                return (TTLocation) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "e71c69d1d920617b77439808b52b47cb", new Class[]{JSONObject.class}, TTLocation.class);
            } else {
                return new TTLocation(in);
            }
        }

        @Override
        public TTLocation[] newArray(int size) {
            return new TTLocation[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "37a32aed61da3d7339b1907e7075c4d7", 4611686018427387904L, new Class[]{Parcel.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "37a32aed61da3d7339b1907e7075c4d7", new Class[]{Parcel.class, int.class}, Void.TYPE);
        } else {
            // Parcel layout: status, errorCode, errorMsg, result, lat, lng, type, which the Parcel
            // constructor reads back in the same order; a mismatch shifts every later value.
            dest.writeString(status);
            dest.writeInt(errorCode);
            dest.writeString(errorMsg);
            dest.writeString(result);
            // Doubles go through the parcel unchanged, NaN included, so an unset coordinate
            // survives a parcel round trip.
            dest.writeDouble(lat);
            dest.writeDouble(lng);
            dest.writeString(type);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written.
        return 0;

    }

    @Override
    public void readFromJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "9a7591e14fd373a0ad750cf40e103c2e", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "9a7591e14fd373a0ad750cf40e103c2e", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            // Only for non-null json; null leaves the fields untouched. Missing string keys become
            // "", a missing errorCode becomes 0.
            status = json.optString("status");
            errorCode = json.optInt("errorCode");
            errorMsg = json.optString("errorMsg");
            result = json.optString("result");
            // optDouble yields NaN for a missing or non-numeric key, e.g. {"lng":121.5} gives lat
            // NaN and lng 121.5.
            lat = json.optDouble("lat");
            lng = json.optDouble("lng");
            type = json.optString("type");
        }

    }

    @Override
    public void writeToJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "64c44b78c7d85a9d9b6136367be9a701", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "64c44b78c7d85a9d9b6136367be9a701", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // Needs a non-null json. A JSONException ends the remaining puts and is only printed;
            // a null String field removes its key instead of storing null.
            try {
                json.put("status", status);
                json.put("errorCode", errorCode);
                json.put("errorMsg", errorMsg);
                json.put("result", result);
                // JSONObject rejects NaN with a JSONException, which would jump to the catch and
                // also skip lng and type; checking first just drops that key, so lat NaN, lng
                // 121.5 writes lng and type only.
                if (!Double.isNaN(lat)) {
                    json.put("lat", lat);
                }
                if (!Double.isNaN(lng)) {
                    json.put("lng", lng);
                }
                json.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20856b0643bec1bb2078b2400c3072dd", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20856b0643bec1bb2078b2400c3072dd", new Class[0], JSONObject.class);
        } else {
            // New object per call, filled by writeToJSON(JSONObject).
            JSONObject json = new JSONObject();
            writeToJSON(json);
            return json;
        }
    }

    /**
     * Fields stay at defaults: null strings, 0 and 0.0.
     */
    public TTLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed9c18e179763151c54dc901f0936ec2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed9c18e179763151c54dc901f0936ec2", new Class[0], Void.TYPE);
        }
    }

    public TTLocation(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "e653e4878b991c0077481636c929253a", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "e653e4878b991c0077481636c929253a", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            status = in.readString();
            errorCode = in.readInt();
            errorMsg = in.readString();
            result = in.readString();
            // Must follow result and precede type, matching writeToParcel.
            lat = in.readDouble();
            lng = in.readDouble();
            type = in.readString();
        }
    }

    public TTLocation(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "cde07181423b9196d3279763069157ab", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "cde07181423b9196d3279763069157ab", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // A null json leaves defaults, because readFromJSON ignores null.
            this.readFromJSON(json);
        }
    }


}

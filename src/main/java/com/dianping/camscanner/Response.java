/*
 * Bundles one scan answer: an id, a corner-detection result and a perspective result, each built
 * from JSON or restored from a Parcel. The JSON constructor reads the keys "id", "scannerResult"
 * and "perspectiveResult". When a nested object is missing, it builds a result around a fresh
 * default Message instead. The Parcel constructor must read fields in the order writeToParcel
 * writes them: the id string, then the scanner result, then the perspective result.
 */
package com.dianping.camscanner;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.dianping.camscanner.model.Message;
import com.dianping.camscanner.model.PerspectiveResult;
import com.dianping.camscanner.model.ScannerResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class Response implements Parcelable {
    /**
     * Patch hook used by the methods below: when PatchProxy reports support for a method's id, the
     * call is handed to it and the rest of that body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3490243578905335968L);
    }

    public String responseId;
    public ScannerResult scannerResult;
    public PerspectiveResult perspectiveResult;

    /**
     * Stores the three values as given, with no defaults applied.
     */
    public Response(ScannerResult scannerResult, PerspectiveResult perspectiveResult, String responseId) {
        this.scannerResult = scannerResult;
        this.perspectiveResult = perspectiveResult;
        this.responseId = responseId;
    }

    //JSON
    public Response(@NonNull final JSONObject response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13211410)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13211410);
            return;
        }
        // optString yields an empty string when "id" is absent, so responseId is not null on this
        // path.
        responseId = response.optString("id");
        final JSONObject scanner = response.optJSONObject("scannerResult");
        // An absent or non-object "scannerResult" still yields a ScannerResult, holding an empty
        // point list and a default Message.
        if (scanner == null) {
            scannerResult = new ScannerResult(new Message());
        } else {
            scannerResult = new ScannerResult(scanner);
        }
        final JSONObject perspective = response.optJSONObject("perspectiveResult");
        // The same fallback applies on the perspective side: the result stays null and start is
        // the current time.
        if (perspective == null) {
            perspectiveResult = new PerspectiveResult(new Message());
        } else {
            perspectiveResult = new PerspectiveResult(perspective);
        }
    }

    public Response(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7908161)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7908161);
            return;
        }
        responseId = in.readString();
        // Each nested result is read with its own class's loader so the Parcel can locate that
        // class's CREATOR.
        scannerResult = in.readParcelable(ScannerResult.class.getClassLoader());
        perspectiveResult = in.readParcelable(PerspectiveResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, flags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8116538)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8116538);
            return;
        }
        // This order is the wire format that the Parcel constructor reads back; reordering either
        // side breaks the other.
        dest.writeString(responseId);
        dest.writeParcelable(scannerResult, flags);
        dest.writeParcelable(perspectiveResult, flags);
    }

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    @Override
    public String toString() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15219658)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15219658);
        }
        // Delegates to each result's toString, so both result fields must be non-null here.
        return "id:" + responseId + "\nScannerResult:" + scannerResult.toString() + "\nPerspectiveResult:" + perspectiveResult.toString();
    }
}

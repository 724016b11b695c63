/*
 * Specializes BaseResult for a perspective step whose result, when present, is a String. Two
 * convenience constructors chain to the three-argument one, supplying a null result and the
 * current time as start. The JSON constructor keeps "result" only when it is a string. The Parcel
 * form appends a one-byte flag after the base fields, followed by the string when the flag is 1.
 */
package com.dianping.camscanner.model;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PerspectiveResult extends BaseResult {
    /**
     * Patch hook used by the methods below: a supported method id is dispatched to PatchProxy, and
     * in the chaining constructors the chained body has already run by then.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4566874972516872453L);
    }

    public PerspectiveResult(Message message) {
        // Chains with a null result, so result stays null.
        this(message, null);
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13235469)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13235469);
        }
    }

    public PerspectiveResult(Message message, Object result) {
        // Uses the current time in milliseconds as the start that a later end() measures from.
        this(message, result, System.currentTimeMillis());
        Object[] objArr = {message, result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 114504)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 114504);
        }
    }

    public PerspectiveResult(Message message, Object result, long start) {
        super(message, start);
        Object[] objArr = {message, result, new Long(start)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4598263)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4598263);
            return;
        }
        // Any Object is accepted here, but only a String survives writeToParcel.
        setResult(result);
    }

    public PerspectiveResult(@NonNull final JSONObject response) {
        super(response);
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9748670)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9748670);
            return;
        }
        // A number, object or missing "result" leaves result null; e.g. {"result":"abc"} stores
        // "abc", while {"result":5} stores nothing.
        if (response.opt("result") instanceof String) {
            result = response.optString("result");
        }
    }

    public PerspectiveResult(Parcel in) {
        super(in);
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10340714)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10340714);
            return;
        }
        // Flag 1 means a string follows; any other flag leaves result null.
        if (in.readByte() == (byte) 1) {
            result = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, flags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7667964)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7667964);
            return;
        }
        // Base fields go first so they line up with the Parcel constructor, which calls super(in)
        // before reading the flag.
        super.writeToParcel(dest, flags);
        if (result instanceof String) {
            dest.writeByte((byte) 1);
            dest.writeString((String) result);
        } else {
            // A null or non-String result is written as flag 0 alone and comes back as null.
            dest.writeByte((byte) 0);
        }
    }

    public static final Creator<PerspectiveResult> CREATOR = new Creator<PerspectiveResult>() {
        @Override
        public PerspectiveResult createFromParcel(Parcel in) {
            return new PerspectiveResult(in);
        }

        @Override
        public PerspectiveResult[] newArray(int size) {
            return new PerspectiveResult[size];
        }
    };
}

/*
 * Carries the outcome of a cross-process call: an int code, an optional message and an optional
 * Bundle of extras. It is sent through a Parcel by writeToParcel and rebuilt through CREATOR and
 * the Parcel constructor. Both sides handle the fields in the same order, code then message then
 * extras, so adding or reordering a field means changing both sides together. getExtras/setExtras
 * and getData/setData all read and write the one extras field. In each guarded method, when
 * PatchProxy.isSupport matches the method id, accessDispatch runs instead and the normal body is
 * skipped.
 */
package com.sankuai.meituan.multiprocess;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IPCResult implements Parcelable {

    static {
        a.c(7116068478772129036L);
    }

    /**
     * Android looks up this static field to unmarshal IPCResult; ITransferService's proxy calls
     * createFromParcel after reading a non-zero presence flag from the reply.
     */
    public static final Creator<IPCResult> CREATOR = new Creator<IPCResult>() {
        @Override
        public IPCResult createFromParcel(Parcel in) {
            return new IPCResult(in);
        }

        @Override
        public IPCResult[] newArray(int size) {
            return new IPCResult[size];
        }
    };

    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;

    public String message;

    public Bundle extras;

    /**
     * Leaves code at 0 and message and extras null until the setters run.
     */
    public IPCResult() {
    }

    public IPCResult(int code, String message) {
        Object[] objArr = {new Integer(code), message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6435247)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6435247);
            return;
        }
        this.code = code;
        this.message = message;
    }

    public IPCResult(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 5754166)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 5754166);
            return;
        }
        this.code = in.readInt();
        this.message = in.readString();
        // Passing this class's loader lets the Bundle resolve classes of Parcelable values stored
        // in it; a null Bundle written by writeToParcel comes back as null.
        this.extras = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15243832)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15243832);
            return;
        }
        // Must match the read order in the Parcel constructor exactly; the flags argument is not
        // consulted.
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeBundle(this.extras);
    }

    public int getCode() {
        return this.code;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /** The extras Bundle, under the name the doraemon IPC callers use. */
    public Bundle getData() {
        return this.extras;
    }

    /**
     * Replaces the same Bundle that setExtras sets, so whichever setter runs last wins.
     */
    public void setData(Bundle data) {
        this.extras = data;
    }
}

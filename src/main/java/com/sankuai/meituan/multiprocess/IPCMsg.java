/*
 * Holds one message passed between processes: source and destination process names, a business
 * key, a mini-app id, a Bundle of parameters and a timestamp. It implements Parcelable so it can
 * cross Binder. writeToParcel and the Parcel constructor must handle the six fields in the same
 * order, and CREATOR connects the constructor to the platform's unmarshalling. The no-argument
 * constructor, together with the setters, builds a message on the sending side.
 */
package com.sankuai.meituan.multiprocess;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * IPC 消息
 */
public class IPCMsg implements Parcelable {

    /**
     * Static hook passed to PatchProxy.isSupport by the guarded methods. When isSupport accepts,
     * their bodies are skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public fields that can be read directly or through getters. toProcess and timestamp have
     * setters but no getters here.
     */
    public String fromProcess;
    public String toProcess;
    public String biz;
    public String miniAppId;
    /**
     * Key-value payload written with writeBundle, so its values must be types a Bundle can
     * marshal.
     */
    public Bundle params;
    public long timestamp;

    static {
        a.c(2333043192924984773L);
    }


    public String getBiz() {
        return biz;
    }

    public String getFromProcess() {
        return fromProcess;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public Bundle getParams() {
        return params;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setFromProcess(String fromProcess) {
        this.fromProcess = fromProcess;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public void setTimestamp(long timestamp) {
        Object[] clArr = {new Long(timestamp)};
        ChangeQuickRedirect changeQuickRedirect = IPCMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 14563727)) {
            PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 14563727);
            return;
        }
        this.timestamp = timestamp;
    }

    public void setToProcess(String toProcess) {
        this.toProcess = toProcess;
    }

    @Override
    public int describeContents() {
        // Reports no special contents, such as file descriptors, in this object's parcel form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Object[] clArr = {out, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = IPCMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 13946686)) {
            PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 13946686);
            return;
        }
        // This order is the wire format. The Parcel constructor reads the fields back in exactly
        // this order, and changing one side alone misreads every field that follows.
        out.writeString(fromProcess);
        out.writeString(toProcess);
        out.writeString(biz);
        out.writeString(miniAppId);
        // A null Bundle is written as a marker and comes back as null.
        out.writeBundle(params);
        out.writeLong(timestamp);
    }


    public static final Parcelable.Creator<IPCMsg> CREATOR = new Parcelable.Creator<IPCMsg>() {
        public IPCMsg createFromParcel(Parcel in) {
            return new IPCMsg(in);
        }

        public IPCMsg[] newArray(int size) {
            return new IPCMsg[size];
        }
    };

    /**
     * Starts with null strings, null params and a timestamp of 0 until the setters run.
     */
    public IPCMsg() {
    }

    public IPCMsg(Parcel in) {
        Object[] clArr = {in};
        ChangeQuickRedirect changeQuickRedirect = IPCMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 5229071)) {
            PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 5229071);
            return;
        }
        fromProcess = in.readString();
        toProcess = in.readString();
        biz = in.readString();
        miniAppId = in.readString();
        // Hands readBundle this class's loader so that Parcelable values inside the Bundle can be
        // resolved.
        params = in.readBundle(getClass().getClassLoader());
        timestamp = in.readLong();
    }

    @Override
    public String toString() {
        Object[] clArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = IPCMsg.changeQuickRedirect;
        if (PatchProxy.isSupport(clArr, this, changeQuickRedirect, 267519)) {
            return (String) PatchProxy.accessDispatch(clArr, this, changeQuickRedirect, 267519);
        }
        // Builds a readable summary of the fields. params is printed through the Bundle's own
        // toString.
        return "IPCMsg{" +
                "fromProcess='" + fromProcess + '\'' +
                ", toProcess='" + toProcess + '\'' +
                ", miniAppId='" + miniAppId + '\'' +
                ", biz='" + biz + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}

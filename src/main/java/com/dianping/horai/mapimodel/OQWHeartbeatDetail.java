/*
 * Holds four integer settings: a client version code, a sync type, a heartbeat time and an order
 * sync time. decode sets them from an archive stream, where each tag selects one field.
 * writeToParcel and the private Parcel constructor pass them through Android parcels as tag/value
 * int pairs closed by -1. toDPObject rebuilds the same values as a DPObject, toJson turns them
 * into a Gson string, and any field that no source supplies stays 0.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.a;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Unlike the response classes, this type extends nothing and implements Parcelable and a directly,
 * so it declares all four of its fields itself.
 */
public class OQWHeartbeatDetail implements Parcelable, a {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only the value 41863 produces an instance; createInstance returns null for anything else,
     * and createArray just allocates.
     */
    public static final b<OQWHeartbeatDetail> DECODER = new b<OQWHeartbeatDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWHeartbeatDetail[] createArray(int i) {
            return new OQWHeartbeatDetail[i];
        }

        @Override
        public OQWHeartbeatDetail createInstance(int what) {
            // When PatchProxy.isSupport finds a replacement through changeQuickRedirect, the call
            // is forwarded to accessDispatch and the switch below is not reached.
            if (PatchProxy.isSupport(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, "185ac59cde88e2fc99cbe0a4cb78f51a", 4611686018427387904L)) {
                return (OQWHeartbeatDetail) PatchProxy.accessDispatch(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, "185ac59cde88e2fc99cbe0a4cb78f51a");
            }
            switch (what) {
                case 41863:
                    return new OQWHeartbeatDetail();
            }
            return null;
        }
    };
    public static final Parcelable.Creator<OQWHeartbeatDetail> CREATOR = new Parcelable.Creator<OQWHeartbeatDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWHeartbeatDetail createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "2b6db4851f2619cf0c2b537ea3ad094a", 4611686018427387904L)) {
                return (OQWHeartbeatDetail) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "2b6db4851f2619cf0c2b537ea3ad094a");
            }
            return new OQWHeartbeatDetail(in);
        }

        @Override
        public OQWHeartbeatDetail[] newArray(int size) {
            return new OQWHeartbeatDetail[size];
        }
    };
    /**
     * 客户端版本号
     */
    @SerializedName("exeVersionCode")
    public int exeVersionCode;
    /**
     * 同步类型
     */
    @SerializedName("syncType")
    public int syncType;
    /**
     * 轮询时间
     */
    @SerializedName("heartBeatTime")
    public int heartBeatTime;
    /**
     * 同步订单列表时间
     */
    @SerializedName("syncOrderTime")
    public int syncOrderTime;

    @Override
    public void decode(c in) throws ArchiveException {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "b154face0e9cde254d0e88de6d68caaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "b154face0e9cde254d0e88de6d68caaa");
            return;
        }
        // Loops until in.h() returns zero or less; the cases are keyed by tag, so they need not
        // follow the write order in writeToParcel.
        while (true) {
            int index = in.h();
            if (index <= 0) {
                break;
            }

            switch (index) {
                case 8440:
                    syncOrderTime = in.c();
                    break;
                case 16040:
                    heartBeatTime = in.c();
                    break;
                case 52406:
                    syncType = in.c();
                    break;
                case 60933:
                    exeVersionCode = in.c();
                    break;
                default:
                    // Any tag not listed goes to in.g() so that decoding can carry on with the
                    // next tag.
                    in.g();
                    break;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "962cc7f1d7c8018b7137cfe41fa4ff28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "962cc7f1d7c8018b7137cfe41fa4ff28");
            return;
        }
        // Writes syncType, exeVersionCode, heartBeatTime, syncOrderTime, each after its tag; e.g.
        // values 1, 300, 30, 60 give the nine ints 52406, 1, 60933, 300, 16040, 30, 8440, 60, -1.
        dest.writeInt(52406);
        dest.writeInt(syncType);
        dest.writeInt(60933);
        dest.writeInt(exeVersionCode);
        dest.writeInt(16040);
        dest.writeInt(heartBeatTime);
        dest.writeInt(8440);
        dest.writeInt(syncOrderTime);
        // The closing -1 is what ends the read loop in the Parcel constructor, so it must stay the
        // last int written.
        dest.writeInt(-1);
    }

    /**
     * Leaves all four fields at 0; decode or direct assignment fills them afterwards.
     */
    public OQWHeartbeatDetail() {
    }

    private OQWHeartbeatDetail(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "900e0130eb437644f32fd14f2b505b69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "900e0130eb437644f32fd14f2b505b69");
            return;
        }
        // Reads pairs until the -1 marker; the tag order here differs from the writer's without
        // harm, since each tag picks its field.
        while (true) {
            int index = in.readInt();
            if (index == -1) {
                return;
            }
            switch (index) {
                case 8440:
                    syncOrderTime = in.readInt();
                    break;
                case 16040:
                    heartBeatTime = in.readInt();
                    break;
                case 52406:
                    syncType = in.readInt();
                    break;
                case 60933:
                    exeVersionCode = in.readInt();
                    break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static DPObject[] toDPObjectArray(OQWHeartbeatDetail[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, "2ef6b45241cc2fc9391f99d70af98dec", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, "2ef6b45241cc2fc9391f99d70af98dec");
        }
        // Null or empty input yields null; other arrays map one to one, with null slots kept as
        // null.
        if (array == null || array.length <= 0) {
            return null;
        }
        DPObject[] out = new DPObject[array.length];
        for (int i = 0, size = array.length; i < size; i++) {
            if (array[i] != null) {
                out[i] = array[i].toDPObject();
            } else {
                out[i] = null;
            }
        }
        return out;
    }

    public DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "029f7fd185c97de2ece0b2d66af00f35", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "029f7fd185c97de2ece0b2d66af00f35");
        }
        // Builds the DPObject in the same field order as writeToParcel, with the keys exactly as
        // written here.
        return new DPObject("OQWHeartbeatDetail")
                .b()
                .b("SyncType", syncType)
                .b("exeVersionCode", exeVersionCode)
                .b("HeartBeatTime", heartBeatTime)
                .b("SyncOrderTime", syncOrderTime)
                .a();
    }

    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "020804b40e731c5cac82dbc2ea789537", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "020804b40e731c5cac82dbc2ea789537");
        }
        // Since all four fields are primitive ints, Gson writes each of them, including those
        // still at 0, under its @SerializedName key.
        return new Gson().toJson(this);
    }
}

/*
 * Describes one order's status update: an orderViewId string, a status int and an isMember int. It
 * implements Parcelable and ArchiveDecodable itself instead of extending OQWResponse, so it has no
 * inherited fields. decode reads the fields from a tagged archive stream. writeToParcel writes
 * tag-value pairs ended by -1, and the private constructor reads them back by tag. toDPObject and
 * toJson give the other two forms. Each method first lets PatchProxy run a replacement registered
 * in changeQuickRedirect.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecodable;
import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWIncrSyncOrderStatus implements Parcelable, ArchiveDecodable {
    /**
     * Static hook handed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Archive decoder whose createInstance returns an instance only for the argument 4163.
     */
    public static final ArchiveDecoder<OQWIncrSyncOrderStatus> DECODER;
    /**
     * Parcel creator that delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<OQWIncrSyncOrderStatus> CREATOR;

    /**
     * Stored as an int, not a boolean, in the archive, Parcel, DPObject and JSON forms alike.
     */
    @SerializedName("isMember")
    public int isMember;

    /**
     * Remains null when tag 2592 never appears in the input.
     */
    @SerializedName("orderViewId")
    public String orderViewId;

    @SerializedName("status")
    public int status;

    @Override
    public void decode(ArchiveReader decoder) throws ArchiveException {
        Object[] objArr = {decoder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered patch for decode replaces the whole tag loop.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "073d87a6a187d649c9828301d4fff105", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "073d87a6a187d649c9828301d4fff105");
            return;
        }
        // Continues until nextFieldTag gives zero or less; fields missing from the stream keep
        // their previous values.
        while (true) {
            int tag = decoder.nextFieldTag();
            if (tag <= 0) {
                return;
            }
            // Tag 1343 sets status, 2592 sets orderViewId and 39819 sets isMember; every other
            // tag's value is consumed by skipAny so that the next tag is read from the right
            // place.
            if (tag != 1343) {
                if (tag != 2592) {
                    if (tag != 39819) {
                        decoder.skipAny();
                    } else {
                        this.isMember = decoder.readInt();
                    }
                } else {
                    this.orderViewId = decoder.readString();
                }
            } else {
                this.status = decoder.readInt();
            }
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eb86538635e13f6af020144dbb769665", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eb86538635e13f6af020144dbb769665");
            return;
        }
        // Writes the tags 39819, 1343 and 2592, each before its value; the reader matches on tag,
        // so a different order would still decode, but the numbers must stay the same as in the
        // constructor.
        parcel.writeInt(39819);
        parcel.writeInt(this.isMember);
        parcel.writeInt(1343);
        parcel.writeInt(this.status);
        parcel.writeInt(2592);
        parcel.writeString(this.orderViewId);
        // End marker for the Parcel constructor's loop.
        parcel.writeInt(-1);
    }

    static {
        DECODER = new ArchiveDecoder<OQWIncrSyncOrderStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dianping.archive.ArchiveDecoder
            public OQWIncrSyncOrderStatus[] createArray(int i) {
                return new OQWIncrSyncOrderStatus[i];
            }

            @Override // com.dianping.archive.ArchiveDecoder
            public OQWIncrSyncOrderStatus createInstance(int i) {
                Object[] objArr = {new Integer(i)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7b630ae86345027a07700109438b5e97", 4611686018427387904L)) {
                    return (OQWIncrSyncOrderStatus) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7b630ae86345027a07700109438b5e97");
                } else if (i == 4163) {
                    return new OQWIncrSyncOrderStatus();
                } else {
                    return null;
                }
            }
        };
        CREATOR = new Parcelable.Creator<OQWIncrSyncOrderStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.Parcelable.Creator
            public OQWIncrSyncOrderStatus[] newArray(int i) {
                return new OQWIncrSyncOrderStatus[i];
            }

            @Override // android.os.Parcelable.Creator
            public OQWIncrSyncOrderStatus createFromParcel(Parcel parcel) {
                Object[] objArr = {parcel};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // Unless a patch intercepts, the object is rebuilt by the private Parcel
                // constructor.
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a8a2338f5e0ac7390326b3a31a562cc", 4611686018427387904L) ? (OQWIncrSyncOrderStatus) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a8a2338f5e0ac7390326b3a31a562cc") : new OQWIncrSyncOrderStatus(parcel);
            }
        };
    }

    /**
     * Used by DECODER.createInstance; all fields start at their Java defaults (0, 0, null).
     */
    public OQWIncrSyncOrderStatus() {
    }

    private OQWIncrSyncOrderStatus(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "81ce509a6856b0e41d0659899914a1fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "81ce509a6856b0e41d0659899914a1fa");
            return;
        }
        // Loops over tags until the -1 appended by writeToParcel.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt == -1) {
                return;
            }
            // Recognises the same three tags as writeToParcel: 1343 status, 2592 orderViewId,
            // 39819 isMember.
            if (readInt != 1343) {
                if (readInt != 2592) {
                    if (readInt == 39819) {
                        this.isMember = parcel.readInt();
                    }
                } else {
                    this.orderViewId = parcel.readString();
                }
            } else {
                this.status = parcel.readInt();
            }
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static DPObject[] toDPObjectArray(OQWIncrSyncOrderStatus[] statuss) {
        Object[] objArr = {statuss};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "751f3bfc42aae3473856020c2a7d72a6", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "751f3bfc42aae3473856020c2a7d72a6");
        } else if (statuss == null || statuss.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[statuss.length];
            for (int i = 0; i < statuss.length; i++) {
                if (statuss[i] != null) {
                    objects[i] = statuss[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6d782576fdb378c942aae1eb009e36ed", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6d782576fdb378c942aae1eb009e36ed");
        }
        // Unlike the response classes, this DPObject uses the lowercase keys isMember, status and
        // orderViewId, which match the Gson names.
        return new DPObject("OQWIncrSyncOrderStatus").edit()
                .put("isMember", this.isMember)
                .put("status", this.status)
                .put("orderViewId", this.orderViewId)
                .build();
    }

    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When no patch is present, a new Gson instance serialises the three fields under their
        // @SerializedName keys.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a8d70ff54831e5dae81a6e8db75166b8", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a8d70ff54831e5dae81a6e8db75166b8") : new Gson().toJson(this);
    }
}

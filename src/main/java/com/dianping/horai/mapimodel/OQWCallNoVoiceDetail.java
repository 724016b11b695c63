/*
 * Holds a voice-packet count limit and an array of OQWCallNoVoiceItem, and moves them between four
 * forms: an archive stream read by decode, an Android Parcel, a DPObject and a Gson JSON string.
 * DECODER creates an empty instance for its one accepted tag, and the archive reader then fills it
 * through decode. CREATOR rebuilds an instance through the private constructor, which expects the
 * tag-prefixed layout that writeToParcel emits. The items array is handled by OQWCallNoVoiceItem's
 * DECODER, CREATOR and toDPObjectArray, so a change to the item format also changes what this
 * class reads and writes. Most methods first ask PatchProxy whether a redirect is registered; if
 * one is, its dispatched result is returned and the body is skipped.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveModel;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWCallNoVoiceDetail implements Parcelable, ArchiveModel {

    /**
     * Shared redirect passed to each PatchProxy.isSupport check in the outer class; the anonymous
     * DECODER and CREATOR each declare their own field of the same name, so setting this one does
     * not affect them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 语音包次数上限
    @SerializedName("voicePacketCountLimit")
    public int voicePacketCountLimit;
    // 语音包列表
    @SerializedName("voicePacket")
    public OQWCallNoVoiceItem[] voicePacket;

    /**
     * Archive factory: createInstance returns a new empty object only when the type tag is 25116
     * and returns null for any other tag, so a stream carrying a different type produces no
     * instance here.
     */
    public static final ArchiveDecoder<OQWCallNoVoiceDetail> DECODER = new ArchiveDecoder<OQWCallNoVoiceDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWCallNoVoiceDetail createInstance(int tag) {
            Object[] args = {new Integer(tag)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // A registered redirect replaces the tag check entirely, and its cast result is
            // returned as it is.
            if (PatchProxy.isSupport(args, this, redirect, false, "b9fbb6c530e5834af49f4c5bfcbeff9c", 4611686018427387904L)) {
                return (OQWCallNoVoiceDetail) PatchProxy.accessDispatch(args, this, redirect, false, "b9fbb6c530e5834af49f4c5bfcbeff9c");
            } else if (tag == 25116) {
                return new OQWCallNoVoiceDetail();
            } else {
                return null;
            }
        }

        @Override
        public OQWCallNoVoiceDetail[] createArray(int i) {
            return new OQWCallNoVoiceDetail[i];
        }
    };

    /**
     * Parcelable entry point; it delegates to the private constructor, so what it can read depends
     * on the layout that writeToParcel produces.
     */
    public static final Creator<OQWCallNoVoiceDetail> CREATOR = new Creator<OQWCallNoVoiceDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWCallNoVoiceDetail createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "90d1a0bcd7a2a82e42e48326d450d4e9", 4611686018427387904L)) {
                return (OQWCallNoVoiceDetail) PatchProxy.accessDispatch(args, this, redirect, false, "90d1a0bcd7a2a82e42e48326d450d4e9");
            }
            return new OQWCallNoVoiceDetail(parcel);
        }

        @Override
        public OQWCallNoVoiceDetail[] newArray(int i) {
            return new OQWCallNoVoiceDetail[i];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened form contains no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void decode(ArchiveReader archiveReader) throws ArchiveException {
        Object[] args = {archiveReader};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "73fb69bed6850c7214aa239e3cbf1c40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "73fb69bed6850c7214aa239e3cbf1c40");
            return;
        }
        // 按字段标记逐个读取，标记不大于 0 时结束
        while (true) {
            int h = archiveReader.readFieldTag();
            if (h > 0) {
                // Tag 25376 carries the count limit and 52618 carries the items array; skipField
                // consumes the value of any other tag, so the next readFieldTag starts at a field
                // boundary instead of inside unread data.
                switch (h) {
                    case 25376:
                        this.voicePacketCountLimit = archiveReader.readInt();
                        break;
                    case 52618:
                        // Each element goes through OQWCallNoVoiceItem.DECODER; if the tag appears
                        // twice, the later array replaces the earlier one.
                        this.voicePacket = archiveReader.readArray(OQWCallNoVoiceItem.DECODER);
                        break;
                    default:
                        archiveReader.skipField();
                        break;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "65c898e14d8caf1613fc86b57d8918e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "65c898e14d8caf1613fc86b57d8918e4");
            return;
        }
        // Each value follows the same tag that decode uses for it, and the constructor routes on
        // these tags, so a new field needs a tag/value pair here and a matching branch there.
        parcel.writeInt(25376);
        parcel.writeInt(this.voicePacketCountLimit);
        parcel.writeInt(52618);
        // writeTypedArray also records the length, or a null marker, which createTypedArray reads
        // back before it builds each element through OQWCallNoVoiceItem.CREATOR.
        parcel.writeTypedArray(this.voicePacket, i);
        // Terminator that ends the constructor's loop; without it, reading would continue into
        // whatever the Parcel holds after this record.
        parcel.writeInt(-1);
    }

    /**
     * Leaves the limit at 0 and the array null; DECODER returns this bare object, and a field
     * missing from the stream keeps these defaults.
     */
    public OQWCallNoVoiceDetail() {
    }

    private OQWCallNoVoiceDetail(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c27c96413135f77a0221a629c29ae884", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c27c96413135f77a0221a629c29ae884");
            return;
        }
        // 每个字段前有一个标记，-1 表示结束
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                // Tags are matched by value, not by position, so the two fields can come back in
                // either order.
                if (readInt != 25376) {
                    if (readInt == 52618) {
                        this.voicePacket = parcel.createTypedArray(OQWCallNoVoiceItem.CREATOR);
                    }
                } else {
                    this.voicePacketCountLimit = parcel.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns null, not an empty array, when the input is null or empty; otherwise the output
     * keeps the length and order, with null slots left null. Example: [a, null, b] gives
     * [a.toDPObject(), null, b.toDPObject()].
     */
    public static DPObject[] toDPObjectArray(OQWCallNoVoiceDetail[] details) {
        Object[] args = {details};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "cacead9302240a1e162d8c54110b5e3a", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "cacead9302240a1e162d8c54110b5e3a");
        } else if (details == null || details.length <= 0) {
            return null;
        } else {
            int i = 0;
            DPObject[] objects = new DPObject[details.length];
            for (OQWCallNoVoiceDetail detail : details) {
                if (detail != null) {
                    objects[i] = detail.toDPObject();
                } else {
                    objects[i] = null;
                }
                i++;
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a5f7fe67df3131d5a84bdb6033e7be47", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a5f7fe67df3131d5a84bdb6033e7be47");
        }
        // Keys are capitalised versions of the field names; a null or empty voicePacket reaches
        // putArray as null, because OQWCallNoVoiceItem.toDPObjectArray returns null for it.
        return new DPObject("OQWCallNoVoiceDetail").edit().putInt("VoicePacketCountLimit", this.voicePacketCountLimit)
                .putArray("VoicePacket", OQWCallNoVoiceItem.toDPObjectArray(this.voicePacket)).build();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "175c3cd7eed9e022ff2799fa8064ff2c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "175c3cd7eed9e022ff2799fa8064ff2c");
        }
        // Gson writes the public fields under their @SerializedName keys, recursing into each
        // item; it leaves out static fields by default, so changeQuickRedirect is not serialised.
        return new Gson().toJson(this);
    }
}

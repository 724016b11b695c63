/*
 * Holds an int status, an int voicePacketId, a string name and a nested OQWCallNoVoiceContent, and
 * converts them between an archive stream, an Android Parcel, a DPObject and Gson JSON.
 * OQWCallNoVoiceDetail reaches this class in three ways: through DECODER when it decodes its
 * array, through CREATOR when createTypedArray rebuilds that array, and through toDPObjectArray
 * when it builds its own DPObject. The archive and Parcel forms identify fields by the same four
 * integer tags, and writeToParcel and the private constructor must also agree on writeParcelable
 * for the content and on the closing -1. The nested object is handled only through
 * OQWCallNoVoiceContent's DECODER, its toDPObject and its Parcelable form.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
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

public class OQWCallNoVoiceItem implements Parcelable, ArchiveModel {
    /**
     * Redirect read by the PatchProxy checks of the outer class's methods; DECODER and CREATOR
     * each read a separate field with this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 语音包内容
    @SerializedName("voicePacketContent")
    public OQWCallNoVoiceContent voicePacketContent;
    // 语音包名称
    @SerializedName("voicePacketName")
    public String voicePacketName;
    // 状态
    @SerializedName("status")
    public int status;
    // 语音包ID
    @SerializedName("voicePacketId")
    public int voicePacketId;

    /**
     * createInstance returns a new empty item only for type tag 65226; for any other tag the
     * reader gets null.
     */
    public static final ArchiveDecoder<OQWCallNoVoiceItem> DECODER = new ArchiveDecoder<OQWCallNoVoiceItem>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWCallNoVoiceItem createInstance(int tag) {
            Object[] args = {new Integer(tag)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "6a5c4655d0e845a9e360b37b5228ba40", 4611686018427387904L)) {
                return (OQWCallNoVoiceItem) PatchProxy.accessDispatch(args, this, redirect, false, "6a5c4655d0e845a9e360b37b5228ba40");
            } else if (tag == 65226) {
                return new OQWCallNoVoiceItem();
            } else {
                return null;
            }
        }

        @Override
        public OQWCallNoVoiceItem[] createArray(int i) {
            return new OQWCallNoVoiceItem[i];
        }
    };

    /**
     * Used by OQWCallNoVoiceDetail's createTypedArray and by any other Parcel read of this type;
     * it always goes through the private constructor.
     */
    public static final Creator<OQWCallNoVoiceItem> CREATOR = new Creator<OQWCallNoVoiceItem>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWCallNoVoiceItem createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "a0d2fa912f5ca1560a11987beaa3039e", 4611686018427387904L)) {
                return (OQWCallNoVoiceItem) PatchProxy.accessDispatch(args, this, redirect, false, "a0d2fa912f5ca1560a11987beaa3039e");
            }
            return new OQWCallNoVoiceItem(parcel);
        }

        @Override
        public OQWCallNoVoiceItem[] newArray(int i) {
            return new OQWCallNoVoiceItem[i];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells Android that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void decode(ArchiveReader archiveReader) throws ArchiveException {
        Object[] args = {archiveReader};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "85cff8d85f49d33225d78bb7d6f2e3b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "85cff8d85f49d33225d78bb7d6f2e3b2");
            return;
        }
        // 按字段标记逐个读取，标记不大于 0 时结束
        while (true) {
            int h = archiveReader.readFieldTag();
            if (h > 0) {
                // The nested checks act as one switch: 10272 sets status, 20971 the content, 55593
                // the id and 65401 the name. skipField consumes any other tag's value, so the
                // stream stays aligned on field boundaries.
                if (h != 10272) {
                    if (h != 20971) {
                        if (h != 55593) {
                            if (h != 65401) {
                                archiveReader.skipField();
                            } else {
                                this.voicePacketName = archiveReader.readString();
                            }
                        } else {
                            this.voicePacketId = archiveReader.readInt();
                        }
                    } else {
                        // The nested object is decoded by OQWCallNoVoiceContent.DECODER; a
                        // repeated tag replaces the earlier object.
                        this.voicePacketContent = archiveReader.readObject(OQWCallNoVoiceContent.DECODER);
                    }
                } else {
                    this.status = archiveReader.readInt();
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "85df1a7371ce062d3c7cb0a06a2527ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "85df1a7371ce062d3c7cb0a06a2527ec");
            return;
        }
        // The write order here differs from the order of the checks in decode; this is harmless,
        // because the constructor matches each tag on its own value.
        parcel.writeInt(10272);
        parcel.writeInt(this.status);
        parcel.writeInt(20971);
        // writeParcelable stores the concrete class name before the object's data and accepts
        // null, which the matching readParcelable returns as null.
        parcel.writeParcelable(this.voicePacketContent, i);
        parcel.writeInt(65401);
        // writeString also handles a null name; readString in the constructor returns it as null.
        parcel.writeString(this.voicePacketName);
        parcel.writeInt(55593);
        parcel.writeInt(this.voicePacketId);
        // End marker that stops the constructor loop; it must stay the last int written.
        parcel.writeInt(-1);
    }

    /**
     * status and voicePacketId start at 0, and the name and content start null; DECODER returns
     * this object before decode runs, and a field absent from either input keeps its default.
     */
    public OQWCallNoVoiceItem() {
    }

    private OQWCallNoVoiceItem(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "14c5316fb26083c4f2eb4212d892aa81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "14c5316fb26083c4f2eb4212d892aa81");
            return;
        }
        // 每个字段前有一个标记，-1 表示结束
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                // The same four tags as writeToParcel are used; the values 10272 and 55593 are
                // each followed by one int.
                if (readInt != 10272) {
                    if (readInt != 20971) {
                        if (readInt != 55593) {
                            if (readInt == 65401) {
                                this.voicePacketName = parcel.readString();
                            }
                        } else {
                            this.voicePacketId = parcel.readInt();
                        }
                    } else {
                        // readParcelable needs a class loader to resolve the class name stored by
                        // writeParcelable; a SingleClassLoader built from
                        // OQWCallNoVoiceContent.class is passed, and the result is cast to that
                        // type.
                        this.voicePacketContent = (OQWCallNoVoiceContent) parcel.readParcelable(new SingleClassLoader(OQWCallNoVoiceContent.class));
                    }
                } else {
                    this.status = parcel.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Called by OQWCallNoVoiceDetail.toDPObject. It returns null for a null or zero-length array,
     * and otherwise returns a same-length array in which null items stay null. Example: [x, null]
     * gives [x.toDPObject(), null].
     */
    public static DPObject[] toDPObjectArray(OQWCallNoVoiceItem[] items) {
        Object[] args = {items};
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "125d5ebc6837fbc62c0aceb3d902210d", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "125d5ebc6837fbc62c0aceb3d902210d");
        } else if (items == null || items.length <= 0) {
            return null;
        } else {
            int i = 0;
            DPObject[] objects = new DPObject[items.length];
            for (OQWCallNoVoiceItem item : items) {
                if (item != null) {
                    objects[i] = item.toDPObject();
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
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3eb7e227ac9c46e3464949b8c209ef86", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3eb7e227ac9c46e3464949b8c209ef86");
        }
        // A null content is passed to putObject as null instead of calling toDPObject on it; the
        // keys are the capitalised field names, under the object name OQWCallNoVoiceItem.
        return new DPObject("OQWCallNoVoiceItem").edit().putInt("Status", this.status).putObject("VoicePacketContent", this.voicePacketContent == null ? null : this.voicePacketContent.toDPObject()).putString("VoicePacketName", this.voicePacketName).putInt("VoicePacketId", this.voicePacketId).build();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWCallNoVoiceItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "797889b9b6a751c092fa998457786c5e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "797889b9b6a751c092fa998457786c5e");
        }
        // Gson uses the @SerializedName keys, includes the nested content object, and leaves out
        // the static redirect field by default.
        return new Gson().toJson(this);
    }
}

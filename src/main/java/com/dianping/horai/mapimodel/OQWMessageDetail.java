/*
 * Carries one message record (ids, creation time, title, content, url, status, type and a push
 * counter) through the same conversions as the other models in this package. decode fills a blank
 * instance from a tagged archive, writeToParcel and the private constructor round-trip it through
 * an Android Parcel, and toDPObject or toJson turn it into output. Both readers dispatch on an int
 * tag before every value, so each tag's number and value width must agree on all sides.
 * OQWMessageDetailResult uses this class's DECODER, CREATOR and toDPObjectArray to handle its
 * message list.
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

public class OQWMessageDetail implements Parcelable, a {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createInstance builds a new OQWMessageDetail only for the argument 60343 and returns null
     * otherwise; OQWMessageDetailResult passes this decoder when it reads its list.
     */
    public static final b<OQWMessageDetail> DECODER = new b<OQWMessageDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWMessageDetail[] createArray(int i) {
            return new OQWMessageDetail[i];
        }

        @Override
        public OQWMessageDetail createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "beb86308da0cd4fa3105b5a8939d5732", 4611686018427387904L)) {
                return (OQWMessageDetail) PatchProxy.accessDispatch(args, this, redirect, false, "beb86308da0cd4fa3105b5a8939d5732");
            } else if (i == 60343) {
                return new OQWMessageDetail();
            } else {
                return null;
            }
        }
    };
    /**
     * Parcelable factory; OQWMessageDetailResult also hands it to createTypedArray, so every
     * parcelled list element is rebuilt through the private constructor below.
     */
    public static final Creator<OQWMessageDetail> CREATOR = new Creator<OQWMessageDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWMessageDetail createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "ffd5cb6e4c0a1763377e23f305a8d7d8", 4611686018427387904L)) {
                return (OQWMessageDetail) PatchProxy.accessDispatch(args, this, redirect, false, "ffd5cb6e4c0a1763377e23f305a8d7d8");
            }
            return new OQWMessageDetail(parcel);
        }

        @Override
        public OQWMessageDetail[] newArray(int i) {
            return new OQWMessageDetail[i];
        }
    };
    /**
     * createTime and messageId are 64-bit: decode reads them with reader.d() and the parcel path
     * uses writeLong and readLong, so changing either type means changing the writer and both
     * readers together.
     */
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("messageId")
    public long messageId;
    @SerializedName("content")
    public String content;
    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title;
    /**
     * status, againPushCount and type are ints, read with reader.c() in decode and with readInt
     * from a parcel.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("againPushCount")
    public int againPushCount;
    @SerializedName("type")
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void decode(c reader) throws ArchiveException {
        Object[] args = {reader};
        ChangeQuickRedirect changeQuickRedirect = OQWMessageDetail.changeQuickRedirect;
        // When the hook takes over decode, the method returns before any field is assigned, so the
        // instance keeps whatever values it had.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "75a86d764131622beabbe9cfc5295c17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "75a86d764131622beabbe9cfc5295c17");
            return;
        }
        // Reads tagged fields until a non-positive tag ends the archive; unknown tags are skipped.
        do {
            int nextTag = reader.h();
            if (nextTag <= 0) {
                return;
            }
            // Eight tags each assign one field; a repeated tag keeps its last value, and fields
            // whose tag never appears keep 0 or null. For example, 44647 sets createTime and 25343
            // sets messageId, both from reader.d(), while 882 sets type from reader.c().
            if (nextTag != 882) {
                if (nextTag != 7549) {
                    if (nextTag != 10272) {
                        if (nextTag != 14057) {
                            if (nextTag != 19790) {
                                if (nextTag != 22454) {
                                    if (nextTag != 25343) {
                                        if (nextTag != 44647) {
                                            // Any other positive tag goes to reader.g(), and the
                                            // loop continues with the next tag.
                                            reader.g();
                                        } else {
                                            this.createTime = reader.d();
                                        }
                                    } else {
                                        this.messageId = reader.d();
                                    }
                                } else {
                                    this.content = reader.f();
                                }
                            } else {
                                this.url = reader.f();
                            }
                        } else {
                            this.title = reader.f();
                        }
                    } else {
                        this.status = reader.c();
                    }
                } else {
                    this.againPushCount = reader.c();
                }
            } else {
                this.type = reader.c();
            }
        } while (true);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = OQWMessageDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d551c938060b63f294e59c2932ab65c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d551c938060b63f294e59c2932ab65c5");
            return;
        }
        // The write order differs from the branch order in the readers, which works because the
        // constructor matches on tags, not positions. Each pair is a tag followed by its value,
        // for example 44647 followed by the 8-byte createTime.
        parcel.writeInt(7549);
        parcel.writeInt(this.againPushCount);
        parcel.writeInt(44647);
        parcel.writeLong(this.createTime);
        parcel.writeInt(10272);
        parcel.writeInt(this.status);
        parcel.writeInt(19790);
        parcel.writeString(this.url);
        parcel.writeInt(22454);
        parcel.writeString(this.content);
        parcel.writeInt(14057);
        parcel.writeString(this.title);
        parcel.writeInt(882);
        parcel.writeInt(this.type);
        parcel.writeInt(25343);
        parcel.writeLong(this.messageId);
        // The constructor's loop stops only at -1, so this stays last, even when this object sits
        // inside a typed array written by OQWMessageDetailResult.
        parcel.writeInt(-1);
    }

    /**
     * Blank instance used by DECODER and by callers that fill the public fields themselves.
     */
    public OQWMessageDetail() {
    }

    private OQWMessageDetail(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWMessageDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "41edcb1e414c56244d55f4f54bda73d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "41edcb1e414c56244d55f4f54bda73d4");
            return;
        }
        // Reads tag/value pairs until the -1 end marker.
        do {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                // Tags are tested in the same order as in decode; an unmatched tag consumes no
                // value, so the following int is read as the next tag.
                if (readInt != 882) {
                    if (readInt != 7549) {
                        if (readInt != 10272) {
                            if (readInt != 14057) {
                                if (readInt != 19790) {
                                    if (readInt != 22454) {
                                        if (readInt != 25343) {
                                            if (readInt == 44647) {
                                                this.createTime = parcel.readLong();
                                            }
                                        } else {
                                            this.messageId = parcel.readLong();
                                        }
                                    } else {
                                        this.content = parcel.readString();
                                    }
                                } else {
                                    this.url = parcel.readString();
                                }
                            } else {
                                this.title = parcel.readString();
                            }
                        } else {
                            this.status = parcel.readInt();
                        }
                    } else {
                        this.againPushCount = parcel.readInt();
                    }
                } else {
                    this.type = parcel.readInt();
                }
            } else {
                return;
            }
        } while (true);
    }

    /**
     * Called by OQWMessageDetailResult.toDPObject for its list. A null or empty array becomes
     * null, and null elements stay null at the same index: three items with a null middle give
     * three slots with the middle one null.
     */
    public static DPObject[] toDPObjectArray(OQWMessageDetail[] details) {
        Object[] args = {details};
        ChangeQuickRedirect changeQuickRedirect = OQWMessageDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "777772e7722b170612a5ab9fd61fcc46", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "777772e7722b170612a5ab9fd61fcc46");
        } else if (details == null || details.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[details.length];
            for (int i = 0; i < details.length; i++) {
                if (details[i] != null) {
                    objects[i] = details[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWMessageDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3cbb2d0af339b62884714d489f7bf711", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3cbb2d0af339b62884714d489f7bf711");
        }
        // Keys here start with a capital letter, such as AgainPushCount and MessageId, unlike the
        // lower-case @SerializedName keys that toJson uses, so readers of the DPObject and of the
        // JSON look up the same field under different names.
        return new DPObject("OQWMessageDetail").b().b("AgainPushCount", this.againPushCount).b("CreateTime", this.createTime).b("Status", this.status).b("Url", this.url).b("Content", this.content).b("Title", this.title).b("Type", this.type).b("MessageId", this.messageId).a();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWMessageDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "26cbae3e2c51eac438535e8f7c1a0fc8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "26cbae3e2c51eac438535e8f7c1a0fc8");
        }
        // Gson writes the eight instance fields under their @SerializedName keys and skips static
        // members; a null title, content or url is omitted under Gson's default settings.
        return new Gson().toJson(this);
    }
}

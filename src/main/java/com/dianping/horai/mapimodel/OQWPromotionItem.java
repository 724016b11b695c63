/*
 * Describes one promotion with ten fields (name, content, shop name, id, flags, condition and
 * three long timestamps) and converts it between an archive stream, an Android Parcel, a DPObject
 * and a Gson JSON string. decode and the private Parcel constructor both loop over int tags and
 * use a switch to route each tag to one field. Unknown archive members are skipped, and each loop
 * stops at its terminator. writeToParcel writes the fields in its own order, which may differ from
 * the case order, because the tags alone place each value. OQWPromotionDetail drives this class
 * for its nested array through DECODER, CREATOR and toDPObjectArray. Most methods first offer the
 * call to PatchProxy and return its result when a redirect is registered.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPArchivable;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWPromotionItem implements Parcelable, DPArchivable {
    /**
     * Static hook for PatchProxy in this class's methods. The anonymous DECODER and CREATOR
     * classes each declare their own field of this name, which shadows it inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createInstance returns an empty instance only for id 35496 and null for any other id.
     * createArray lets readArray size the result before filling it element by element.
     */
    public static final ArchiveDecoder<OQWPromotionItem> DECODER = new ArchiveDecoder<OQWPromotionItem>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWPromotionItem createInstance(int i) {
            Object[] args = {Integer.valueOf(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When a redirect is registered, its result replaces the id check below.
            if (PatchProxy.isSupport(args, this, redirect, false, "e48bdd4a997465fa62f4b29b070e46bf", 4611686018427387904L)) {
                return (OQWPromotionItem) PatchProxy.accessDispatch(args, this, redirect, false, "e48bdd4a997465fa62f4b29b070e46bf");
            } else if (i == 35496) {
                return new OQWPromotionItem();
            } else {
                return null;
            }
        }

        public OQWPromotionItem[] createArray(int i) {
            return new OQWPromotionItem[i];
        }
    };
    /**
     * Parcel factory; it relies on the private constructor, which must accept every tag that
     * writeToParcel emits.
     */
    public static final Creator<OQWPromotionItem> CREATOR = new Creator<OQWPromotionItem>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWPromotionItem createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "7a092fc366e84a5ea6892fe5cf2d65ae", 4611686018427387904L)) {
                return (OQWPromotionItem) PatchProxy.accessDispatch(args, this, redirect, false, "7a092fc366e84a5ea6892fe5cf2d65ae");
            }
            return new OQWPromotionItem(parcel);
        }

        public OQWPromotionItem[] newArray(int i) {
            return new OQWPromotionItem[i];
        }
    };
    /**
     * The strings here can be null after decoding if their member never arrives.
     */
    @SerializedName("name")
    public String name;
    @SerializedName("autoPrint")
    public int autoPrint;
    /**
     * The three timestamps are longs and must be read with readLong in both readers; reading one
     * as an int would shift every later tag.
     */
    @SerializedName("beginTime")
    public long beginTime;
    @SerializedName("condition")
    public int condition;
    @SerializedName("valid")
    public int valid;
    @SerializedName("promotionId")
    public int promotionId;
    @SerializedName("addTime")
    public long addTime;
    @SerializedName("content")
    public String content;
    @SerializedName("shopName")
    public String shopName;
    @SerializedName("endTime")
    public long endTime;

    /**
     * Reads members until readMemberHash returns a non-positive value. A repeated hash overwrites
     * the earlier value, so the last occurrence wins.
     */
    public void decode(ArchiveReader archiveReader) throws ArchiveException {
        Object[] args = {archiveReader};
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ca21afccb6e9fdd4dd084bdf200c283b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ca21afccb6e9fdd4dd084bdf200c283b");
            return;
        }
        // Members are keyed by hash; a non-positive hash ends the object.
        while (true) {
            int memberHash = archiveReader.readMemberHash();
            if (memberHash > 0) {
                // Each case pairs one hash with one field and the read method for that field's
                // type; a new field needs a case here and a matching one in the Parcel
                // constructor.
                switch (memberHash) {
                    case 324:
                        this.endTime = archiveReader.readLong();
                        break;
                    case 11651:
                        this.shopName = archiveReader.readString();
                        break;
                    case 22454:
                        this.content = archiveReader.readString();
                        break;
                    case 32812:
                        this.addTime = archiveReader.readLong();
                        break;
                    case 32900:
                        this.promotionId = archiveReader.readInt();
                        break;
                    case 39733:
                        this.valid = archiveReader.readInt();
                        break;
                    case 51424:
                        this.condition = archiveReader.readInt();
                        break;
                    case 54665:
                        this.beginTime = archiveReader.readLong();
                        break;
                    case 58301:
                        this.autoPrint = archiveReader.readInt();
                        break;
                    case 61071:
                        this.name = archiveReader.readString();
                        break;
                    default:
                        // Unknown members are consumed so that the stream stays aligned on the
                        // next member hash.
                        archiveReader.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Writes ten tag/value pairs and then -1. Each value's width must match the read in the Parcel
     * constructor: the three timestamps use writeLong, the strings writeString and the rest
     * writeInt.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1f1cdfcd15977f41e35767db5f6b4d19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1f1cdfcd15977f41e35767db5f6b4d19");
            return;
        }
        // Worked example: an addTime of 5 becomes 32812 followed by the long 5, and the reader's
        // case 32812 reads it back with readLong.
        parcel.writeInt(32812);
        parcel.writeLong(this.addTime);
        parcel.writeInt(39733);
        parcel.writeInt(this.valid);
        parcel.writeInt(58301);
        parcel.writeInt(this.autoPrint);
        parcel.writeInt(22454);
        // writeString also accepts null, and readString then returns null, so a missing content
        // survives the round trip.
        parcel.writeString(this.content);
        parcel.writeInt(51424);
        parcel.writeInt(this.condition);
        parcel.writeInt(324);
        parcel.writeLong(this.endTime);
        parcel.writeInt(54665);
        parcel.writeLong(this.beginTime);
        parcel.writeInt(61071);
        parcel.writeString(this.name);
        parcel.writeInt(32900);
        parcel.writeInt(this.promotionId);
        parcel.writeInt(11651);
        parcel.writeString(this.shopName);
        // This terminator ends the reader's loop; any field written after it would never be read.
        parcel.writeInt(-1);
    }

    public int describeContents() {
        return 0;
    }

    public OQWPromotionItem() {
    }

    /**
     * Reads tag/value pairs in any order. Only the -1 terminator returns, so the stream must
     * always end with it.
     */
    private OQWPromotionItem(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e280c8b320473745234199a5390a5657", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e280c8b320473745234199a5390a5657");
            return;
        }
        // Tag/value pairs until the -1 terminator written by writeToParcel.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                switch (readInt) {
                    case 324:
                        this.endTime = parcel.readLong();
                        break;
                    case 11651:
                        this.shopName = parcel.readString();
                        break;
                    case 22454:
                        this.content = parcel.readString();
                        break;
                    case 32812:
                        this.addTime = parcel.readLong();
                        break;
                    case 32900:
                        this.promotionId = parcel.readInt();
                        break;
                    case 39733:
                        this.valid = parcel.readInt();
                        break;
                    case 51424:
                        this.condition = parcel.readInt();
                        break;
                    case 54665:
                        this.beginTime = parcel.readLong();
                        break;
                    case 58301:
                        this.autoPrint = parcel.readInt();
                        break;
                    case 61071:
                        this.name = parcel.readString();
                        break;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Maps each element through toDPObject and keeps null elements as null at the same index. A
     * null or zero-length array yields null, which OQWPromotionDetail.toDPObject stores directly
     * as its PromotionList.
     */
    public static DPObject[] toDPObjectArray(OQWPromotionItem[] items) {
        Object[] args = {items};
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "14019935d763fc3f813d7fc357dc3f37", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "14019935d763fc3f813d7fc357dc3f37");
        } else if (items == null || items.length <= 0) {
            return null;
        } else {
            int length = items.length;
            DPObject[] objects = new DPObject[length];
            int count = items.length;
            for (int i = 0; i < count; i++) {
                if (items[i] != null) {
                    objects[i] = items[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2a96f12826169cf939074318e1e21cc9", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2a96f12826169cf939074318e1e21cc9");
        }
        // The DPObject keys are capitalised forms of the field names, and the typed put calls
        // match the field types, so longs stay longs.
        return new DPObject("OQWPromotionItem").edit().putLong("AddTime", this.addTime).putInt("Valid", this.valid).putInt("AutoPrint", this.autoPrint).putString("Content", this.content).putInt("Condition", this.condition).putLong("EndTime", this.endTime).putLong("BeginTime", this.beginTime).putString("Name", this.name).putInt("PromotionId", this.promotionId).putString("ShopName", this.shopName).build();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWPromotionItem.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7793ad96843d86e33edcca11c382a6fc", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7793ad96843d86e33edcca11c382a6fc");
        }
        // Gson uses the @SerializedName keys and by default leaves out static members such as
        // DECODER and CREATOR.
        return new Gson().toJson(this);
    }
}

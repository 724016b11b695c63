/*
 * Data model of eleven public fields (seven ints, three strings and an OQWTableType array) that
 * can be filled from an archive or a parcel and written out as a parcel, a DPObject or JSON.
 * Instances come from DECODER (type code 56133) followed by decode, or from CREATOR, which runs
 * the private parcel constructor. The parcel writer and both readers use a tagged layout: each
 * value is preceded by an int tag, and -1 (parcel) or a non-positive id (archive) ends the record.
 * Field order does not matter, but a tag number must be the same in the writer and in every
 * reader. Most methods first ask PatchProxy whether a redirect is installed and, if so, return its
 * result instead of running their own body.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.dianping.archive.Decodable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWShopInfoDetail implements Parcelable, Decodable {

    /**
     * Static, so it is null unless something assigns it; every PatchProxy.isSupport call in this
     * class is given this value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Factory used on the archive side: it builds an instance only for type code 56133 and returns
     * null for any other code, and the new object holds only open = 1 until decode fills it.
     */
    public static final ArchiveDecoder<OQWShopInfoDetail> DECODER = new ArchiveDecoder<OQWShopInfoDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopInfoDetail[] createArray(int size) {
            return new OQWShopInfoDetail[size];
        }

        @Override
        public OQWShopInfoDetail createInstance(int typeCode) {
            Object[] objArr = {new Integer(typeCode)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When a redirect is installed for this method, its result is returned and the
            // type-code check below never runs.
            if (PatchProxy.isSupport(objArr, this, redirect, false, "e982b6ef75f67ebe65ea58fe6bb4e1fa", 4611686018427387904L)) {
                return (OQWShopInfoDetail) PatchProxy.accessDispatch(objArr, this, redirect, false, "e982b6ef75f67ebe65ea58fe6bb4e1fa");
            } else if (typeCode == 56133) {
                return new OQWShopInfoDetail();
            } else {
                return null;
            }
        }
    };
    /**
     * Parcelable factory; createFromParcel hands the parcel to the private constructor, which
     * reads back the tagged layout that writeToParcel produces.
     */
    public static final Creator<OQWShopInfoDetail> CREATOR = new Creator<OQWShopInfoDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopInfoDetail createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "97d944c42bd4e8ca3c439ffbb3817de5", 4611686018427387904L)) {
                return (OQWShopInfoDetail) PatchProxy.accessDispatch(objArr, this, redirect, false, "97d944c42bd4e8ca3c439ffbb3817de5");
            }
            return new OQWShopInfoDetail(parcel);
        }

        @Override
        public OQWShopInfoDetail[] newArray(int size) {
            return new OQWShopInfoDetail[size];
        }
    };
    /**
     * Starts at 1, not 0: both constructors set it, so a record without tag 39503 leaves it at 1.
     */
    @SerializedName("open")
    public int open;
    @SerializedName("name")
    public String name;
    @SerializedName("takeNoPattern")
    public int takeNoPattern;
    @SerializedName("tipsContent")
    public String tipsContent;
    @SerializedName("shopId")
    public int shopId;
    @SerializedName("tipsOpen")
    public int tipsOpen;
    @SerializedName("url")
    public String url;
    @SerializedName("heartBeatTime")
    public int heartBeatTime;
    /**
     * Stays null when no tag 16026 is read; writeTypedArray and OQWTableType.toDPObjectArray are
     * given it as it is.
     */
    @SerializedName("tableTypeList")
    public OQWTableType[] tableTypeList;
    @SerializedName("syncOrderTime")
    public int syncOrderTime;
    @SerializedName("dpOpen")
    public int dpOpen;

    public OQWShopInfoDetail() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bb99d16530bf3a67a0fb43f63492b00c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bb99d16530bf3a67a0fb43f63492b00c");
            return;
        }
        // Set before decode runs on an instance from DECODER, so open only changes when the
        // archive carries id 39503.
        this.open = 1;
    }

    /**
     * Reads (tag, value) pairs until tag -1; each tag picks both the field and the read call
     * (readInt, readString or createTypedArray) that matches what writeToParcel wrote after that
     * tag. Example: the ints 31070, 42, -1 set shopId to 42 and leave every other field at its
     * default.
     */
    private OQWShopInfoDetail(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b72bc79dd28dfa13308755cb025004ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b72bc79dd28dfa13308755cb025004ed");
            return;
        }
        // Applied before the loop for the same reason as in the public constructor: a parcel
        // without tag 39503 yields open = 1.
        this.open = 1;
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                switch (readInt) {
                    case 5967:
                        this.dpOpen = parcel.readInt();
                        break;
                    case 8440:
                        this.syncOrderTime = parcel.readInt();
                        break;
                    case 16026:
                        // Rebuilt element by element with OQWTableType.CREATOR, the counterpart of
                        // writeTypedArray in writeToParcel.
                        this.tableTypeList = parcel.createTypedArray(OQWTableType.CREATOR);
                        break;
                    case 16040:
                        this.heartBeatTime = parcel.readInt();
                        break;
                    case 19790:
                        this.url = parcel.readString();
                        break;
                    case 30763:
                        this.tipsOpen = parcel.readInt();
                        break;
                    case 31070:
                        this.shopId = parcel.readInt();
                        break;
                    case 39503:
                        this.open = parcel.readInt();
                        break;
                    case 41776:
                        this.tipsContent = parcel.readString();
                        break;
                    case 55491:
                        this.takeNoPattern = parcel.readInt();
                        break;
                    case 61071:
                        this.name = parcel.readString();
                        break;
                }
            } else {
                // Tag -1 is the terminator that writeToParcel appends after the last field.
                return;
            }
        }
    }

    @Override
    public void decode(ArchiveReader reader) throws ArchiveException {
        Object[] objArr = {reader};
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "22d12d80eba46f28782a81a56ff46006", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "22d12d80eba46f28782a81a56ff46006");
            return;
        }
        while (true) {
            int h = reader.readFieldId();
            if (h > 0) {
                switch (h) {
                    case 5967:
                        this.dpOpen = reader.readInt();
                        break;
                    case 8440:
                        this.syncOrderTime = reader.readInt();
                        break;
                    case 16026:
                        // The nested array is decoded through OQWTableType.DECODER, one element
                        // per entry.
                        this.tableTypeList = reader.readArray(OQWTableType.DECODER);
                        break;
                    case 16040:
                        this.heartBeatTime = reader.readInt();
                        break;
                    case 19790:
                        this.url = reader.readString();
                        break;
                    case 30763:
                        this.tipsOpen = reader.readInt();
                        break;
                    case 31070:
                        this.shopId = reader.readInt();
                        break;
                    case 39503:
                        this.open = reader.readInt();
                        break;
                    case 41776:
                        this.tipsContent = reader.readString();
                        break;
                    case 55491:
                        this.takeNoPattern = reader.readInt();
                        break;
                    case 61071:
                        this.name = reader.readString();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] objArr = {parcel, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fc8dac25e6d98efab20963274f2f9e9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fc8dac25e6d98efab20963274f2f9e9a");
        } else {
            parcel.writeInt(55491);
            parcel.writeInt(this.takeNoPattern);
            parcel.writeInt(41776);
            parcel.writeString(this.tipsContent);
            parcel.writeInt(30763);
            parcel.writeInt(this.tipsOpen);
            parcel.writeInt(5967);
            parcel.writeInt(this.dpOpen);
            parcel.writeInt(16040);
            parcel.writeInt(this.heartBeatTime);
            parcel.writeInt(8440);
            parcel.writeInt(this.syncOrderTime);
            parcel.writeInt(61071);
            parcel.writeString(this.name);
            parcel.writeInt(19790);
            parcel.writeString(this.url);
            parcel.writeInt(39503);
            parcel.writeInt(this.open);
            parcel.writeInt(16026);
            // writeTypedArray here pairs with createTypedArray and OQWTableType.CREATOR in the
            // parcel constructor.
            parcel.writeTypedArray(this.tableTypeList, flags);
            parcel.writeInt(31070);
            parcel.writeInt(this.shopId);
            // Terminator: without it the constructor's loop would keep reading ints past this
            // record.
            parcel.writeInt(-1);
        }
    }

    /**
     * Returns null for a null or empty array. Otherwise it builds an array of the same length:
     * each element is converted with toDPObject, and null elements stay null at their position.
     * Example: {a, null} becomes {a.toDPObject(), null}.
     */
    public static DPObject[] toDPObjectArray(OQWShopInfoDetail[] details) {
        Object[] objArr = new Object[1];
        int i = 0;
        objArr[0] = details;
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "40e76d537d151824c22abceef3b7e28b", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "40e76d537d151824c22abceef3b7e28b");
        } else if (details == null || details.length <= 0) {
            return null;
        } else {
            DPObject[] dPObjectArr = new DPObject[details.length];
            int length = details.length;
            int i2 = 0;
            // i and i2 advance together, so each output slot matches its input index.
            while (i < length) {
                if (details[i] != null) {
                    dPObjectArr[i2] = details[i].toDPObject();
                } else {
                    dPObjectArr[i2] = null;
                }
                i++;
                i2++;
            }
            return dPObjectArr;
        }
    }

    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "180107ded98389e105d6affe1b764ea7", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "180107ded98389e105d6affe1b764ea7");
        }
        // Keys here are capitalised (TakeNoPattern, ShopId, ...) unlike the SerializedName JSON
        // keys, and the table list is converted through OQWTableType.toDPObjectArray before it is
        // stored.
        return new DPObject("OQWShopInfoDetail").edit().putInt("TakeNoPattern", this.takeNoPattern).putString("TipsContent", this.tipsContent).putInt("TipsOpen", this.tipsOpen).putInt("DpOpen", this.dpOpen).putInt("HeartBeatTime", this.heartBeatTime).putInt("SyncOrderTime", this.syncOrderTime).putString("Name", this.name).putString("Url", this.url).putInt("Open", this.open).putArray("TableTypeList", OQWTableType.toDPObjectArray(this.tableTypeList)).putInt("ShopId", this.shopId).generate();
    }

    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWShopInfoDetail.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "92d3f996ab367865702a3371d0d83c13", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "92d3f996ab367865702a3371d0d83c13");
        }
        // A new Gson serialises the instance fields under their SerializedName keys; the static
        // changeQuickRedirect is left out by Gson's default rules.
        return new Gson().toJson(this);
    }
}

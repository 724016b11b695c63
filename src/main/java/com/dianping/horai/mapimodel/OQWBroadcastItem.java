/*
 * Holds one broadcast entry of eight fields (three strings, five ints) and converts it between an
 * archive stream, an Android Parcel, a DPObject and JSON. DECODER creates an empty instance only
 * for class id 39360, and decode fills an instance by member tag. CREATOR and the private
 * constructor read back the tag-value pairs that writeToParcel emits, stopping at -1. Both the
 * archive and Parcel paths use the same tag for each field, so a new field needs a matching tag in
 * decode, the Parcel constructor and writeToParcel, plus a key in toDPObject. Most methods first
 * offer the call to PatchProxy and run their own body only when it declines.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveInput;
import com.dianping.archive.ArchiveSerializable;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWBroadcastItem implements Parcelable, ArchiveSerializable {
    /**
     * Starts null. Each method below passes it to PatchProxy.isSupport to decide whether that call
     * is handed to PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Creates instances for the archive reader. Id 39360 gives an empty item whose strings are
     * null and ints 0; any other id gives null.
     */
    public static final ArchiveDecoder<OQWBroadcastItem> DECODER = new ArchiveDecoder<OQWBroadcastItem>() {
        // Shadows the outer field, so the decoder's methods are checked against their own
        // redirect.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWBroadcastItem createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "31ec274cf2b81c3cde771854153b2f3e", 4611686018427387904L)) {
                return (OQWBroadcastItem) PatchProxy.accessDispatch(args, this, redirect, false, "31ec274cf2b81c3cde771854153b2f3e");
            } else if (i == 39360) {
                return new OQWBroadcastItem();
            } else {
                return null;
            }
        }

        @Override
        public OQWBroadcastItem[] createArray(int size) {
            return new OQWBroadcastItem[size];
        }
    };
    /**
     * Android entry point for unparcelling. Unless PatchProxy takes the call, it builds the item
     * through the private constructor.
     */
    public static final Parcelable.Creator<OQWBroadcastItem> CREATOR = new Parcelable.Creator<OQWBroadcastItem>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWBroadcastItem[] newArray(int size) {
            return new OQWBroadcastItem[size];
        }

        @Override
        public OQWBroadcastItem createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "9b626bb04a8c32c02a333ef722a77598", 4611686018427387904L)) {
                return (OQWBroadcastItem) PatchProxy.accessDispatch(args, this, redirect, false, "9b626bb04a8c32c02a333ef722a77598");
            }
            return new OQWBroadcastItem(parcel);
        }
    };
    /**
     * Gson key names. toDPObject mirrors each field under a capitalized key such as
     * BroadcastTitle, and parcels and archives carry it under a numeric tag.
     */
    @SerializedName("broadcastTitle")
    public String broadcastTitle;
    /**
     * The int fields default to 0 when their tag is absent from a parcel or archive, so a stored 0
     * cannot be told apart from a missing value.
     */
    @SerializedName("repeat")
    public int repeat;
    @SerializedName("voiceUrl")
    public String voiceUrl;
    @SerializedName("broadcastId")
    public int broadcastId;
    @SerializedName("status")
    public int status;
    @SerializedName("broadcastContent")
    public String broadcastContent;
    @SerializedName("repeatInterval")
    public int repeatInterval;
    @SerializedName("type")
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are read with readString and ints with readInt. A field whose tag never appears
     * before -1 keeps its default, null or 0.
     */
    private OQWBroadcastItem(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "988e43092d53b88014b0b0e51a3d6897", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "988e43092d53b88014b0b0e51a3d6897");
            return;
        }
        // Each value is preceded by its tag; -1 marks the end.
        while (true) {
            switch (parcel.readInt()) {
                case -1:
                    return;
                // For a parcel holding 882, 2, -1 this sets type to 2 and then returns, leaving
                // the other seven fields at their defaults.
                case 882:
                    this.type = parcel.readInt();
                    break;
                case 1279:
                    this.repeatInterval = parcel.readInt();
                    break;
                case 5351:
                    this.broadcastContent = parcel.readString();
                    break;
                case 10272:
                    this.status = parcel.readInt();
                    break;
                case 18312:
                    this.broadcastId = parcel.readInt();
                    break;
                case 25786:
                    this.voiceUrl = parcel.readString();
                    break;
                case 34826:
                    this.repeat = parcel.readInt();
                    break;
                case 47593:
                    this.broadcastTitle = parcel.readString();
                    break;
            }
        }
    }

    /**
     * Used by DECODER.createInstance and left with all fields at their defaults.
     */
    public OQWBroadcastItem() {
    }

    /**
     * Null or empty input gives null rather than an empty array. Otherwise each position maps one
     * to one: [x, null] becomes [x.toDPObject(), null].
     */
    public static DPObject[] toDPObjectArray(OQWBroadcastItem[] items) {
        Object[] args = {items};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "dfe81024eb72e1cf4dc7de2df83d8eba", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "dfe81024eb72e1cf4dc7de2df83d8eba");
        } else if (items == null || items.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[items.length];
            int length = items.length;
            for (int i = 0; i < length; i++) {
                if (items[i] != null) {
                    objects[i] = items[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    /**
     * Fills this instance in place. Only fields whose tags occur are overwritten, and if a tag
     * repeats, the last value read wins. The chain of inequality tests reaches skipAny only when
     * the tag matches none of the eight.
     */
    @Override
    public void decode(ArchiveInput archiveInput) throws ArchiveException {
        Object[] args = {archiveInput};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5ce336554ab830ff53b473c459620a44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5ce336554ab830ff53b473c459620a44");
            return;
        }
        // Reads tagged members until a non-positive tag; unknown members are skipped.
        while (true) {
            // A tag of zero or below ends the member list.
            int tag = archiveInput.readMemberTag();
            if (tag > 0) {
                if (tag != 882) {
                    if (tag != 1279) {
                        if (tag != 5351) {
                            if (tag != 10272) {
                                if (tag != 18312) {
                                    if (tag != 25786) {
                                        if (tag != 34826) {
                                            if (tag != 47593) {
                                                // Consumes the unknown member's value so the next
                                                // read starts at a tag.
                                                archiveInput.skipAny();
                                            } else {
                                                this.broadcastTitle = archiveInput.readString();
                                            }
                                        } else {
                                            this.repeat = archiveInput.readInt();
                                        }
                                    } else {
                                        this.voiceUrl = archiveInput.readString();
                                    }
                                } else {
                                    this.broadcastId = archiveInput.readInt();
                                }
                            } else {
                                this.status = archiveInput.readInt();
                            }
                        } else {
                            this.broadcastContent = archiveInput.readString();
                        }
                    } else {
                        this.repeatInterval = archiveInput.readInt();
                    }
                } else {
                    this.type = archiveInput.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Always puts all eight keys, whatever the values, so readers of the DPObject see the same key
     * set. String fields may be stored as null.
     */
    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a273f496c1039bcb25f0a384942a14be", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "a273f496c1039bcb25f0a384942a14be");
        }
        return new DPObject("OQWBroadcastItem").edit().putString("VoiceUrl", this.voiceUrl).putInt("Type", this.type).putInt("RepeatInterval", this.repeatInterval).putInt("Repeat", this.repeat).putString("BroadcastContent", this.broadcastContent).putString("BroadcastTitle", this.broadcastTitle).putInt("Status", this.status).putInt("BroadcastId", this.broadcastId).generate();
    }

    /**
     * Gson writes the instance fields under their SerializedName names. It skips static fields by
     * default, so DECODER, CREATOR and changeQuickRedirect are not written.
     */
    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cf019a74856208d4fbf35ecb7d9f2566", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "cf019a74856208d4fbf35ecb7d9f2566");
        }
        return new Gson().toJson(this);
    }

    /**
     * Starts with the voiceUrl tag rather than the first-declared field; any order works because
     * the reader switches on each tag. A default item writes 25786, a null string, 882, 0, and so
     * on through 18312, 0, then -1.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "709a5c29cbe2a12b1a966bf64047a6e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "709a5c29cbe2a12b1a966bf64047a6e1");
            return;
        }
        parcel.writeInt(25786);
        parcel.writeString(this.voiceUrl);
        parcel.writeInt(882);
        parcel.writeInt(this.type);
        parcel.writeInt(1279);
        parcel.writeInt(this.repeatInterval);
        parcel.writeInt(34826);
        parcel.writeInt(this.repeat);
        parcel.writeInt(5351);
        parcel.writeString(this.broadcastContent);
        parcel.writeInt(47593);
        parcel.writeString(this.broadcastTitle);
        parcel.writeInt(10272);
        parcel.writeInt(this.status);
        parcel.writeInt(18312);
        parcel.writeInt(this.broadcastId);
        // Must come last: it is the only value that makes the private constructor stop reading
        // this item.
        parcel.writeInt(-1);
    }
}

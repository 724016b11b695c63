/*
 * Describes one region: its id and parent id, names, type, a count, a first-character value,
 * coordinates, a search key and an isPresent flag. decode fills it from an archive stream keyed by
 * numeric field ids, and the Gson annotations map each field to a JSON key of the same name.
 * Unlike the other models here, its Parcel form describes itself. writeToParcel puts each field's
 * archive id before its value and ends with -1, and the private constructor reads tag after tag,
 * so the two sides agree on tags rather than on position. The public constructors set every string
 * to "" instead of leaving it null.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class Region implements Parcelable, ArchiveDecoder
{
    public static final InstanceFactory<Region> DECODER;
    public static final Parcelable.Creator<Region> CREATOR;
    @SerializedName("isPresent")
    public boolean isPresent;
    @SerializedName("regionType")
    public int regionType;
    @SerializedName("count")
    public int count;
    @SerializedName("parentEnName")
    public String parentEnName;
    @SerializedName("enName")
    public String enName;
    @SerializedName("firstChar")
    public int firstChar;
    @SerializedName("lng")
    public double lng;
    @SerializedName("lat")
    public double lat;
    @SerializedName("parentID")
    public int parentID;
    @SerializedName("name")
    public String name;
    @SerializedName("iD")
    public int iD;
    @SerializedName("regionSearchKey")
    public String regionSearchKey;

    @Override
    public void decode(final ArchiveEntry entry) throws ArchiveException {
        int n;
        // Loops until nextFieldId returns zero or less. The case labels are the same ids that
        // writeToParcel uses as Parcel tags.
        while ((n = entry.nextFieldId()) > 0) {
            switch (n) {
                case 2633: {
                    this.isPresent = entry.readBoolean();
                    continue;
                }
                case 27715: {
                    this.regionType = entry.readInt();
                    continue;
                }
                case 25355: {
                    this.count = entry.readInt();
                    continue;
                }
                case 4315: {
                    this.parentEnName = entry.readString();
                    continue;
                }
                case 4357: {
                    this.enName = entry.readString();
                    continue;
                }
                case 23902: {
                    this.firstChar = entry.readInt();
                    continue;
                }
                case 11012: {
                    this.lng = entry.readDouble();
                    continue;
                }
                case 10622: {
                    this.lat = entry.readDouble();
                    continue;
                }
                case 47744: {
                    this.parentID = entry.readInt();
                    continue;
                }
                case 61071: {
                    this.name = entry.readString();
                    continue;
                }
                case 2331: {
                    this.iD = entry.readInt();
                    continue;
                }
                case 10599: {
                    this.regionSearchKey = entry.readString();
                    continue;
                }
                default: {
                    // Unknown ids are skipped so that the next id is read from the right place.
                    entry.skipField();
                    continue;
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Each value is preceded by its field tag; -1 marks the end.
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // These tags copy the archive field ids used in decode, so one set of numbers serves both
        // formats. Changing a tag here means changing the matching case in the private constructor
        // too.
        parcel.writeInt(2633);
        parcel.writeInt(this.isPresent ? 1 : 0);
        parcel.writeInt(27715);
        parcel.writeInt(this.regionType);
        parcel.writeInt(25355);
        parcel.writeInt(this.count);
        parcel.writeInt(4315);
        parcel.writeString(this.parentEnName);
        parcel.writeInt(4357);
        parcel.writeString(this.enName);
        parcel.writeInt(23902);
        parcel.writeInt(this.firstChar);
        parcel.writeInt(11012);
        parcel.writeDouble(this.lng);
        parcel.writeInt(10622);
        parcel.writeDouble(this.lat);
        parcel.writeInt(47744);
        parcel.writeInt(this.parentID);
        parcel.writeInt(61071);
        parcel.writeString(this.name);
        parcel.writeInt(2331);
        parcel.writeInt(this.iD);
        parcel.writeInt(10599);
        parcel.writeString(this.regionSearchKey);
        // This terminator is the only thing that ends the constructor's loop. Without it the
        // reader would keep taking ints past the region's data.
        parcel.writeInt(-1);
    }

    static {
        Paladin.record(-424096409141666098L);
        DECODER = new InstanceFactory<Region>() {
            @Override
            public Region[] createArray(final int n) {
                return new Region[n];
            }

            @Override
            public Region createInstance(final int n) {
                // Id 33465 gives a Region whose isPresent is true. Every other id still gets an
                // instance, built with isPresent false, so this factory never returns null.
                if (n == 33465) {
                    return new Region();
                }
                return new Region(false);
            }
        };
        CREATOR = new Parcelable.Creator<Region>() {
            @Override
            public Region createFromParcel(final Parcel parcel) {
                return new Region(parcel);
            }

            @Override
            public Region[] newArray(final int n) {
                return new Region[n];
            }
        };
    }

    /**
     * Does not call either public constructor. A field whose tag is absent keeps its Java default
     * of null, 0 or false rather than an empty string, though writeToParcel always writes every
     * tag.
     */
    private Region(final Parcel parcel) {
        while (true) {
            // Each int read here is treated as a tag. For example, 2633 followed by 1 sets
            // isPresent to true, and the loop then reads the next tag.
            switch (parcel.readInt()) {
                default: {
                    // An int that matches no tag and is not -1 is consumed alone, and the
                    // following int is read as a new tag.
                    continue;
                }
                case 2633: {
                    this.isPresent = (parcel.readInt() == 1);
                    continue;
                }
                case 27715: {
                    this.regionType = parcel.readInt();
                    continue;
                }
                case 25355: {
                    this.count = parcel.readInt();
                    continue;
                }
                case 4315: {
                    this.parentEnName = parcel.readString();
                    continue;
                }
                case 4357: {
                    this.enName = parcel.readString();
                    continue;
                }
                case 23902: {
                    this.firstChar = parcel.readInt();
                    continue;
                }
                case 11012: {
                    this.lng = parcel.readDouble();
                    continue;
                }
                case 10622: {
                    this.lat = parcel.readDouble();
                    continue;
                }
                case 47744: {
                    this.parentID = parcel.readInt();
                    continue;
                }
                case 61071: {
                    this.name = parcel.readString();
                    continue;
                }
                case 2331: {
                    this.iD = parcel.readInt();
                    continue;
                }
                case 10599: {
                    this.regionSearchKey = parcel.readString();
                    continue;
                }
                case -1:
            }
            // The -1 case falls out of the switch to this break, which ends the loop. Every other
            // case continues before reaching it.
            break;
        }
    }

    public Region() {
        // Defaults used when the archive factory creates an instance: isPresent true, numbers zero
        // and strings empty. Fields that decode never sees are therefore not null.
        this.isPresent = true;
        this.regionType = 0;
        this.count = 0;
        this.parentEnName = "";
        this.enName = "";
        this.firstChar = 0;
        this.lng = 0.0;
        this.lat = 0.0;
        this.parentID = 0;
        this.name = "";
        this.iD = 0;
        this.regionSearchKey = "";
    }

    public Region(final boolean isPresent) {
        // Same defaults as the no-arg constructor, but with the caller's isPresent. DECODER calls
        // it with false for ids other than 33465.
        this.isPresent = isPresent;
        this.regionType = 0;
        this.count = 0;
        this.parentEnName = "";
        this.enName = "";
        this.firstChar = 0;
        this.lng = 0.0;
        this.lat = 0.0;
        this.parentID = 0;
        this.name = "";
        this.iD = 0;
        this.regionSearchKey = "";
    }
}

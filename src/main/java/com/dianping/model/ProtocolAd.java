/*
 * Holds one protocol-style ad made of a picture, two buttons, a title, a text body and a delivery
 * id, and moves it through two formats. decode fills the fields from an archive stream, matching
 * each numeric field id to one field, and hands the nested PicAd and ButtonAd values to their own
 * DECODER factories. The DECODER factory here supplies blank instances for that stream.
 * writeToParcel and the private Parcel constructor carry the same data between Android components,
 * and both must handle the fields in one shared order.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class ProtocolAd implements Parcelable, ArchiveDecoder
{
    public static final InstanceFactory<ProtocolAd> DECODER;
    public static final Parcelable.Creator<ProtocolAd> CREATOR;
    public PicAd pic;
    public ButtonAd leftBtn;
    public ButtonAd rightBtn;
    public String title;
    public String context;
    public int deliveryId;

    @Override
    public void decode(final ArchiveEntry entry) throws ArchiveException {
        int n;
        // Reads field ids until nextFieldId returns zero or less. Each id selects one field, and a
        // repeated id overwrites the earlier value. A field whose id never appears keeps its Java
        // default, null or 0.
        while ((n = entry.nextFieldId()) > 0) {
            switch (n) {
                case 45451: {
                    this.pic = entry.readObject(PicAd.DECODER);
                    continue;
                }
                case 38808: {
                    this.leftBtn = entry.readObject(ButtonAd.DECODER);
                    continue;
                }
                case 5318: {
                    this.rightBtn = entry.readObject(ButtonAd.DECODER);
                    continue;
                }
                case 9420: {
                    this.title = entry.readString();
                    continue;
                }
                case 3352: {
                    this.context = entry.readString();
                    continue;
                }
                case 47122: {
                    this.deliveryId = entry.readInt();
                    continue;
                }
                default: {
                    // Unknown ids go to skipField so that the next nextFieldId call starts at the
                    // following field.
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

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // The order here must match the private constructor exactly, because a Parcel carries no
        // field names: deliveryId, pic, leftBtn, rightBtn, title, then context.
        parcel.writeInt(this.deliveryId);
        parcel.writeParcelable(this.pic, n);
        parcel.writeParcelable(this.leftBtn, n);
        parcel.writeParcelable(this.rightBtn, n);
        parcel.writeString(this.title);
        parcel.writeString(this.context);
    }

    static {
        Paladin.record(-147796563311778911L);
        DECODER = new InstanceFactory<ProtocolAd>() {
            @Override
            public ProtocolAd[] createArray(final int n) {
                return new ProtocolAd[n];
            }

            @Override
            public ProtocolAd createInstance(final int n) {
                // Only id 3976 yields an instance; any other id returns null.
                if (n == 3976) {
                    return new ProtocolAd();
                }
                return null;
            }
        };
        CREATOR = new Parcelable.Creator<ProtocolAd>() {
            @Override
            public ProtocolAd createFromParcel(final Parcel parcel) {
                return new ProtocolAd(parcel);
            }

            @Override
            public ProtocolAd[] newArray(final int n) {
                return new ProtocolAd[n];
            }
        };
    }

    public ProtocolAd() {
    }

    private ProtocolAd(final Parcel parcel) {
        // Mirrors writeToParcel step for step. A null ad written by writeParcelable comes back as
        // null.
        this.deliveryId = parcel.readInt();
        this.pic = (PicAd)parcel.readParcelable(new SingleClassLoader(PicAd.class));
        this.leftBtn = (ButtonAd)parcel.readParcelable(new SingleClassLoader(ButtonAd.class));
        this.rightBtn = (ButtonAd)parcel.readParcelable(new SingleClassLoader(ButtonAd.class));
        this.title = parcel.readString();
        this.context = parcel.readString();
    }
}

/*
 * Holds the reply that carries a shop's QR code URL as a single string next to the inherited
 * status code and error text. DECODER creates an empty instance only for type code 45434, after
 * which decode fills it from the archive's tagged fields; CREATOR instead rebuilds it from the tag
 * stream that writeToParcel wrote. Tag 10633 marks the URL in both the archive and the parcel,
 * while tags 141 and 45472 carry the inherited fields. toDPObject, toDPObjectArray and toJson turn
 * filled objects back out, and most methods first let PatchProxy take the call over when it
 * reports support.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.Unarchiver;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWShopQrCodeUrlResponse extends OQWResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ArchiveDecoder<OQWShopQrCodeUrlResponse> DECODER = new ArchiveDecoder<OQWShopQrCodeUrlResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopQrCodeUrlResponse createInstance(int type) {
            Object[] args = {new Integer(type)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "d84f1a1ed7f87ea902e641d52eddcf83", 4611686018427387904L)) {
                return (OQWShopQrCodeUrlResponse) PatchProxy.accessDispatch(args, this, redirect, false, "d84f1a1ed7f87ea902e641d52eddcf83");
            } else if (type == 45434) {
                return new OQWShopQrCodeUrlResponse();
            } else {
                return null;
            }
        }

        @Override
        public OQWShopQrCodeUrlResponse[] createArray(int size) {
            return new OQWShopQrCodeUrlResponse[size];
        }
    };

    public static final Parcelable.Creator<OQWShopQrCodeUrlResponse> CREATOR = new Parcelable.Creator<OQWShopQrCodeUrlResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopQrCodeUrlResponse createFromParcel(Parcel source) {
            Object[] args = {source};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "f05575df325cab74027ff0e06afd7fdc", 4611686018427387904L)) {
                return (OQWShopQrCodeUrlResponse) PatchProxy.accessDispatch(args, this, redirect, false, "f05575df325cab74027ff0e06afd7fdc");
            }
            return new OQWShopQrCodeUrlResponse(source);
        }

        @Override
        public OQWShopQrCodeUrlResponse[] newArray(int size) {
            return new OQWShopQrCodeUrlResponse[size];
        }
    };
    /**
     * Stays null when tag 10633 is absent; writeToParcel still writes the tag, with a null string
     * as its value.
     */
    @SerializedName("qrCodeUrl")
    public String qrCodeUrl;

    @Override
    public void decode(Unarchiver unarchiver) throws ArchiveException {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy accepts the call, the redirected code runs instead of the loop below and
        // this object is filled only by it.
        if (PatchProxy.isSupport(new Object[]{unarchiver}, this, redirect, false, "d03c1150d22902ee04c401b1e831b423", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{unarchiver}, this, redirect, false, "d03c1150d22902ee04c401b1e831b423");
            return;
        }
        // Reads tagged fields until a non-positive tag ends the object; unknown tags are skipped.
        while (true) {
            int flag = unarchiver.nextField();
            if (flag > 0) {
                switch (flag) {
                    case 45472:
                        this.errorDescription = unarchiver.readString();
                        break;
                    case 141:
                        this.statusCode = unarchiver.readInt();
                        break;
                    case 10633:
                        this.qrCodeUrl = unarchiver.readString();
                        break;
                    default:
                        // Skipping keeps the reader aligned on the next tag, so an archive may
                        // carry fields this class does not know.
                        unarchiver.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, redirect, false, "82fddf58e215814f1aba739649f25412", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, redirect, false, "82fddf58e215814f1aba739649f25412");
            return;
        }
        // Each field is written as a tag followed by its value; -1 marks the end.
        dest.writeInt(141);
        dest.writeInt(this.statusCode);
        dest.writeInt(45472);
        dest.writeString(this.errorDescription);
        dest.writeInt(10633);
        dest.writeString(this.qrCodeUrl);
        dest.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OQWShopQrCodeUrlResponse() {
    }

    /**
     * Loops over tag and value pairs until -1; tags 141, 45472 and 10633 are the only ones it
     * understands, and it has no branch that skips an unknown value.
     */
    private OQWShopQrCodeUrlResponse(Parcel in) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{in}, this, redirect, false, "f7d22fbcf3e3c362764c578e95599a62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, redirect, false, "f7d22fbcf3e3c362764c578e95599a62");
            return;
        }
        while (true) {
            int flag = in.readInt();
            if (flag != -1) {
                switch (flag) {
                    case 45472:
                        this.errorDescription = in.readString();
                        break;
                    case 141:
                        this.statusCode = in.readInt();
                        break;
                    case 10633:
                        this.qrCodeUrl = in.readString();
                        break;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Null or empty input yields null; any other array maps index by index, keeping null entries,
     * so [x, null, y] gives three slots with the middle one null.
     */
    public static DPObject[] toDPObjectArray(OQWShopQrCodeUrlResponse[] array) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{array}, null, redirect, true, "071757b612aaef66e3d85ba8acd4d43d", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, redirect, true, "071757b612aaef66e3d85ba8acd4d43d");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] dpObjects = new DPObject[array.length];
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (array[i] != null) {
                    dpObjects[i] = array[i].toDPObject();
                } else {
                    dpObjects[i] = null;
                }
            }
            return dpObjects;
        }
    }

    @Override
    public DPObject toDPObject() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "832fca7ffdc3e12f10cac8f22810eaf5", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "832fca7ffdc3e12f10cac8f22810eaf5");
        }
        // Stores the three fields under the keys StatusCode, ErrorDescription and QrCodeUrl; a
        // null URL or error text is passed on as null to putString.
        return new DPObject("OQWShopQrCodeUrlResponse").edit().putInt("StatusCode", this.statusCode).putString("ErrorDescription", this.errorDescription).putString("QrCodeUrl", this.qrCodeUrl).build();
    }

    @Override
    public String toJson() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b3645890bc44f09aa1ac2602fbde1136", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b3645890bc44f09aa1ac2602fbde1136");
        }
        // A new Gson is made per call; it writes the URL under the name qrCodeUrl given by
        // @SerializedName, together with the inherited fields.
        return new Gson().toJson(this);
    }
}

/*
 * Carries an array of OQWShortUrl records with the inherited statusCode and errorDescription,
 * converting the response between Parcel, the archive decoder c, DPObject and Gson JSON. Parcel
 * writing and reading use tags 141, 45472 and 26202 with -1 after the last field. The array goes
 * through Parcel's typed-array format and OQWShortUrl.CREATOR. decode matches the same tags from c
 * and hands OQWShortUrl.DECODER to b() for the list, while toDPObject delegates the list to
 * OQWShortUrl.toDPObjectArray. DECODER accepts type 24517, and most methods let PatchProxy handle
 * the call first.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWPreGenShortUrlResponse extends OQWResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final b<OQWPreGenShortUrlResponse> DECODER = new b<OQWPreGenShortUrlResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWPreGenShortUrlResponse[] createArray(int size) {
            return new OQWPreGenShortUrlResponse[size];
        }

        public OQWPreGenShortUrlResponse createInstance(int type) {
            Object[] args = new Object[]{Integer.valueOf(type)};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3ebf87b588fb35a912a8e3492a239111", 4611686018427387904L)) {
                return (OQWPreGenShortUrlResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3ebf87b588fb35a912a8e3492a239111");
            } else {
                // Only type 24517 gives a new empty response; other types return null.
                return type == 24517 ? new OQWPreGenShortUrlResponse() : null;
            }
        }
    };

    public void writeToParcel(Parcel out, int flags) {
        Object[] args = new Object[]{out, Integer.valueOf(flags)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7ec77ef35e06d6a1565d8a25ff4b7322", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7ec77ef35e06d6a1565d8a25ff4b7322");
        } else {
            // The status and error tags and types match OQWPosVersionResponse, so the two
            // responses share that part of the layout.
            out.writeInt(141);
            out.writeInt(this.statusCode);
            out.writeInt(45472);
            out.writeString(this.errorDescription);
            out.writeInt(26202);
            // writeTypedArray writes the length, or -1 for a null array, then a presence flag and
            // the element's own data for each entry. createTypedArray in the constructor reads
            // this back.
            out.writeTypedArray(this.shortUrlList, flags);
            // -1 表示字段结束
            out.writeInt(-1);
        }
    }

    @Override
    public void decode(c decoder) throws ArchiveException {
        Object[] args = new Object[]{decoder};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "498babce1c10463b7c546285c56ea134", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "498babce1c10463b7c546285c56ea134");
        } else {
            while (true) {
                // Ends on the first value from h() that is zero or less; values other than the
                // three tags go to g().
                int i = decoder.h();
                if (i <= 0) {
                    return;
                }

                switch (i) {
                    case 141:
                        this.statusCode = decoder.c();
                        break;
                    case 26202:
                        // The list tag passes OQWShortUrl.DECODER to b(), not a() as the single
                        // nested record does, and the result is stored as an OQWShortUrl array.
                        this.shortUrlList = decoder.b(OQWShortUrl.DECODER);
                        break;
                    case 45472:
                        this.errorDescription = decoder.f();
                        break;
                    default:
                        decoder.g();
                }
            }
        }
    }




    public static DPObject[] toDPObjectArray(OQWPreGenShortUrlResponse[] array) {
        Object[] args = new Object[]{array};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "4c9d9365c00b4ec55080d32951751b98", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "4c9d9365c00b4ec55080d32951751b98");
        } else if (array != null && array.length > 0) {
            DPObject[] result = new DPObject[array.length];
            int length = array.length;

            for (int i = 0; i < length; ++i) {
                if (array[i] != null) {
                    result[i] = array[i].toDPObject();
                } else {
                    result[i] = null;
                }
            }

            return result;
        } else {
            return null;
        }
    }

    @Override
    public DPObject toDPObject() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "71be60477f5c252dd2e8222553766f6b", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "71be60477f5c252dd2e8222553766f6b");
        } else {
            return (new DPObject("OQWPreGenShortUrlResponse")).b()
                    .b("StatusCode", this.statusCode)
                    .b("ErrorDescription", this.errorDescription)
                    .b("ShortUrlList", OQWShortUrl.toDPObjectArray(this.shortUrlList))
                    .a();
        }
    }

    public String toJson() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5f83bdca8242a8463b3530cad9b34dd3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5f83bdca8242a8463b3530cad9b34dd3");
        } else {
            // Gson writes shortUrlList as a JSON array of objects along with the inherited fields.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OQWPreGenShortUrlResponse> CREATOR = new Parcelable.Creator<OQWPreGenShortUrlResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWPreGenShortUrlResponse createFromParcel(Parcel source) {
            Object[] args = new Object[]{source};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "999e1d8b2b9d73c1aa7536f98a70ad41", 4611686018427387904L)) {
                return (OQWPreGenShortUrlResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "999e1d8b2b9d73c1aa7536f98a70ad41");
            } else {
                // Delegates to the private constructor, which reads the tagged layout.
                return new OQWPreGenShortUrlResponse(source);
            }
        }

        public OQWPreGenShortUrlResponse[] newArray(int size) {
            return new OQWPreGenShortUrlResponse[size];
        }
    };

    /**
     * A new instance has statusCode 0 and a null errorDescription and shortUrlList.
     */
    public OQWPreGenShortUrlResponse() {
    }

    private OQWPreGenShortUrlResponse(Parcel source) {
        Object[] args = new Object[]{source};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6c9d853be78b990cbddd422496e6c87f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6c9d853be78b990cbddd422496e6c87f");
        } else {
            // 按字段标记读取，-1 表示结束
            do {
                int i = source.readInt();
                if (i == -1) {
                    return;
                }

                // The tags here must match writeToParcel: an int after 141, a String after 45472
                // and a typed array after 26202.
                switch (i) {
                    case 141:
                        this.statusCode = source.readInt();
                        break;
                    case 26202:
                        // createTypedArray reads the length written by writeTypedArray; -1 yields
                        // null, so a null list round-trips as null, and null entries come back as
                        // null.
                        this.shortUrlList = source.createTypedArray(OQWShortUrl.CREATOR);
                        break;
                    case 45472:
                        this.errorDescription = source.readString();
                }
            } while (true);
        }
    }

    /**
     * 短链列表
     */
    @SerializedName("shortUrlList")
    public OQWShortUrl[] shortUrlList;

}

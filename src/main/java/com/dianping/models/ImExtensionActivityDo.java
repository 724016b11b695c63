/*
 * Describes one extension activity: a nested product-info object, an array of coupon activities, a
 * platform int and a shop id. It converts this to and from a keyed archive, a DPObject, JSON and
 * an Android Parcel. The nested types are decoded, flattened and parcelled through their own
 * DECODER, toDPObject/toDPObjectArray and CREATOR members, so a conversion of this object passes
 * down into each child.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

import java.io.Serializable;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class ImExtensionActivityDo implements Parcelable, ArchiveDecoder, Serializable {

    public static final Parcelable.Creator<ImExtensionActivityDo> CREATOR;

    public static final InstanceFactory<ImExtensionActivityDo> DECODER;

    @SerializedName("productInfo")
    public ImExtensionActivityProductInfoDo productInfo;
    @SerializedName("activityList")
    public ImExtensionCouponActivityDo[] activityList;
    @SerializedName("platform")
    public int platform;
    @SerializedName("shopId")
    public String shopId;

    static {
        a.c(5593917312865158272L);

        DECODER = new InstanceFactory<ImExtensionActivityDo>() {
            @Override
            public ImExtensionActivityDo[] createArray(int size) {
                return new ImExtensionActivityDo[size];
            }

            @Override
            public ImExtensionActivityDo createInstance(int tag) {
                // Only tag 1932 produces an instance; all other tags give null.
                if (tag == 1932) {
                    return new ImExtensionActivityDo();
                }
                return null;
            }
        };

        CREATOR = new Parcelable.Creator<ImExtensionActivityDo>() {
            @Override
            public ImExtensionActivityDo createFromParcel(Parcel source) {
                return new ImExtensionActivityDo(source);
            }

            @Override
            public ImExtensionActivityDo[] newArray(int size) {
                return new ImExtensionActivityDo[size];
            }
        };
    }

    public static DPObject[] toDPObjectArray(ImExtensionActivityDo[] array) {
        // A null or empty array returns null; otherwise each non-null element is converted on its
        // own and null elements stay null.
        if (array == null || array.length <= 0) {
            return null;
        }
        DPObject[] result = new DPObject[array.length];
        for (int i = 0, n = array.length; i < n; ++i) {
            result[i] = array[i] != null ? array[i].toDPObject() : null;
        }
        return result;
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        // Reads key/value pairs until readMemberHash returns zero or less; for the two nested
        // members, the child's DECODER builds the objects and reads their contents.
        while (true) {
            int hash = archive.readMemberHash();
            if (hash <= 0) {
                return;
            }
            switch (hash) {
                case 9904:
                    activityList = archive.readArray(ImExtensionCouponActivityDo.DECODER);
                    break;
                case 13409:
                    productInfo = archive.readObject(ImExtensionActivityProductInfoDo.DECODER);
                    break;
                case 31070:
                    shopId = archive.readString();
                    break;
                case 48900:
                    platform = archive.readInt();
                    break;
                default:
                    // The value of an unknown key is skipped so that decoding continues with the
                    // next key.
                    archive.skipAny();
                    break;
            }
        }
    }

    public DPObject toDPObject() {
        // The keys here begin with a capital letter, unlike the JSON names, and a null productInfo
        // is passed on as null rather than being converted.
        return new DPObject("ImExtensionActivityDo")
                .o()
                .f("ProductInfo", this.productInfo == null ? null : this.productInfo.toDPObject())
                .c("ActivityList", ImExtensionCouponActivityDo.toDPObjectArray(this.activityList))
                .putInt("Platform", this.platform)
                .putString("ShopId", this.shopId)
                .generate();
    }

    public String toJson() {
        // Gson walks the nested productInfo and activityList as well, using each child's
        // @SerializedName names.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(13409);
        // writeParcelable writes the nested object together with its class, so the reader has to
        // be given a class loader able to load ImExtensionActivityProductInfoDo.
        dest.writeParcelable(this.productInfo, flags);
        dest.writeInt(9904);
        // The typed array is written without class names, which is why the reader must pass
        // ImExtensionCouponActivityDo.CREATOR to rebuild it.
        dest.writeTypedArray(this.activityList, flags);
        dest.writeInt(48900);
        dest.writeInt(this.platform);
        dest.writeInt(31070);
        dest.writeString(this.shopId);
        // -1 closes the field list for the reading constructor.
        dest.writeInt(-1);
    }

    public ImExtensionActivityDo() {
    }

    /**
     * Fields are matched by key until -1; the nested object and array are rebuilt through the
     * loader and CREATOR that match how writeToParcel wrote them.
     */
    private ImExtensionActivityDo(Parcel parcel) {
        while (true) {
            int flag = parcel.readInt();
            switch (flag) {
                case 9904:
                    this.activityList = parcel.createTypedArray(ImExtensionCouponActivityDo.CREATOR);
                    break;
                case 48900:
                    this.platform = parcel.readInt();
                    break;
                case 13409:
                    this.productInfo = (ImExtensionActivityProductInfoDo) parcel.readParcelable(new SingleClassLoader(ImExtensionActivityProductInfoDo.class));
                    break;
                case 31070:
                    this.shopId = parcel.readString();
                    break;
                case -1:
                    return;
            }
        }
    }
}

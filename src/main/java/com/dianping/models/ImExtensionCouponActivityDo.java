/*
 * Holds one coupon or promotional-activity record as 26 public fields (22 strings and 4 ints) and
 * converts it between four forms: a tagged archive stream read by decode, an Android Parcel
 * written by writeToParcel and read back by the private constructor through CREATOR, a DPObject
 * built by toDPObject, and JSON produced by Gson. The archive and Parcel paths both use the same
 * numeric tag for each field, so a value is always preceded by its tag and read back by switching
 * on it. For archive input, DECODER first creates an empty instance and decode then fills it field
 * by field until a terminating tag.
 */
package com.dianping.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;

import java.io.Serializable;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * The fields are public and mutable, and nothing here validates them. Every conversion method
 * reads them directly, so a field added here must be added to decode, toDPObject, writeToParcel
 * and the Parcel constructor with the same tag and the same string-or-int type.
 */
public class ImExtensionCouponActivityDo implements Parcelable, ArchiveDecoder, Serializable {
    /**
     * Factory for empty instances and arrays; an instance it returns holds only default values
     * until decode is called on it.
     */
    public static final InstanceFactory<ImExtensionCouponActivityDo> DECODER;
    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable objects, so this field
     * must keep that name and stay public static.
     */
    public static final Parcelable.Creator<ImExtensionCouponActivityDo> CREATOR;
    @SerializedName("activityTitle")
    public String activityTitle;
    @SerializedName("activityDesc")
    public String activityDesc;
    @SerializedName("iconPicUrl")
    public String iconPicUrl;
    @SerializedName("couponFullCutAmountRule")
    public String couponFullCutAmountRule;
    @SerializedName("activityUrl")
    public String activityUrl;
    @SerializedName("gift")
    public String gift;
    /**
     * The four int fields (interestedNum, bizId, activityStatus, imSendUnitType) default to 0, so
     * a value that was never sent cannot be told apart from an explicit 0.
     */
    @SerializedName("interestedNum")
    public int interestedNum;
    @SerializedName("price")
    public String price;
    @SerializedName("toShopPresent")
    public String toShopPresent;
    @SerializedName("bizId")
    public int bizId;
    @SerializedName("activityDateStr")
    public String activityDateStr;
    @SerializedName("activityBeginDate")
    public String activityBeginDate;
    @SerializedName("orderPresent")
    public String orderPresent;
    @SerializedName("couponDiscountAmount")
    public String couponDiscountAmount;
    @SerializedName("activityStatus")
    public int activityStatus;
    @SerializedName("couponType")
    public String couponType;
    @SerializedName("originalPrice")
    public String originalPrice;
    @SerializedName("shopId")
    public String shopId;
    @SerializedName("toShopPresentPicUrl")
    public String toShopPresentPicUrl;
    @SerializedName("activityRule")
    public String activityRule;
    @SerializedName("couponDescription")
    public String couponDescription;
    @SerializedName("orderPresentPicUrl")
    public String orderPresentPicUrl;
    @SerializedName("imSendUnitType")
    public int imSendUnitType;
    @SerializedName("shopName")
    public String shopName;
    @SerializedName("activityEndDate")
    public String activityEndDate;
    @SerializedName("bizType")
    public String bizType;

    static {
        Paladin.record(-4877355371277885479L);
        // Built in the static initializer together with CREATOR, so both are ready before any code
        // can reach them through the class.
        DECODER = new InstanceFactory<ImExtensionCouponActivityDo>() {
            @Override
            public ImExtensionCouponActivityDo[] createArray(int i) {
                return new ImExtensionCouponActivityDo[i];
            }

            @Override
            public ImExtensionCouponActivityDo createInstance(int i) {
                // 8531 is the type hash of this model
                if (i == 8531) {
                    return new ImExtensionCouponActivityDo();
                }
                // Any other type value yields null instead of an instance, so a caller passing the
                // wrong type gets null and must check for it.
                return null;
            }
        };
        CREATOR = new Parcelable.Creator<ImExtensionCouponActivityDo>() {
            @Override
            public ImExtensionCouponActivityDo createFromParcel(Parcel parcel) {
                return new ImExtensionCouponActivityDo(parcel);
            }

            @Override
            public ImExtensionCouponActivityDo[] newArray(int i) {
                return new ImExtensionCouponActivityDo[i];
            }
        };
    }

    public static DPObject[] toDPObjectArray(ImExtensionCouponActivityDo[] imExtensionCouponActivityDoArr) {
        // A null array and a zero-length array both give null, not an empty array.
        if (imExtensionCouponActivityDoArr == null || imExtensionCouponActivityDoArr.length <= 0) {
            return null;
        }
        DPObject[] dPObjectArr = new DPObject[imExtensionCouponActivityDoArr.length];
        int length = imExtensionCouponActivityDoArr.length;
        for (int i = 0; i < length; i++) {
            // Null slots are kept at the same index, so [a, null, b] becomes [a.toDPObject(),
            // null, b.toDPObject()] and the result has the input's length.
            if (imExtensionCouponActivityDoArr[i] != null) {
                dPObjectArr[i] = imExtensionCouponActivityDoArr[i].toDPObject();
            } else {
                dPObjectArr[i] = null;
            }
        }
        return dPObjectArr;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the written data holds only ints and strings, with no file descriptors
        // or other special contents.
        return 0;
    }

    // Reads fields keyed by hash until a non-positive tag ends the object
    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        // Fields missing from the stream keep whatever value they already had, so decoding into a
        // reused object can leave stale values behind.
        while (true) {
            int fieldTag = archiveEntry.nextFieldTag();
            // A positive tag means a field value follows. Zero or a negative tag ends this object.
            if (fieldTag > 0) {
                switch (fieldTag) {
                    case 2986:
                        this.bizType = archiveEntry.readString();
                        break;
                    case 8431:
                        this.activityEndDate = archiveEntry.readString();
                        break;
                    case 11651:
                        this.shopName = archiveEntry.readString();
                        break;
                    case 14948:
                        // Int fields are read with readInt and string fields with readString, so
                        // the value type in the stream must match the type chosen for that tag
                        // here.
                        this.imSendUnitType = archiveEntry.readInt();
                        break;
                    case 17502:
                        this.orderPresentPicUrl = archiveEntry.readString();
                        break;
                    case 18421:
                        this.couponDescription = archiveEntry.readString();
                        break;
                    case 22571:
                        this.activityRule = archiveEntry.readString();
                        break;
                    case 29970:
                        this.toShopPresentPicUrl = archiveEntry.readString();
                        break;
                    case 31070:
                        this.shopId = archiveEntry.readString();
                        break;
                    case 31747:
                        this.originalPrice = archiveEntry.readString();
                        break;
                    case 31958:
                        this.couponType = archiveEntry.readString();
                        break;
                    case 33089:
                        this.activityStatus = archiveEntry.readInt();
                        break;
                    case 33165:
                        this.couponDiscountAmount = archiveEntry.readString();
                        break;
                    case 33394:
                        this.orderPresent = archiveEntry.readString();
                        break;
                    case 33399:
                        this.activityBeginDate = archiveEntry.readString();
                        break;
                    case 38020:
                        this.activityDateStr = archiveEntry.readString();
                        break;
                    case 40637:
                        this.bizId = archiveEntry.readInt();
                        break;
                    case 47674:
                        this.toShopPresent = archiveEntry.readString();
                        break;
                    case 50613:
                        this.price = archiveEntry.readString();
                        break;
                    case 56036:
                        this.interestedNum = archiveEntry.readInt();
                        break;
                    case 56689:
                        this.gift = archiveEntry.readString();
                        break;
                    case 57212:
                        this.activityUrl = archiveEntry.readString();
                        break;
                    case 59951:
                        this.couponFullCutAmountRule = archiveEntry.readString();
                        break;
                    case 60943:
                        this.iconPicUrl = archiveEntry.readString();
                        break;
                    case 61625:
                        this.activityDesc = archiveEntry.readString();
                        break;
                    case 61780:
                        this.activityTitle = archiveEntry.readString();
                        break;
                    default:
                        // A tag this class does not list is passed to skipAny and the loop goes
                        // on, so a stream carrying extra fields still fills every known one.
                        archiveEntry.skipAny();
                        break;
                }
            } else {
                // Returning here stops at the end of this object, leaving the rest of the entry to
                // whoever called decode.
                return;
            }
        }
    }

    public DPObject toDPObject() {
        // The DPObject is named "ImExtensionCouponActivityDo" and its keys are spelled exactly as
        // written here: the first four start lowercase and the rest start uppercase, so anyone
        // reading the DPObject must use these spellings. Int fields go in through putInt and all
        // the others through putString.
        return new DPObject("ImExtensionCouponActivityDo").edit().putString("couponFullCutAmountRule", this.couponFullCutAmountRule).putString("couponDiscountAmount", this.couponDiscountAmount).putString("couponDescription", this.couponDescription).putString("couponType", this.couponType).putString("ActivityTitle", this.activityTitle).putString("ActivityEndDate", this.activityEndDate).putString("ActivityBeginDate", this.activityBeginDate).putInt("ImSendUnitType", this.imSendUnitType).putString("ShopId", this.shopId).putInt("ActivityStatus", this.activityStatus).putInt("InterestedNum", this.interestedNum).putString("Gift", this.gift).putString("Price", this.price).putString("OriginalPrice", this.originalPrice).putString("ActivityDateStr", this.activityDateStr).putString("ActivityUrl", this.activityUrl).putString("ActivityRule", this.activityRule).putString("ActivityDesc", this.activityDesc).putString("ShopName", this.shopName).putString("IconPicUrl", this.iconPicUrl).putString("OrderPresentPicUrl", this.orderPresentPicUrl).putString("OrderPresent", this.orderPresent).putString("ToShopPresentPicUrl", this.toShopPresentPicUrl).putString("ToShopPresent", this.toShopPresent).putString("BizType", this.bizType).putInt("BizId", this.bizId).generate();
    }

    public String toJson() {
        // Gson takes JSON names from the @SerializedName annotations, which match the field names
        // here, and by default leaves out the static DECODER and CREATOR. A new Gson instance is
        // built on every call.
        return new Gson().toJson(this);
    }

    // Each field is written as its hash tag followed by its value; -1 ends the list
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor switches on each tag, so this write order does not have to match
        // the order of its switch cases. For example, it reads 59951, matches that case, reads the
        // next string into couponFullCutAmountRule, and then reads the next tag.
        parcel.writeInt(59951);
        parcel.writeString(this.couponFullCutAmountRule);
        parcel.writeInt(33165);
        parcel.writeString(this.couponDiscountAmount);
        parcel.writeInt(18421);
        parcel.writeString(this.couponDescription);
        parcel.writeInt(31958);
        parcel.writeString(this.couponType);
        parcel.writeInt(61780);
        parcel.writeString(this.activityTitle);
        parcel.writeInt(8431);
        parcel.writeString(this.activityEndDate);
        parcel.writeInt(33399);
        parcel.writeString(this.activityBeginDate);
        parcel.writeInt(14948);
        // Int fields are written with writeInt and must be read back with readInt under the same
        // tag, or every value after it would be read at the wrong position.
        parcel.writeInt(this.imSendUnitType);
        parcel.writeInt(31070);
        parcel.writeString(this.shopId);
        parcel.writeInt(33089);
        parcel.writeInt(this.activityStatus);
        parcel.writeInt(56036);
        parcel.writeInt(this.interestedNum);
        parcel.writeInt(56689);
        parcel.writeString(this.gift);
        parcel.writeInt(50613);
        parcel.writeString(this.price);
        parcel.writeInt(31747);
        parcel.writeString(this.originalPrice);
        parcel.writeInt(38020);
        parcel.writeString(this.activityDateStr);
        parcel.writeInt(57212);
        parcel.writeString(this.activityUrl);
        parcel.writeInt(22571);
        parcel.writeString(this.activityRule);
        parcel.writeInt(61625);
        parcel.writeString(this.activityDesc);
        parcel.writeInt(11651);
        parcel.writeString(this.shopName);
        parcel.writeInt(60943);
        parcel.writeString(this.iconPicUrl);
        parcel.writeInt(17502);
        parcel.writeString(this.orderPresentPicUrl);
        parcel.writeInt(33394);
        parcel.writeString(this.orderPresent);
        parcel.writeInt(29970);
        parcel.writeString(this.toShopPresentPicUrl);
        parcel.writeInt(47674);
        parcel.writeString(this.toShopPresent);
        parcel.writeInt(2986);
        parcel.writeString(this.bizType);
        parcel.writeInt(40637);
        parcel.writeInt(this.bizId);
        // The closing -1 is not used as a tag by any field, so the reader treats it as the end of
        // the record. If it were left out, the reader would keep consuming whatever follows in the
        // Parcel.
        parcel.writeInt(-1);
    }

    /**
     * Leaves every string null and every int 0. DECODER.createInstance uses it, and Gson can use
     * it when building instances from JSON.
     */
    public ImExtensionCouponActivityDo() {
    }

    /**
     * Reached only through CREATOR.createFromParcel. It reads tag and value pairs in the format
     * writeToParcel produces until it meets the -1 terminator.
     */
    private ImExtensionCouponActivityDo(Parcel parcel) {
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                // The tag decides both which field is set and whether the value that follows is
                // read as a string or as an int.
                switch (readInt) {
                    case 2986:
                        this.bizType = parcel.readString();
                        break;
                    case 8431:
                        this.activityEndDate = parcel.readString();
                        break;
                    case 11651:
                        this.shopName = parcel.readString();
                        break;
                    case 14948:
                        this.imSendUnitType = parcel.readInt();
                        break;
                    case 17502:
                        this.orderPresentPicUrl = parcel.readString();
                        break;
                    case 18421:
                        this.couponDescription = parcel.readString();
                        break;
                    case 22571:
                        this.activityRule = parcel.readString();
                        break;
                    case 29970:
                        this.toShopPresentPicUrl = parcel.readString();
                        break;
                    case 31070:
                        this.shopId = parcel.readString();
                        break;
                    case 31747:
                        this.originalPrice = parcel.readString();
                        break;
                    case 31958:
                        this.couponType = parcel.readString();
                        break;
                    case 33089:
                        this.activityStatus = parcel.readInt();
                        break;
                    case 33165:
                        this.couponDiscountAmount = parcel.readString();
                        break;
                    case 33394:
                        this.orderPresent = parcel.readString();
                        break;
                    case 33399:
                        this.activityBeginDate = parcel.readString();
                        break;
                    case 38020:
                        this.activityDateStr = parcel.readString();
                        break;
                    case 40637:
                        this.bizId = parcel.readInt();
                        break;
                    case 47674:
                        this.toShopPresent = parcel.readString();
                        break;
                    case 50613:
                        this.price = parcel.readString();
                        break;
                    case 56036:
                        this.interestedNum = parcel.readInt();
                        break;
                    case 56689:
                        this.gift = parcel.readString();
                        break;
                    case 57212:
                        this.activityUrl = parcel.readString();
                        break;
                    case 59951:
                        this.couponFullCutAmountRule = parcel.readString();
                        break;
                    case 60943:
                        this.iconPicUrl = parcel.readString();
                        break;
                    case 61625:
                        this.activityDesc = parcel.readString();
                        break;
                    case 61780:
                        this.activityTitle = parcel.readString();
                        break;
                }
            } else {
                // Returns as soon as the terminator is read, so the Parcel's read position sits
                // just past this record's data.
                return;
            }
        }
    }
}

/*
 * Holds a set of public configuration fields and moves them between four formats: a tag-driven
 * archive stream read by decode, Android Parcels, DPObject and JSON. Each field has one numeric
 * tag that is used both as its archive case label and as its Parcel marker. writeToParcel emits
 * tag/value pairs ending in -1, and the private Parcel constructor reads pairs by tag until it
 * reaches that -1. toDPObject and toJson only read the fields, and nested models are converted
 * through their own DECODER, CREATOR or toDPObject.
 */
package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.a;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWShopConfigDetail implements Parcelable, a {
    /**
     * Archive factory for this model; decoding code asks it for an empty instance and then fills
     * that instance through decode.
     */
    public static final com.dianping.archive.b<OQWShopConfigDetail> DECODER = new com.dianping.archive.b<OQWShopConfigDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShopConfigDetail[] createArray(int size) {
            return new OQWShopConfigDetail[size];
        }

        @Override
        public OQWShopConfigDetail createInstance(int type) {
            // Every method in this file starts with this guard: when PatchProxy.isSupport accepts
            // the arguments, the call goes to PatchProxy.accessDispatch and its result is returned
            // instead of running the body below.
            Object[] objArr = {Integer.valueOf(type)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "1e70e96245c5b7266c3385488de078a4", 4611686018427387904L)) {
                return (OQWShopConfigDetail) PatchProxy.accessDispatch(objArr, this, redirect, false, "1e70e96245c5b7266c3385488de078a4");
            }
            // Only the type code 37815 yields a new empty instance; every other code returns null,
            // so callers must handle a null result for unrecognised types.
            if (type == 37815) {
                return new OQWShopConfigDetail();
            }
            return null;
        }
    };
    /**
     * Parcel factory; createFromParcel hands the whole Parcel to the private constructor, which
     * consumes tag/value pairs up to the -1 marker.
     */
    public static final Parcelable.Creator<OQWShopConfigDetail> CREATOR = new Parcelable.Creator<OQWShopConfigDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OQWShopConfigDetail createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "f5b8b5cf6e1ac06d8dbf57cf6c766955", 4611686018427387904L)) {
                return (OQWShopConfigDetail) PatchProxy.accessDispatch(objArr, this, redirect, false, "f5b8b5cf6e1ac06d8dbf57cf6c766955");
            }
            return new OQWShopConfigDetail(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public OQWShopConfigDetail[] newArray(int size) {
            return new OQWShopConfigDetail[size];
        }
    };
    /**
     * Static, so Gson leaves it out of toJson output by default and it is never written to a
     * Parcel.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("queueAppStartAd")
    public String queueAppStartAd;
    @SerializedName("queueAppStartAdLink")
    public String queueAppStartAdLink;
    @SerializedName("queueAutoResetConfig")
    public QueueOrderAutoResetConfig queueAutoResetConfig;
    @SerializedName("queueShopRecommandInfo")
    public QueueShopRecommandInfo queueShopRecommandInfo;
    @SerializedName("addMisEnable")
    public boolean addMisEnable;
    @SerializedName("broadcastList")
    public OQWBroadcastItem[] broadcastList;
    @SerializedName("broadcastSetting")
    public OQWBroadcastSetting broadcastSetting;
    @SerializedName("callNumberTimes")
    public int callNumberTimes;
    @SerializedName("displayWaitingTimeDetail")
    public OQWDisplayWaitingTimeDetail displayWaitingTimeDetail;
    @SerializedName("dpOpenApply")
    public OQWDpOpenApply dpOpenApply;
    @SerializedName("isMultiLoginOpen")
    public int isMultiLoginOpen;
    @SerializedName("isShowPromotion")
    public int isShowPromotion;
    @SerializedName("misId")
    public String misId;
    @SerializedName("oQWVipShopDetail")
    public OQWVipShopDetail oQWVipShopDetail;
    @SerializedName("onlineOrderConfig")
    public OnlineGetQueueOrderConfig onlineOrderConfig;
    @SerializedName("orderRemarks")
    public String[] orderRemarks;
    @SerializedName("qrCodeSwitchDetail")
    public QrCodeSwitchDetail qrCodeSwitchDetail;
    @SerializedName("queueSkipNum")
    public int queueSkipNum;
    @SerializedName("queueStartNum")
    public int queueStartNum;
    @SerializedName("shopFixQrcode")
    public String shopFixQrcode;
    @SerializedName("shopUrl")
    public String shopUrl;
    @SerializedName("showTableOnline")
    public boolean showTableOnline;
    @SerializedName("skipCallNum")
    public int skipCallNum;
    @SerializedName("tableZeroSet")
    public int tableZeroSet;
    @SerializedName("useWxPublic")
    public int useWxPublic;

    @Override // com.dianping.archive.a
    public void decode(com.dianping.archive.c decoder) throws ArchiveException {
        Object[] objArr = {decoder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "f6a31c234dd7184da29664c7a47b0a21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "f6a31c234dd7184da29664c7a47b0a21");
            return;
        }
        // Reads one tag per pass and stores the matching value, so the fields can arrive in any
        // order and a repeated tag lets its last value win.
        while (true) {
            int p = decoder.h();
            // A tag of zero or below ends decoding, and the method returns normally with whatever
            // fields have been set so far.
            if (p > 0) {
                switch (p) {
                    case 623:
                        // Array fields and nested objects are decoded through each element type's
                        // own DECODER, which keeps this class independent of their layouts.
                        this.broadcastList = decoder.b(OQWBroadcastItem.DECODER);
                        break;
                    case 3948:
                        this.isMultiLoginOpen = decoder.c();
                        break;
                    case 5872:
                        this.skipCallNum = decoder.c();
                        break;
                    case 7541:
                        this.qrCodeSwitchDetail = decoder.a(QrCodeSwitchDetail.DECODER);
                        break;
                    case 11418:
                        this.queueAppStartAdLink = decoder.f();
                        break;
                    case 12005:
                        this.displayWaitingTimeDetail = decoder.a(OQWDisplayWaitingTimeDetail.DECODER);
                        break;
                    case 13832:
                        this.queueSkipNum = decoder.c();
                        break;
                    case 22237:
                        this.queueStartNum = decoder.c();
                        break;
                    case 24501:
                        this.onlineOrderConfig = decoder.a(OnlineGetQueueOrderConfig.DECODER);
                        break;
                    case 24753:
                        this.queueAppStartAd = decoder.f();
                        break;
                    case 24784:
                        this.queueShopRecommandInfo = decoder.a(QueueShopRecommandInfo.DECODER);
                        break;
                    case 26448:
                        this.shopFixQrcode = decoder.f();
                        break;
                    case 31233:
                        this.queueAutoResetConfig = decoder.a(QueueOrderAutoResetConfig.DECODER);
                        break;
                    case 32172:
                        this.shopUrl = decoder.f();
                        break;
                    case 33244:
                        this.misId = decoder.f();
                        break;
                    case 34369:
                        this.addMisEnable = decoder.b();
                        break;
                    case 36478:
                        this.isShowPromotion = decoder.c();
                        break;
                    case 41472:
                        this.orderRemarks = decoder.j();
                        break;
                    case 44969:
                        this.oQWVipShopDetail = decoder.a(OQWVipShopDetail.DECODER);
                        break;
                    case 49799:
                        this.showTableOnline = decoder.b();
                        break;
                    case 50001:
                        this.tableZeroSet = decoder.c();
                        break;
                    case 50796:
                        this.callNumberTimes = decoder.c();
                        break;
                    case 53168:
                        this.useWxPublic = decoder.c();
                        break;
                    case 59252:
                        this.dpOpenApply = decoder.a(OQWDpOpenApply.DECODER);
                        break;
                    case 61512:
                        this.broadcastSetting = decoder.a(OQWBroadcastSetting.DECODER);
                        break;
                    // Tags not listed above are passed to decoder.g() and no field changes, so
                    // adding a new tag requires a new case here or that value is lost.
                    default:
                        decoder.g();
                        break;
                }
            } else {
                return;
            }
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Object[] objArr = {out, Integer.valueOf(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c097f41baea18e6b533885f2fd2c649d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "c097f41baea18e6b533885f2fd2c649d");
            return;
        }
        out.writeInt(49799);
        // Booleans go out as 1 or 0 and are read back as readInt() == 1, so any other value would
        // read as false.
        out.writeInt(this.showTableOnline ? 1 : 0);
        out.writeInt(50001);
        out.writeInt(this.tableZeroSet);
        out.writeInt(59252);
        // Nested models are written with writeParcelable, which may be null; the constructor reads
        // them back with a SingleClassLoader for the exact class.
        out.writeParcelable(this.dpOpenApply, flags);
        out.writeInt(26448);
        out.writeString(this.shopFixQrcode);
        out.writeInt(32172);
        out.writeString(this.shopUrl);
        out.writeInt(13832);
        out.writeInt(this.queueSkipNum);
        out.writeInt(22237);
        out.writeInt(this.queueStartNum);
        out.writeInt(36478);
        out.writeInt(this.isShowPromotion);
        out.writeInt(11418);
        out.writeString(this.queueAppStartAdLink);
        out.writeInt(24753);
        out.writeString(this.queueAppStartAd);
        out.writeInt(3948);
        out.writeInt(this.isMultiLoginOpen);
        out.writeInt(24501);
        out.writeParcelable(this.onlineOrderConfig, flags);
        out.writeInt(24784);
        out.writeParcelable(this.queueShopRecommandInfo, flags);
        out.writeInt(5872);
        out.writeInt(this.skipCallNum);
        out.writeInt(31233);
        out.writeParcelable(this.queueAutoResetConfig, flags);
        out.writeInt(41472);
        // writeStringArray and createStringArray form a matching pair, so the same null or array
        // state comes back on the other side.
        out.writeStringArray(this.orderRemarks);
        out.writeInt(61512);
        out.writeParcelable(this.broadcastSetting, flags);
        out.writeInt(7541);
        out.writeParcelable(this.qrCodeSwitchDetail, flags);
        out.writeInt(44969);
        out.writeParcelable(this.oQWVipShopDetail, flags);
        out.writeInt(53168);
        out.writeInt(this.useWxPublic);
        out.writeInt(12005);
        out.writeParcelable(this.displayWaitingTimeDetail, flags);
        out.writeInt(50796);
        out.writeInt(this.callNumberTimes);
        out.writeInt(623);
        // writeTypedArray pairs with createTypedArray(OQWBroadcastItem.CREATOR) in the
        // constructor; the two calls must stay matched.
        out.writeTypedArray(this.broadcastList, flags);
        out.writeInt(33244);
        out.writeString(this.misId);
        out.writeInt(34369);
        out.writeInt(this.addMisEnable ? 1 : 0);
        // The -1 marker ends the constructor's loop, which is why no field tag may be -1.
        out.writeInt(-1);
    }

    /**
     * Leaves every field at its Java default; used by DECODER before decode fills the instance.
     */
    public OQWShopConfigDetail() {
    }

    /**
     * Reads pairs until -1; for each tag the read call must match the write call used for that tag
     * in writeToParcel, or every later pair would be read out of step.
     */
    private OQWShopConfigDetail(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "4fbe61b9d6a73bb6c3691e1971d935a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "4fbe61b9d6a73bb6c3691e1971d935a8");
            return;
        }
        while (true) {
            int ln = in.readInt();
            if (ln == -1) {
                return;
            }
            // There is no default case, so a tag without a case changes no field.
            switch (ln) {
                case 623:
                    this.broadcastList = in.createTypedArray(OQWBroadcastItem.CREATOR);
                    break;
                case 3948:
                    this.isMultiLoginOpen = in.readInt();
                    break;
                case 5872:
                    this.skipCallNum = in.readInt();
                    break;
                case 7541:
                    this.qrCodeSwitchDetail = (QrCodeSwitchDetail) in.readParcelable(new SingleClassLoader(QrCodeSwitchDetail.class));
                    break;
                case 11418:
                    this.queueAppStartAdLink = in.readString();
                    break;
                case 12005:
                    this.displayWaitingTimeDetail = (OQWDisplayWaitingTimeDetail) in.readParcelable(new SingleClassLoader(OQWDisplayWaitingTimeDetail.class));
                    break;
                case 13832:
                    this.queueSkipNum = in.readInt();
                    break;
                case 22237:
                    this.queueStartNum = in.readInt();
                    break;
                case 24501:
                    this.onlineOrderConfig = (OnlineGetQueueOrderConfig) in.readParcelable(new SingleClassLoader(OnlineGetQueueOrderConfig.class));
                    break;
                case 24753:
                    this.queueAppStartAd = in.readString();
                    break;
                case 24784:
                    this.queueShopRecommandInfo = (QueueShopRecommandInfo) in.readParcelable(new SingleClassLoader(QueueShopRecommandInfo.class));
                    break;
                case 26448:
                    this.shopFixQrcode = in.readString();
                    break;
                case 31233:
                    this.queueAutoResetConfig = (QueueOrderAutoResetConfig) in.readParcelable(new SingleClassLoader(QueueOrderAutoResetConfig.class));
                    break;
                case 32172:
                    this.shopUrl = in.readString();
                    break;
                case 33244:
                    this.misId = in.readString();
                    break;
                case 34369:
                    // Example: a stored 1 gives true, and a stored 0 gives false.
                    this.addMisEnable = in.readInt() == 1;
                    break;
                case 36478:
                    this.isShowPromotion = in.readInt();
                    break;
                case 41472:
                    this.orderRemarks = in.createStringArray();
                    break;
                case 44969:
                    this.oQWVipShopDetail = (OQWVipShopDetail) in.readParcelable(new SingleClassLoader(OQWVipShopDetail.class));
                    break;
                case 49799:
                    this.showTableOnline = in.readInt() == 1;
                    break;
                case 50001:
                    this.tableZeroSet = in.readInt();
                    break;
                case 50796:
                    this.callNumberTimes = in.readInt();
                    break;
                case 53168:
                    this.useWxPublic = in.readInt();
                    break;
                case 59252:
                    this.dpOpenApply = (OQWDpOpenApply) in.readParcelable(new SingleClassLoader(OQWDpOpenApply.class));
                    break;
                case 61512:
                    this.broadcastSetting = (OQWBroadcastSetting) in.readParcelable(new SingleClassLoader(OQWBroadcastSetting.class));
                    break;
            }
        }
    }

    /**
     * Converts each element independently with toDPObject, keeping positions, so the result is the
     * same length as the input.
     */
    public static com.dianping.archive.DPObject[] toDPObjectArray(OQWShopConfigDetail[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "fe9cb7d277e1944ad4061ab05fb82ec0", 4611686018427387904L)) {
            return (com.dianping.archive.DPObject[]) PatchProxy.accessDispatch(objArr, null, redirect, true, "fe9cb7d277e1944ad4061ab05fb82ec0");
        }
        // Both a null input and an empty input return null rather than an empty array, so callers
        // must check for null.
        if (array == null || array.length <= 0) {
            return null;
        }
        com.dianping.archive.DPObject[] objects = new com.dianping.archive.DPObject[array.length];
        int length = array.length;
        for (int i = 0; i < length; i++) {
            // Null elements stay null at the same index; for example, [x, null] becomes
            // [x.toDPObject(), null].
            if (array[i] != null) {
                objects[i] = array[i].toDPObject();
            } else {
                objects[i] = null;
            }
        }
        return objects;
    }

    /**
     * Builds a DPObject named OQWShopConfigDetail with one key per field; nested models and the
     * broadcast list are converted recursively, and a null nested model is stored as null.
     */
    public com.dianping.archive.DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "1c03a203db776065d4c9d5aac7c6eb98", 4611686018427387904L)) {
            return (com.dianping.archive.DPObject) PatchProxy.accessDispatch(objArr, this, redirect, false, "1c03a203db776065d4c9d5aac7c6eb98");
        }
        // Key spelling is not uniform: the first eight keys start lower-case (showTableOnline to
        // isShowPromotion), and the rest start upper-case (QueueAppStartAdLink onward), so readers
        // must use these exact strings.
        return new com.dianping.archive.DPObject("OQWShopConfigDetail").b().b("showTableOnline", this.showTableOnline).b("tableZeroSet", this.tableZeroSet).b("dpOpenApply", this.dpOpenApply == null ? null : this.dpOpenApply.toDPObject()).b("shopFixQrcode", this.shopFixQrcode).b("shopUrl", this.shopUrl).b("queueSkipNum", this.queueSkipNum).b("queueStartNum", this.queueStartNum).b("isShowPromotion", this.isShowPromotion).b("QueueAppStartAdLink", this.queueAppStartAdLink).b("QueueAppStartAd", this.queueAppStartAd).b("IsMultiLoginOpen", this.isMultiLoginOpen).b("OnlineOrderConfig", this.onlineOrderConfig == null ? null : this.onlineOrderConfig.toDPObject()).b("QueueShopRecommandInfo", this.queueShopRecommandInfo == null ? null : this.queueShopRecommandInfo.toDPObject()).b("SkipCallNum", this.skipCallNum).b("QueueAutoResetConfig", this.queueAutoResetConfig == null ? null : this.queueAutoResetConfig.toDPObject()).putStringArray("OrderRemarks", this.orderRemarks).b("BroadcastSetting", this.broadcastSetting == null ? null : this.broadcastSetting.toDPObject()).b("QrCodeSwitchDetail", this.qrCodeSwitchDetail == null ? null : this.qrCodeSwitchDetail.toDPObject()).b("OQWVipShopDetail", this.oQWVipShopDetail == null ? null : this.oQWVipShopDetail.toDPObject()).b("UseWxPublic", this.useWxPublic).b("DisplayWaitingTimeDetail", this.displayWaitingTimeDetail != null ? this.displayWaitingTimeDetail.toDPObject() : null).b("CallNumberTimes", this.callNumberTimes).b("BroadcastList", OQWBroadcastItem.toDPObjectArray(this.broadcastList)).b("MisId", this.misId).b("AddMisEnable", this.addMisEnable).a();
    }

    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "fb67282bfa313686587b62eb5d0f4817", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, redirect, false, "fb67282bfa313686587b62eb5d0f4817");
        }
        // With Gson's default settings, null fields are left out of the output, so a missing key
        // means null rather than an empty value.
        return new Gson().toJson(this);
    }
}

package com.dianping.horai.mapimodel;

import com.dianping.model.SingleClassLoader;
import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.Archivable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QueueOrderAutoResetConfig implements Parcelable, Archivable {
    /**
     * Static hook passed to every PatchProxy check in the outer class; the nested classes and the
     * anonymous DECODER and CREATOR objects each declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serialized by Gson as autoReset; in Parcels it travels as int 1 or 0 after tag 59047, and in
     * archives it is read with readBoolean under member 59047.
     */
    @SerializedName("autoReset")
    public boolean autoReset;

    /**
     * Tag 26692 marks this array in both the Parcel stream and the archive; a null array passes
     * through writeStringArray and createStringArray as null and is given to putStringArray
     * unchanged.
     */
    @SerializedName("resetTimes")
    public String[] resetTimes;

    /**
     * Reads members until readMemberHash returns zero or a negative value, assigning each
     * recognized member and calling skipAny on any other. Members may arrive in any order, a
     * member that appears twice leaves its last value, and fields absent from the archive keep
     * what they had, false and null on a fresh instance.
     */
    @Override
    public void decode(ArchiveReader archiveReader) throws ArchiveException {
        if (!PatchProxy.isSupport(new Object[]{archiveReader}, this, changeQuickRedirect, false, "5d2a916506dfe24972ea70747be9d786", 4611686018427387904L)){
            int t;
            while (true) {
                t = archiveReader.readMemberHash();
                if (t > 0) {
                    // These case values must match the member numbers found in incoming archives;
                    // writeToParcel reuses the same numbers as Parcel tags, but the two streams
                    // are read separately.
                    switch (t) {
                        case 26692:
                            this.resetTimes = archiveReader.readStringArray();
                            continue;
                        case 59047:
                            this.autoReset = archiveReader.readBoolean();
                            continue;
                        default:
                            // skipAny consumes the value of an unrecognized member so the
                            // following readMemberHash starts at the next member rather than
                            // inside that value.
                            archiveReader.skipAny();
                            continue;
                    }
                } else {
                    // A non-positive hash ends this object, so decode returns with whatever fields
                    // have been set so far.
                    return;
                }
            }
        }else {
            PatchProxy.accessDispatch(new Object[]{archiveReader}, this, changeQuickRedirect, false, "5d2a916506dfe24972ea70747be9d786");
        }
    }

    /**
     * Factory given to ArchiveReader.readObject, as OQWShopConfigDetail.decode does, to obtain
     * instances of this class for archived data.
     */
    public static final ArchiveDecoder<QueueOrderAutoResetConfig> DECODER = new ArchiveDecoder<QueueOrderAutoResetConfig>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Accepts only type 22184: createInstance(22184) returns a new empty instance, while 22185
        // or any other number returns null.
        @Override
        public QueueOrderAutoResetConfig createInstance(int type) {
            if(PatchProxy.isSupport(new Object[]{new Integer(type)},this,changeQuickRedirect,false,"ecf3957d40dee81f2a5e4b1aac7bcafd", 4611686018427387904L)){
                return (QueueOrderAutoResetConfig) PatchProxy.accessDispatch(new Object[]{new Integer(type)},this,changeQuickRedirect,false,"ecf3957d40dee81f2a5e4b1aac7bcafd");
            }
            return type == 22184 ? new QueueOrderAutoResetConfig() : null;
        }

        // Allocates an array of the requested length with every slot null, for reads of arrays of
        // this type.
        @Override
        public QueueOrderAutoResetConfig[] createArray(int size) {
            return new QueueOrderAutoResetConfig[size];
        }
    };

    /**
     * Writes each field as an int tag followed by its value, then -1 as the end marker that stops
     * the Parcel constructor's loop; for autoReset=true and resetTimes={"x"} the stream is 59047,
     * 1, 26692, the string array, -1. Every tag written here needs a matching case in the
     * constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (!PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, "1d9cc94f3f8e8d44d99845764f206238", 4611686018427387904L)) {
            // Tag order is a convention only, because the reader looks up each tag independently
            // of its position.
            parcel.writeInt(59047);
            parcel.writeInt(this.autoReset ? 1 : 0);
            parcel.writeInt(26692);
            parcel.writeStringArray(this.resetTimes);
            // The terminator must come last; the reader returns as soon as it reads -1, so
            // anything written after it would not be read by this class.
            parcel.writeInt(-1);
        }else {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, "1d9cc94f3f8e8d44d99845764f206238");
        }
    }

    /**
     * Parcelable entry point used when a Parcel is unmarshalled, including nested reads from
     * OQWShopConfigDetail through readParcelable; it builds the object through the private Parcel
     * constructor unless PatchProxy takes the call.
     */
    public static final Parcelable.Creator<QueueOrderAutoResetConfig> CREATOR = new Parcelable.Creator<QueueOrderAutoResetConfig>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public QueueOrderAutoResetConfig createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect,
                    false, "3b0c344cd1efeeffc5ee1c704f37647f", 4611686018427387904L)) {
                return (QueueOrderAutoResetConfig) PatchProxy.accessDispatch(
                        new Object[]{in}, this, changeQuickRedirect, false,
                        "3b0c344cd1efeeffc5ee1c704f37647f");
            } else {
                return new QueueOrderAutoResetConfig(in);
            }
        }

        // Returns an array of the given size with every slot null, for typed array reads.
        @Override
        public QueueOrderAutoResetConfig[] newArray(int size) {
            return new QueueOrderAutoResetConfig[size];
        }
    };

    /**
     * Returns 0, reporting no special contents such as file descriptors in this object's Parcel
     * form.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Reads int tags until -1 and fills the field each tag names; tag 59047 reads one int and
     * treats only 1 as true, so 0 or any other number gives false, and tag 26692 reads the array
     * written by writeStringArray, null included. Fields whose tags never appear keep false and
     * null.
     */
    private QueueOrderAutoResetConfig(Parcel in) {
        if (!PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "00a9255324b29d37e1ec2ea580cce6fb", 4611686018427387904L)){
            int m;
            while (true) {
                // Each pass reads one tag; the value that follows it is read inside the matching
                // case.
                m = in.readInt();
                if (m == -1) {
                    return;
                }
                switch (m) {
                    case 26692:
                        this.resetTimes = in.createStringArray();
                        continue;
                    case 59047:
                        this.autoReset = in.readInt() == 1;
                        continue;
                    default:
                        continue;
                }
            }
        }else {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "00a9255324b29d37e1ec2ea580cce6fb");
        }


    }

    /**
     * No-argument constructor used by DECODER.createInstance; both fields start as false and null.
     */
    public QueueOrderAutoResetConfig() {
    }

    /**
     * 将对象转换成DPObject
     */
    public static com.dianping.archive.DPObject[] toDPObjectArray(QueueOrderAutoResetConfig[] array) {
        // Returns null rather than an empty array when the input is null or has no elements;
        // otherwise converts position by position and keeps null elements as null, so {a, null}
        // becomes {a.toDPObject(), null} of the same length.
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true , "b4f2cb174eaa659f7ed9a7e4ac695b2e", 4611686018427387904L)) {
            return (com.dianping.archive.DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null , changeQuickRedirect, true , "b4f2cb174eaa659f7ed9a7e4ac695b2e");
        }
        if(array == null || array.length <= 0){
            return null;
        }
        com.dianping.archive.DPObject[] objects = new com.dianping.archive.DPObject[array.length];
        for (int i = 0, size = array.length; i < size; i++) {
            if (array[i] != null ){
                objects[i] = array[i].toDPObject();
            }else{
                objects[i] = null;
            }
        }
        return objects;
    }

    /**
     * 解析成DPObject
     */
    public com.dianping.archive.DPObject toDPObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8deb35950b1439d422d11be0d4e8d2f2", 4611686018427387904L)) {
            return (com.dianping.archive.DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8deb35950b1439d422d11be0d4e8d2f2");
        }
        // Builds a DPObject named QueueOrderAutoResetConfig with the lowercase keys autoReset and
        // resetTimes, unlike the capitalized keys OQWShopConfigDetail.toDPObject uses for its own
        // fields; code reading this DPObject has to use these exact names.
        com.dianping.archive.DPObject.Builder builder = new com.dianping.archive.DPObject("QueueOrderAutoResetConfig").newBuilder();
        builder.putBoolean("autoReset", this.autoReset);
        builder.putStringArray("resetTimes", this.resetTimes);
        return builder.build();
    }

    /**
     * 解析内部参数成json
     *
     * @return json
     */
    public String toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1e505f3b57780bb293dbabe3dbff4dd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1e505f3b57780bb293dbabe3dbff4dd");
        }
        // Gson writes the fields under their @SerializedName names and, by default, leaves out the
        // static changeQuickRedirect and any field whose value is null.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Shop configuration that groups int, boolean and string settings with nested sub-models,
     * including a QueueOrderAutoResetConfig; each of its archive, Parcel, DPObject and JSON forms
     * recurses into the nested models' own DECODER, CREATOR, toDPObject and Gson mapping.
     */
    public static class OQWShopConfigDetail implements Parcelable, Archivable {
        /**
         * Patch hook for this nested class only, separate from the outer class's field of the same
         * name.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("broadcastSetting")
        public OQWBroadcastSetting broadcastSetting;

        @SerializedName("useWxPublic")
        public int useWxPublic;

        @SerializedName("callNumberTimes")
        public int callNumberTimes;

        @SerializedName("oQWVipShopDetail")
        public OQWVipShopDetail oQWVipShopDetail;

        @SerializedName("orderRemarks")
        public String[] orderRemarks;

        /**
         * Carried in Parcels as int 1 or 0 after tag 34369 and read from archives with
         * readBoolean.
         */
        @SerializedName("addMisEnable")
        public boolean addMisEnable;

        @SerializedName("misId")
        public String misId;

        /**
         * Nested auto-reset settings: archive member 31233, Parcel tag 31233 via writeParcelable,
         * and DPObject key QueueAutoResetConfig through that class's toDPObject when non-null.
         */
        @SerializedName("queueAutoResetConfig")
        public QueueOrderAutoResetConfig queueAutoResetConfig;

        @SerializedName("queueShopRecommandInfo")
        public QueueShopRecommandInfo queueShopRecommandInfo;

        @SerializedName("onlineOrderConfig")
        public OnlineGetQueueOrderConfig onlineOrderConfig;

        @SerializedName("displayWaitingTimeDetail")
        public OQWDisplayWaitingTimeDetail displayWaitingTimeDetail;

        @SerializedName("qrCodeSwitchDetail")
        public QrCodeSwitchDetail qrCodeSwitchDetail;

        @SerializedName("skipCallNum")
        public int skipCallNum;

        @SerializedName("isMultiLoginOpen")
        public int isMultiLoginOpen;

        /**
         * Typed item array: written with writeTypedArray, rebuilt with
         * createTypedArray(OQWBroadcastItem.CREATOR), and converted through
         * OQWBroadcastItem.toDPObjectArray.
         */
        @SerializedName("broadcastList")
        public OQWBroadcastItem[] broadcastList;

        /**
         * Same member loop as the outer decode: nested models are built by readObject with each
         * type's DECODER, the item array by readArray, and unknown members are skipped with
         * skipAny. A member missing from the archive leaves its field null, 0 or false on a fresh
         * instance.
         */
        public void decode(ArchiveReader archiveReader) throws ArchiveException {
            if (!PatchProxy.isSupport(new Object[]{archiveReader}, this, changeQuickRedirect, false, "a5b7e85b6047702a269c1687f5c6675f", 4611686018427387904L)){
                int t;
                while (true) {
                    t = archiveReader.readMemberHash();
                    if (t > 0) {
                        switch (t) {
                            case 623:
                                // readArray is given OQWBroadcastItem.DECODER, the decoder that
                                // supplies that item type's instances and arrays.
                                this.broadcastList = archiveReader.readArray(OQWBroadcastItem.DECODER);
                                continue;
                            case 3948:
                                this.isMultiLoginOpen = archiveReader.readInt();
                                continue;
                            case 5872:
                                this.skipCallNum = archiveReader.readInt();
                                continue;
                            case 7541:
                                this.qrCodeSwitchDetail = archiveReader.readObject(QrCodeSwitchDetail.DECODER);
                                continue;
                            case 12005:
                                this.displayWaitingTimeDetail = archiveReader.readObject(OQWDisplayWaitingTimeDetail.DECODER);
                                continue;
                            case 24501:
                                this.onlineOrderConfig = archiveReader.readObject(OnlineGetQueueOrderConfig.DECODER);
                                continue;
                            case 24784:
                                this.queueShopRecommandInfo = archiveReader.readObject(QueueShopRecommandInfo.DECODER);
                                continue;
                            case 31233:
                                // Reuses QueueOrderAutoResetConfig.DECODER, so any change to that
                                // class's member numbers affects how this field is read.
                                this.queueAutoResetConfig = archiveReader.readObject(QueueOrderAutoResetConfig.DECODER);
                                continue;
                            case 33244:
                                this.misId = archiveReader.readString();
                                continue;
                            case 34369:
                                this.addMisEnable = archiveReader.readBoolean();
                                continue;
                            case 41472:
                                this.orderRemarks = archiveReader.readStringArray();
                                continue;
                            case 44969:
                                this.oQWVipShopDetail = archiveReader.readObject(OQWVipShopDetail.DECODER);
                                continue;
                            case 50796:
                                this.callNumberTimes = archiveReader.readInt();
                                continue;
                            case 53168:
                                this.useWxPublic = archiveReader.readInt();
                                continue;
                            case 61512:
                                this.broadcastSetting = archiveReader.readObject(OQWBroadcastSetting.DECODER);
                                continue;
                            default:
                                archiveReader.skipAny();
                                continue;
                        }
                    }else {
                        // Stops at the first non-positive member hash and leaves the remaining
                        // fields as they are.
                        return;
                    }
                }
            }else {
                PatchProxy.accessDispatch(new Object[]{archiveReader}, this, changeQuickRedirect, false, "a5b7e85b6047702a269c1687f5c6675f");
            }

        }

        public static final ArchiveDecoder<OQWShopConfigDetail> DECODER = new ArchiveDecoder<OQWShopConfigDetail>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Builds an instance only for type 37815; any other type gives null.
            @Override
            public OQWShopConfigDetail createInstance(int type) {
                if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect,
                        false, "93292045e1ff1a1becbaa02f85870c6c", 4611686018427387904L)) {
                    return (OQWShopConfigDetail) PatchProxy.accessDispatch(
                            new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
                            "93292045e1ff1a1becbaa02f85870c6c");
                }
                return type == 37815 ? new OQWShopConfigDetail() : null;
            }

            @Override
            public OQWShopConfigDetail[] createArray(int size) {
                return new OQWShopConfigDetail[size];
            }
        };

        /**
         * Writes fifteen tagged values and the -1 terminator in an order unlike the field order;
         * the constructor dispatches on tags, so order is free, but each tag here must equal its
         * case there. Nested models go through writeParcelable, which records the class name and
         * lets a null field travel as null.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            if (!PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, "ad65e4b40092b60f64c21057b3fbb280", 4611686018427387904L)) {
                parcel.writeInt(3948);
                parcel.writeInt(this.isMultiLoginOpen);
                parcel.writeInt(24501);
                parcel.writeParcelable(this.onlineOrderConfig, flags);
                parcel.writeInt(24784);
                parcel.writeParcelable(this.queueShopRecommandInfo, flags);
                parcel.writeInt(5872);
                parcel.writeInt(this.skipCallNum);
                parcel.writeInt(31233);
                // Writes the nested settings with their own tagged stream and -1 terminator; the
                // read side gets them back through readParcelable and
                // QueueOrderAutoResetConfig.CREATOR.
                parcel.writeParcelable(this.queueAutoResetConfig, flags);
                parcel.writeInt(41472);
                parcel.writeStringArray(this.orderRemarks);
                parcel.writeInt(61512);
                parcel.writeParcelable(this.broadcastSetting, flags);
                parcel.writeInt(7541);
                parcel.writeParcelable(this.qrCodeSwitchDetail, flags);
                parcel.writeInt(44969);
                parcel.writeParcelable(this.oQWVipShopDetail, flags);
                parcel.writeInt(53168);
                parcel.writeInt(this.useWxPublic);
                parcel.writeInt(12005);
                parcel.writeParcelable(this.displayWaitingTimeDetail, flags);
                parcel.writeInt(50796);
                parcel.writeInt(this.callNumberTimes);
                parcel.writeInt(623);
                // writeTypedArray writes elements without their class names, so the reader has to
                // name the element type, as createTypedArray(OQWBroadcastItem.CREATOR) does in the
                // constructor.
                parcel.writeTypedArray(this.broadcastList, flags);
                parcel.writeInt(33244);
                parcel.writeString(this.misId);
                parcel.writeInt(34369);
                parcel.writeInt(this.addMisEnable ? 1 : 0);
                // End marker; it must stay after every tagged value.
                parcel.writeInt(-1);
            }else {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, "ad65e4b40092b60f64c21057b3fbb280");
            }

        }

        public static final Parcelable.Creator<OQWShopConfigDetail> CREATOR = new Parcelable.Creator<OQWShopConfigDetail>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public OQWShopConfigDetail createFromParcel(Parcel in) {
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect,
                        false, "a79e0f1f4f97778e88a475c49a7eda77", 4611686018427387904L)) {
                    return (OQWShopConfigDetail) PatchProxy.accessDispatch(
                            new Object[]{in}, this, changeQuickRedirect, false,
                            "a79e0f1f4f97778e88a475c49a7eda77");
                } else {
                    return new OQWShopConfigDetail(in);
                }
            }

            @Override
            public OQWShopConfigDetail[] newArray(int size) {
                return new OQWShopConfigDetail[size];
            }
        };

        /**
         * Returns 0, reporting no special contents such as file descriptors.
         */
        public int describeContents() {
            return 0;
        }

        /**
         * Reads tag and value pairs until -1. Each nested model is read with readParcelable and a
         * SingleClassLoader built for that model's class, then cast to the field type.
         */
        private OQWShopConfigDetail(Parcel in) {
            if (!PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "2c2bcf5ba5a7504dc33bb807b5887403", 4611686018427387904L)){
                int m;
                while (true) {
                    m = in.readInt();
                    if (m == -1) {
                        return;
                    }
                    switch (m) {
                        case 623:
                            this.broadcastList = in.createTypedArray(OQWBroadcastItem.CREATOR);
                            continue;
                        case 3948:
                            this.isMultiLoginOpen = in.readInt();
                            continue;
                        case 5872:
                            this.skipCallNum = in.readInt();
                            continue;
                        case 7541:
                            this.qrCodeSwitchDetail = (QrCodeSwitchDetail) in.readParcelable(new SingleClassLoader(QrCodeSwitchDetail.class));
                            continue;
                        case 12005:
                            this.displayWaitingTimeDetail = (OQWDisplayWaitingTimeDetail) in.readParcelable(new SingleClassLoader(OQWDisplayWaitingTimeDetail.class));
                            continue;
                        case 24501:
                            this.onlineOrderConfig = (OnlineGetQueueOrderConfig) in.readParcelable(new SingleClassLoader(OnlineGetQueueOrderConfig.class));
                            continue;
                        case 24784:
                            this.queueShopRecommandInfo = (QueueShopRecommandInfo) in.readParcelable(new SingleClassLoader(QueueShopRecommandInfo.class));
                            continue;
                        case 31233:
                            // Reads back what writeToParcel wrote for queueAutoResetConfig; that
                            // nested stream ends in its own -1, consumed by the nested constructor
                            // before this loop reads its next tag.
                            this.queueAutoResetConfig = (QueueOrderAutoResetConfig) in.readParcelable(new SingleClassLoader(QueueOrderAutoResetConfig.class));
                            continue;
                        case 33244:
                            this.misId = in.readString();
                            continue;
                        case 34369:
                            // Only the int 1 becomes true, matching the 1 or 0 written for
                            // addMisEnable.
                            this.addMisEnable = in.readInt() == 1;
                            continue;
                        case 41472:
                            this.orderRemarks = in.createStringArray();
                            continue;
                        case 44969:
                            this.oQWVipShopDetail = (OQWVipShopDetail) in.readParcelable(new SingleClassLoader(OQWVipShopDetail.class));
                            continue;
                        case 50796:
                            this.callNumberTimes = in.readInt();
                            continue;
                        case 53168:
                            this.useWxPublic = in.readInt();
                            continue;
                        case 61512:
                            this.broadcastSetting = (OQWBroadcastSetting) in.readParcelable(new SingleClassLoader(OQWBroadcastSetting.class));
                            continue;
                        default:
                            continue;
                    }
                }
            }else {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "2c2bcf5ba5a7504dc33bb807b5887403");
            }

        }

        /**
         * No-argument constructor used by DECODER.createInstance; nested references and arrays
         * start null and numbers at 0.
         */
        public OQWShopConfigDetail() {
        }

        /**
         * 将对象转换成DPObject
         */
        public static com.dianping.archive.DPObject[] toDPObjectArray(OQWShopConfigDetail[] array) {
            // Same contract as the outer toDPObjectArray: null or empty input gives null, and null
            // entries stay null at their positions.
            if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true , "b9156068784401e8075ccfb710dfff4a", 4611686018427387904L)) {
                return (com.dianping.archive.DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null , changeQuickRedirect, true , "b9156068784401e8075ccfb710dfff4a");
            }
            if(array == null || array.length <= 0){
                return null;
            }
            com.dianping.archive.DPObject[] objects = new com.dianping.archive.DPObject[array.length];
            for (int i = 0, size = array.length; i < size; i++) {
                if (array[i] != null ){
                    objects[i] = array[i].toDPObject();
                }else{
                    objects[i] = null;
                }
            }
            return objects;
        }

        /**
         * 解析成DPObject
         */
        public com.dianping.archive.DPObject toDPObject() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b8526b0190ca644e695dd77c48acbb8", 4611686018427387904L)) {
                return (com.dianping.archive.DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b8526b0190ca644e695dd77c48acbb8");
            }
            // Uses capitalized keys such as IsMultiLoginOpen for isMultiLoginOpen. Each nested
            // model is converted through its own toDPObject only when non-null, so a null field is
            // stored as a null object instead of causing a call on null.
            com.dianping.archive.DPObject.Builder builder = new com.dianping.archive.DPObject("OQWShopConfigDetail").newBuilder();
            builder.putInt("IsMultiLoginOpen", this.isMultiLoginOpen);
            builder.putObject("OnlineOrderConfig", this.onlineOrderConfig == null ? null : this.onlineOrderConfig.toDPObject());
            builder.putObject("QueueShopRecommandInfo", this.queueShopRecommandInfo == null ? null : this.queueShopRecommandInfo.toDPObject());
            builder.putInt("SkipCallNum", this.skipCallNum);
            builder.putObject("QueueAutoResetConfig", this.queueAutoResetConfig == null ? null : this.queueAutoResetConfig.toDPObject());
            builder.putStringArray("OrderRemarks", this.orderRemarks);
            builder.putObject("BroadcastSetting", this.broadcastSetting == null ? null : this.broadcastSetting.toDPObject());
            builder.putObject("QrCodeSwitchDetail", this.qrCodeSwitchDetail == null ? null : this.qrCodeSwitchDetail.toDPObject());
            builder.putObject("OQWVipShopDetail", this.oQWVipShopDetail == null ? null : this.oQWVipShopDetail.toDPObject());
            builder.putInt("UseWxPublic", this.useWxPublic);
            builder.putObject("DisplayWaitingTimeDetail", this.displayWaitingTimeDetail == null ? null : this.displayWaitingTimeDetail.toDPObject());
            builder.putInt("CallNumberTimes", this.callNumberTimes);
            // The array is passed as is; what this key receives for a null or empty array is
            // whatever OQWBroadcastItem.toDPObjectArray returns for it.
            builder.putArray("BroadcastList", com.dianping.horai.mapimodel.OQWBroadcastItem.toDPObjectArray(this.broadcastList));
            builder.putString("MisId", this.misId);
            builder.putBoolean("AddMisEnable", this.addMisEnable);
            return builder.build();
        }

        /**
         * 解析内部参数成json
         *
         * @return json
         */
        public String toJson() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fc59d3de4ed645a4354277ef1ac1350", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fc59d3de4ed645a4354277ef1ac1350");
            }
            // Gson recurses into the nested model fields and arrays, naming each by its
            // @SerializedName, and by default leaves out fields that are null.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    /**
     * Multi-login configuration response: adds masterIp to the statusCode and errorDescription
     * fields it inherits through OQWResponse, and carries all three through archives, Parcels,
     * DPObjects and JSON.
     */
    public static class OQWMultiLoginCfgReponse extends OQWResponse {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("masterIp")
        public String masterIp;

        /**
         * Reads the inherited statusCode and errorDescription in the same member loop as masterIp,
         * so those superclass fields are filled here without any call to a superclass decode.
         */
        public void decode(ArchiveReader archiveReader) throws ArchiveException {
            if (!PatchProxy.isSupport(new Object[]{archiveReader}, this, changeQuickRedirect, false, "5eb78a43a0e23852804a913dfe126c68", 4611686018427387904L)){
                int t;
                while (true) {
                    t = archiveReader.readMemberHash();
                    if (t > 0) {
                        switch (t) {
                            case 141:
                                this.statusCode = archiveReader.readInt();
                                continue;
                            case 37775:
                                this.masterIp = archiveReader.readString();
                                continue;
                            case 45472:
                                this.errorDescription = archiveReader.readString();
                                continue;
                            default:
                                archiveReader.skipAny();
                                continue;
                        }
                    }else {
                        return;
                    }
                }
            }else {
                PatchProxy.accessDispatch(new Object[]{archiveReader}, this, changeQuickRedirect, false, "5eb78a43a0e23852804a913dfe126c68");
            }

        }

        public static final ArchiveDecoder<OQWMultiLoginCfgReponse> DECODER = new ArchiveDecoder<OQWMultiLoginCfgReponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Creates an instance only for type 28318; any other type gives null.
            @Override
            public OQWMultiLoginCfgReponse createInstance(int type) {
                if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect,
                        false, "74cd4a6b53c0cadbce47eba5a426d851", 4611686018427387904L)) {
                    return (OQWMultiLoginCfgReponse) PatchProxy.accessDispatch(
                            new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
                            "74cd4a6b53c0cadbce47eba5a426d851");
                }
                return type == 28318 ? new OQWMultiLoginCfgReponse() : null;
            }

            @Override
            public OQWMultiLoginCfgReponse[] createArray(int size) {
                return new OQWMultiLoginCfgReponse[size];
            }
        };

        /**
         * Writes statusCode, errorDescription and masterIp as tagged values closed by -1; with
         * statusCode=200, errorDescription=null and masterIp="m" the stream is 141, 200, 45472, a
         * null string, 37775, "m", -1.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            if (!PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, "d8b955727e4a3dda5909457ab99232e6", 4611686018427387904L)) {
                parcel.writeInt(141);
                parcel.writeInt(this.statusCode);
                parcel.writeInt(45472);
                parcel.writeString(this.errorDescription);
                parcel.writeInt(37775);
                parcel.writeString(this.masterIp);
                parcel.writeInt(-1);
            }else {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, "d8b955727e4a3dda5909457ab99232e6");
            }

        }

        public static final Parcelable.Creator<OQWMultiLoginCfgReponse> CREATOR = new Parcelable.Creator<OQWMultiLoginCfgReponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public OQWMultiLoginCfgReponse createFromParcel(Parcel in) {
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect,
                        false, "d69474e074244db6cdcfdaeb3365817e", 4611686018427387904L)) {
                    return (OQWMultiLoginCfgReponse) PatchProxy.accessDispatch(
                            new Object[]{in}, this, changeQuickRedirect, false,
                            "d69474e074244db6cdcfdaeb3365817e");
                } else {
                    return new OQWMultiLoginCfgReponse(in);
                }
            }

            @Override
            public OQWMultiLoginCfgReponse[] newArray(int size) {
                return new OQWMultiLoginCfgReponse[size];
            }
        };

        /**
         * Returns 0, reporting no special contents such as file descriptors.
         */
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the three tags written by writeToParcel until -1; a tag that never appears leaves
         * statusCode at 0 or the string null.
         */
        private OQWMultiLoginCfgReponse(Parcel in) {
            if (!PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "be62fa6bf857a7ab6a7a2e47d546e79b", 4611686018427387904L)){
                int m;
                while (true) {
                    m = in.readInt();
                    if (m == -1) {
                        return;
                    }
                    switch (m) {
                        case 141:
                            this.statusCode = in.readInt();
                            continue;
                        case 37775:
                            this.masterIp = in.readString();
                            continue;
                        case 45472:
                            this.errorDescription = in.readString();
                            continue;
                        default:
                            continue;
                    }
                }
            }else {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "be62fa6bf857a7ab6a7a2e47d546e79b");
            }


        }

        /**
         * No-argument constructor used by DECODER.createInstance.
         */
        public OQWMultiLoginCfgReponse() {
        }

        /**
         * 将对象转换成DPObject
         */
        public static com.dianping.archive.DPObject[] toDPObjectArray(OQWMultiLoginCfgReponse[] array) {
            // Null or empty input returns null; otherwise each element is converted at its own
            // position and null elements stay null.
            if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true , "250fff78c1a6ed99f01984a28a8b63bf", 4611686018427387904L)) {
                return (com.dianping.archive.DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null , changeQuickRedirect, true , "250fff78c1a6ed99f01984a28a8b63bf");
            }
            if(array == null || array.length <= 0){
                return null;
            }
            com.dianping.archive.DPObject[] objects = new com.dianping.archive.DPObject[array.length];
            for (int i = 0, size = array.length; i < size; i++) {
                if (array[i] != null ){
                    objects[i] = array[i].toDPObject();
                }else{
                    objects[i] = null;
                }
            }
            return objects;
        }

        /**
         * 解析成DPObject
         */
        @Override
        public com.dianping.archive.DPObject toDPObject() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c061d3cbb9e13a19f2a8d0d5295878fc", 4611686018427387904L)) {
                return (com.dianping.archive.DPObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c061d3cbb9e13a19f2a8d0d5295878fc");
            }
            // Builds a DPObject named OQWMultiLoginCfgReponse with keys StatusCode,
            // ErrorDescription and MasterIp, overriding the OQWResponse version so that masterIp
            // is included.
            com.dianping.archive.DPObject.Builder builder = new com.dianping.archive.DPObject("OQWMultiLoginCfgReponse").newBuilder();
            builder.putInt("StatusCode", this.statusCode);
            builder.putString("ErrorDescription", this.errorDescription);
            builder.putString("MasterIp", this.masterIp);
            return builder.build();
        }

        /**
         * 解析内部参数成json
         *
         * @return json
         */
        @Override
        public String toJson() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25792a62ab61b19c2589f7de0965833c", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25792a62ab61b19c2589f7de0965833c");
            }
            // Gson also writes fields declared in superclasses, so statusCode and errorDescription
            // appear next to masterIp unless their declarations are static or transient.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}

/*
 * DishList holds the dishes for one view, split into three lists, with a count and a maxCount
 * stored beside them. Each entry is a DishInfo, a Parcelable record of one dish with id, store id,
 * name, price, tags, picture, chain flag, type, status, reject reason, jump link and model type.
 * DishInfo instances compare and hash by id alone, so list lookups and sets treat two records with
 * the same id as one dish. DishList itself is not Parcelable; only single DishInfo objects go
 * through a Parcel, using a fixed field order that writeToParcel and the Parcel constructor share.
 * Constructors and some methods defer to a Robust patch through PatchProxy when one handles the
 * call.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class DishList {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * count and maxCount are stored as given and are not computed from the list sizes, so they can
     * disagree with the lists.
     */
    private int count;
    private List<DishInfo> mainDishes;
    private int maxCount;
    private List<DishInfo> newDishes;
    private List<DishInfo> signatureDishes;

    /**
     * Static nested class, so it can be created and unparcelled without a DishList instance.
     */
    @Keep
    public static class DishInfo implements Parcelable {
        /**
         * Status codes 0, 2, 4 and 5; setStatus stores any int, and a new DishInfo starts at 0,
         * the same value as DISH_STATUS_NORMAL.
         */
        public static final int DISH_STATUS_DRAFTL = 5;
        public static final int DISH_STATUS_NORMAL = 0;
        public static final int DISH_STATUS_REJECT = 4;
        public static final int DISH_STATUS_REVIEW = 2;
        /**
         * Type codes 0, 3 and 4; a new DishInfo has type 0, the same value as DISH_TYPE_SIGNATURE,
         * until setType or unparcelling changes it.
         */
        public static final int DISH_TYPE_MAIN = 4;
        public static final int DISH_TYPE_NEW = 3;
        public static final int DISH_TYPE_SIGNATURE = 0;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set in the static block below; it stays null if a patch takes over static
         * initialization.
         */
        public static final Parcelable.Creator<DishInfo> CREATOR;
        private int id;
        private boolean isChainDish;
        private String jumpUrl;
        private String mainPic;
        /**
         * modelType is written last in the parcel and read last in the Parcel constructor; it is
         * not part of equals or hashCode.
         */
        private int modelType;
        private String name;
        private int poiId;
        private float price;
        private String rejectReason;
        private int status;
        private String[] tag;
        private int type;

        static {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // A Robust patch may take over the static initialization and leave CREATOR unset.
            if (PatchProxy.isSupport(args, null, redirect, true, "7f46ad8ccc8558012ee773e28ba57f22", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(args, null, redirect, true, "7f46ad8ccc8558012ee773e28ba57f22", new Class[0], Void.TYPE);
                CREATOR = null;
            } else {
                // The anonymous creator has its own changeQuickRedirect field, so patching
                // createFromParcel is separate from patching DishInfo.
                CREATOR = new Parcelable.Creator<DishInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.os.Parcelable.Creator
                    public DishInfo createFromParcel(Parcel parcel) {
                        Object[] args = {parcel};
                        ChangeQuickRedirect redirect = changeQuickRedirect;
                        // Without a patch this builds the object with the Parcel constructor,
                        // which consumes exactly the values writeToParcel wrote.
                        return PatchProxy.isSupport(args, this, redirect, false, "d3f1ac21520994cf14d8662eda630cbc", 4611686018427387904L, new Class[]{Parcel.class}, DishInfo.class) ? (DishInfo) PatchProxy.accessDispatch(args, this, redirect, false, "d3f1ac21520994cf14d8662eda630cbc", new Class[]{Parcel.class}, DishInfo.class) : new DishInfo(parcel);
                    }

                    @Override // android.os.Parcelable.Creator
                    public DishInfo[] newArray(int size) {
                        return new DishInfo[size];
                    }
                };
            }
        }

        public int getModelType() {
            return this.modelType;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        /**
         * Equality depends only on id. For example, id 7 named "A" equals id 7 named "B", so
         * List.contains, indexOf and remove match either one, and a HashSet keeps only the first.
         */
        @Override // java.lang.Object
        public boolean equals(Object obj) {
            Object[] args = {obj};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "efb73d87cbbbde74d6e8e5db4c0b2ec9", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "efb73d87cbbbde74d6e8e5db4c0b2ec9", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
            }
            if (this != obj) {
                // The getClass comparison makes an instance of a subclass unequal to a plain
                // DishInfo even when the ids match.
                if (obj == null || getClass() != obj.getClass()) {
                    return false;
                }
                if (this.id != ((DishInfo) obj).id) {
                    return false;
                }
                return true;
            }
            return true;
        }

        public int getId() {
            return this.id;
        }

        public String getJumpUrl() {
            return this.jumpUrl;
        }

        public String getMainPic() {
            return this.mainPic;
        }

        public String getName() {
            return this.name;
        }

        public int getPoiId() {
            return this.poiId;
        }

        public float getPrice() {
            return this.price;
        }

        public String getRejectReason() {
            return this.rejectReason;
        }

        public int getStatus() {
            return this.status;
        }

        public String[] getTag() {
            return this.tag;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Returns id directly, which keeps it consistent with equals: equal ids give equal hash
         * codes, and id 7 hashes to 7.
         */
        @Override // java.lang.Object
        public int hashCode() {
            return this.id;
        }

        public boolean isChainDish() {
            return this.isChainDish;
        }

        public void setChainDish(boolean isChainDish) {
            this.isChainDish = isChainDish;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMainPic(String mainPic) {
            this.mainPic = mainPic;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPoiId(int poiId) {
            this.poiId = poiId;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTag(String[] tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            // A patched call returns before writing, so the parcel gets none of this object's
            // fields.
            Object[] args = {parcel, new Integer(flags)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "e67ffef8eb40b8f6e5e8260791e5b614", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "e67ffef8eb40b8f6e5e8260791e5b614", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Write order: id, poiId, name, price, tag, mainPic, isChainDish, type, status,
            // rejectReason, jumpUrl, modelType; the Parcel constructor reads the same order.
            parcel.writeInt(this.id);
            parcel.writeInt(this.poiId);
            parcel.writeString(this.name);
            parcel.writeFloat(this.price);
            // writeStringArray handles null with a -1 length, and createStringArray in the reader
            // gives null back.
            parcel.writeStringArray(this.tag);
            parcel.writeString(this.mainPic);
            // Parcel has no plain boolean write, so true is stored as byte 1 and false as byte 0.
            parcel.writeByte(this.isChainDish ? (byte) 1 : (byte) 0);
            parcel.writeInt(this.type);
            parcel.writeInt(this.status);
            parcel.writeString(this.rejectReason);
            parcel.writeString(this.jumpUrl);
            parcel.writeInt(this.modelType);
        }

        /**
         * With no patch, every field keeps its Java default: id 0, strings and tag null,
         * isChainDish false.
         */
        public DishInfo() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "cfb6e3c264686626b00196ac4bdcf123", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "cfb6e3c264686626b00196ac4bdcf123", new Class[0], Void.TYPE);
            }
        }

        public DishInfo(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "046b813e332c9114b716882ebf22273b", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "046b813e332c9114b716882ebf22273b", new Class[]{Parcel.class}, Void.TYPE);
                return;
            }
            // Reads mirror writeToParcel one for one; adding a field means adding it at the same
            // position in both methods.
            this.id = parcel.readInt();
            this.poiId = parcel.readInt();
            this.name = parcel.readString();
            this.price = parcel.readFloat();
            this.tag = parcel.createStringArray();
            this.mainPic = parcel.readString();
            // Any nonzero byte counts as true, so 1 written for true reads back as true.
            this.isChainDish = parcel.readByte() != 0;
            this.type = parcel.readInt();
            this.status = parcel.readInt();
            this.rejectReason = parcel.readString();
            this.jumpUrl = parcel.readString();
            this.modelType = parcel.readInt();
        }
    }

    public int getCount() {
        return this.count;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    /**
     * Returns the stored list reference itself, or null if nothing set it; changes to the returned
     * list show up in this DishList.
     */
    public List<DishInfo> getMainDishes() {
        return this.mainDishes;
    }

    public List<DishInfo> getNewDishes() {
        return this.newDishes;
    }

    public List<DishInfo> getSignatureDishes() {
        return this.signatureDishes;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Stores the caller's list reference as is, so the caller and this object share one list.
     */
    public void setMainDishes(List<DishInfo> mainDishes) {
        this.mainDishes = mainDishes;
    }

    public void setNewDishes(List<DishInfo> newDishes) {
        this.newDishes = newDishes;
    }

    public void setSignatureDishes(List<DishInfo> signatureDishes) {
        this.signatureDishes = signatureDishes;
    }

    /**
     * Only the patch check runs here; the lists stay null until their setters are called.
     */
    public DishList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "232b4f6f611eb85f794de824e93bd14b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "232b4f6f611eb85f794de824e93bd14b", new Class[0], Void.TYPE);
        }
    }
}

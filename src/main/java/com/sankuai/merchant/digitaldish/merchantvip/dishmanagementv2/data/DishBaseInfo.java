/*
 * Describes a dish by integer id, name and main picture. Equality and hashing use all three
 * fields. It can be parcelled with the picture nested as its own Parcelable. equals and hashCode
 * agree, so equal instances behave as one key in hash-based collections.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DishBaseInfo implements Parcelable {
    public static final Parcelable.Creator<DishBaseInfo> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public String name;
    public DishPicture mainPic;

    static {
        a.c(8709193167370292343L);
        CREATOR = new Parcelable.Creator<DishBaseInfo>() {
            @Override
            public DishBaseInfo createFromParcel(Parcel in) {
                return new DishBaseInfo(in);
            }

            @Override
            public DishBaseInfo[] newArray(int size) {
                return new DishBaseInfo[size];
            }
        };
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DishPicture getMainPic() {
        return this.mainPic;
    }

    public void setMainPic(DishPicture mainPic) {
        this.mainPic = mainPic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two dishes are equal when id, name and mainPic all match. A null name or picture matches
     * only null, and the picture comparison uses DishPicture.equals.
     */
    @Override
    public boolean equals(Object o) {
        Object[] objArr = {o};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9152061)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9152061)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof DishBaseInfo)) {
            return false;
        }
        DishBaseInfo other = (DishBaseInfo) o;
        if (this.id != other.id) {
            return false;
        }
        if (this.name != null ? !this.name.equals(other.name) : other.name != null) {
            return false;
        }
        return this.mainPic != null ? this.mainPic.equals(other.mainPic) : other.mainPic == null;
    }

    /**
     * Combines the fields with the usual multiplier 31. Example: id 5 with null name and null
     * picture gives (5 * 31 + 0) * 31 + 0 = 4805.
     */
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10588255)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10588255)).intValue();
        }
        int result = 0 + this.id;
        return (((result * 31) + (this.name != null ? this.name.hashCode() : 0)) * 31) + (this.mainPic != null ? this.mainPic.hashCode() : 0);
    }

    /**
     * Writes id, name and mainPic in that order; the Parcel constructor reads them back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2800044)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2800044);
            return;
        }
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.mainPic, flags);
    }

    public DishBaseInfo() {
    }

    public DishBaseInfo(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15631400)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15631400);
            return;
        }
        this.id = in.readInt();
        this.name = in.readString();
        // The nested picture is read with DishPicture's own class loader; a picture written as
        // null is read back as null.
        this.mainPic = (DishPicture) in.readParcelable(DishPicture.class.getClassLoader());
    }
}

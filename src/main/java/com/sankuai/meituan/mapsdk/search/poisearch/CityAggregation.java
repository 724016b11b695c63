/*
 * Holds a per-city breakdown of POI counts that arrives from JSON through Gson and can be passed
 * between Android components as a Parcelable. The outer object pairs a name with a list of
 * CityBucket entries. Each bucket writes its city and then its count. The outer object writes its
 * name and then the bucket list through CityBucket.CREATOR. Each reading constructor must consume
 * values in exactly the order its writeToParcel produced them. Every method guarded by
 * PatchProxy.isSupport hands the call to accessDispatch and skips its own body when that check
 * answers true.
 */
package com.sankuai.meituan.mapsdk.search.poisearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 城市聚合信息
 */
public final class CityAggregation implements Parcelable {

    static {
        b.a(4889801917552905493L);
    }
    /**************************** 字段定义 ****************************/
    /** 名称 */
    public String name;
    /** 城市汇总信息 */
    public List<CityBucket> buckets;

    /** 城市Bucket（相当于object） */
    public static class CityBucket implements Parcelable {
        /** 城市 */
        public String city;
        //通过SerializedName注解映射修改后端字段名
        /** 城市对应POI的数量 */
        @SerializedName(value = "doc_count")
        public int count;

        /**
         * 构造函数
         *
         * @param source Parcel 数据源
         */
        public CityBucket(Parcel source) {
            // If the redirect takes over, city stays null and count stays 0.
            if (PatchProxy.isSupport(
                    new Object[]{source}, this, changeQuickRedirect, 7089729)) {
                PatchProxy.accessDispatch(new Object[]{source}, this,
                        changeQuickRedirect, 7089729);
                return;
            }
            // Reads mirror writeToParcel: the string first, then the int; swapping them would
            // misread the parcel.
            city = source.readString();
            count = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(
                    new Object[]{dest, flags}, this,
                    changeQuickRedirect, 16584929)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags},
                        this, changeQuickRedirect, 16584929);
                return;
            }
            // This order is the contract with the Parcel constructor above: city, then count.
            dest.writeString(city);
            dest.writeInt(count);
        }

        /**
         * 返回城市
         *
         * @return 城市
         */
        public String getCity() {
            return city;
        }

        /**
         * 设置城市
         *
         * @param city 城市
         */
        public void setCity(String city) {
            this.city = city;
        }

        /**
         * 返回该城市对应POI的数量
         *
         * @return 该城市对应POI的数量
         */
        public int getCount() {
            return count;
        }

        /**
         * 设置该城市对应POI的数量
         *
         * @param count 该城市对应POI的数量
         */
        public void setCount(int count) {
            this.count = count;
        }

        /** CREATOR用来实现Parcel的反序列化。 */
        public static final Creator<CityBucket> CREATOR =
                new Creator<CityBucket>() {
                    // createTypedArrayList in the outer constructor calls this to rebuild each
                    // bucket from the parcel.
                    @Override
                    public CityBucket createFromParcel(Parcel source) {
                        return new CityBucket(source);
                    }

                    @Override
                    public CityBucket[] newArray(int size) {
                        return new CityBucket[size];
                    }
                };

        /**
         * 重写toString方法
         *
         * @return 实例信息
         */
        @Override
        public String toString() {
            if (PatchProxy.isSupport(
                    new Object[]{}, this, changeQuickRedirect, 4051427)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this,
                        changeQuickRedirect, 4051427);
            }
            // For city "Beijing" and count 12 this gives CityBucket{city='Beijing', count=12}; a
            // null city prints as city='null'.
            return "CityBucket{" + "city='" + city + "', count=" + count + "}";
        }
        /**
         * Static and shared by every CityBucket; each PatchProxy.isSupport check in the nested
         * class passes it in.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 构造函数
     *
     * @param source Parcel 数据源
     */
    public CityAggregation(Parcel source) {
        // When redirected, name and buckets are left null.
        if (PatchProxy.isSupport(
                new Object[]{source}, this, changeQuickRedirect, 13895240)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 13895240);
            return;
        }
        name = source.readString();
        // Pairs with writeTypedList below: a null list written there comes back as null here, and
        // an empty list comes back as an empty ArrayList.
        buckets = source.createTypedArrayList(CityBucket.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(
                new Object[]{dest, flags}, this, changeQuickRedirect, 12905546)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect,
                    12905546);
            return;
        }
        dest.writeString(name);
        // Writes the list size and then each bucket through its own writeToParcel, so bucket order
        // survives the round trip.
        dest.writeTypedList(buckets);
    }

    /** 返回名称 */
    public String getName() {
        return name;
    }

    /** 设置名称 */
    public void setName(String name) {
        this.name = name;
    }

    /** 返回城市汇总信息 */
    public List<CityBucket> getBuckets() {
        // Returns the stored list itself, so edits made through it change this object.
        return buckets;
    }

    /** 设置城市汇总信息 */
    public void setBuckets(List<CityBucket> buckets) {
        // Keeps the caller's list by reference; later edits to that list show up here.
        this.buckets = buckets;
    }

    /** CREATOR用来实现Parcel的反序列化。 */
    public static final Creator<CityAggregation> CREATOR =
            new Creator<CityAggregation>() {
                @Override
                public CityAggregation createFromParcel(Parcel source) {
                    return new CityAggregation(source);
                }

                @Override
                public CityAggregation[] newArray(int size) {
                    return new CityAggregation[size];
                }
            };

    /**
     * 重写toString方法
     *
     * @return 实例信息
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(
                new Object[]{}, this, changeQuickRedirect, 5433740)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,
                    5433740);
        }
        // For an ArrayList, buckets prints as [..] using CityBucket.toString for each entry. For
        // example, name "city" with one bucket gives CityAggregation{name='city',
        // buckets=[CityBucket{city='Beijing', count=12}]}.
        return "CityAggregation{" + "name='" + name + '\'' + ", buckets=" + buckets + '}';
    }
    /**
     * Static field passed to each PatchProxy.isSupport check in the outer class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}

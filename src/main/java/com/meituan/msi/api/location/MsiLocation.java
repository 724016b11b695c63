/*
 * A plain data holder for one location fix, with no logic: coordinates with their accuracy and
 * speed, the resolved address down to street and town, lists of nearby points and areas of
 * interest, and an optional mall and city record. Every field is public and mutable, and only
 * locateStatus has a starting value other than the Java default. The nested PoiInfo, AoiInfo, Mall
 * and OpenCity classes give the shapes of poiList, aoiList, mall and openCity.
 */
package com.meituan.msi.api.location;

import android.os.Parcelable;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

public class MsiLocation {

    public double latitude;

    public double longitude;

    public String address;

    public String name;

    public double altitude;

    public double altitudeAccuracy;

    public float accuracy;

    public float horizontalAccuracy;

    public float verticalAccuracy;

    public float speed;

    public float bearing;
    
    public String city;

    public String country;

    /**
     * Each element must be a Parcelable, and the list stays null unless something assigns it.
     */
    public List<Parcelable> extras;

    public int errorCode;

    public long time;

    public String mallId;

    public String poiId;

    public String buildingId;

    public long gpsTime;

    public String cityCode;

    public String coordSystem;

    public String locationDesc;

    /**
     * Starts at -1000 rather than the int default of 0, so a fix whose status is never assigned
     * still carries -1000.
     */
    public int locateStatus = -1000;

    public long elapsedRealtime;

    public String bizType;

    public OpenCity openCity;

    public String coordType;

    public String countryCode;

    public String province;

    public String adCode;

    public String district;

    public String aoiId;

    /**
     * aoiList and poiList hold the nested AoiInfo and PoiInfo records declared below, and both
     * start null.
     */
    public List<AoiInfo> aoiList;

    public List<PoiInfo> poiList;

    public String street;

    public String detail;
    /** Town (street office) code and name, from the location service's address. */
    public String townCode;
    public String townShip;
    /** The address formatted for display, its kind and its id. */
    public String formattedDetail;
    public String formattedDetailType;
    public String formattedDetailId;
    /** The district's short name. */
    public String simpleDistrict;

    public Mall mall;

    public int locationType;

    public String sourceType;

    public String provider;

    /**
     * One entry of poiList. Beyond the fields it shares with AoiInfo it adds the p-prefixed
     * fields, and location is held as a String rather than as numbers.
     */
    @MsiSupport
    public static class PoiInfo{
        public long id;

        public String name;

        public String type;

        public String location;

        public double distance;

        public String pId;

        public String pName;

        public String pMtId;

        public String pDpId;

        public String pNewTypeName;
    }

    @MsiSupport
    public static class AoiInfo{
        public long id;

        public String name;

        public String type;

        public String location;

        public double distance;
    }


    /**
     * Record for the mall field, in which every member, including floor and weight, is a String.
     */
    @MsiSupport
    public static class Mall{
        public String id;

        public String name;

        public String type;

        public String idtype;

        public String floor;


        public String weight;

    }
    /**
     * City record for openCity. The numeric ids are longs, while dpDistrictId is held as a String.
     */
    @MsiSupport
    public static class OpenCity{
        /**
         * 城市ID
         */
        public long mtId;

        public long dpId;
        /**
         * 大团ID
         */
        public long districtId;
        /**
         * 原始的城市ID
         */
        public long originCityId;
        /**
         * 商圈ID
         */
        public String dpDistrictId;
        /**
         * 城市名称
         */
        public String name;
        /**
         * 城市拼音
         */
        public String pinyin;

        public  long frontAreaId;
        /**
         * 城市分线
         */
        public String mtLevel;

        public String dpPinyin;
        /**
         * 城市名称 可能比name更精细
         */
        public String dpName;

        public String frontAreaName;

    }
}

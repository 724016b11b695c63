package com.meituan.msi.location.api;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.location.MsiLocation;

import java.util.List;

/**
 * Result of getCacheLocationSync: the last location the location service cached, with its address in _mt.
 */
@MsiSupport
public class GetCacheLocationResponse {
    public double latitude;
    public double longitude;
    public float speed;
    public float accuracy;
    public double altitude;
    public float verticalAccuracy;
    public float horizontalAccuracy;
    public String provider;
    /** When the location was obtained, and the location's own time (ms). */
    public Long _mtGotTimestamp;
    public Long mtTimestamp;
    public LocationExtra _mt;

    public GetCacheLocationResponse() {
    }

    /** The response describing the location (coordinates as the service gave them). */
    public GetCacheLocationResponse(MtLocation location) {
        GetCacheLocationResponse filled = CacheLocationConverter.toCacheLocationResponse(location);
        this.speed = filled.speed;
        this.accuracy = filled.accuracy;
        this.altitude = filled.altitude;
        this.verticalAccuracy = filled.verticalAccuracy;
        this.horizontalAccuracy = filled.horizontalAccuracy;
        this.provider = filled.provider;
        this._mtGotTimestamp = filled._mtGotTimestamp;
        this.mtTimestamp = filled.mtTimestamp;
        this._mt = filled._mt;
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
        }
    }

    /** Sets the coordinates in the coordinate system asked for ("wgs84", "gcj02", ...). */
    public void convertLonLat(String coordType, MtLocation location) {
        CacheLocationConverter.fillCoordinates(this, coordType, location);
    }

    /** The address and indoor details of the location. */
    @MsiSupport
    public static class LocationExtra {
        public String adcode;
        public String country;
        public String city;
        public String province;
        public String district;
        public String detail;
        public String towncode;
        public String townCode;
        public String township;
        public String simpleDistrict;
        public String formattedDetail;
        public String formattedDetailType;
        public String formattedDetailId;
        public int floor;
        public float direction;
        public List<MsiLocation.AoiInfo> aois;
        public String indoors;
        public List<MsiLocation.PoiInfo> pois;
        public MsiLocation.OpenCity openCity;
        public MsiLocation.Mall mall;
        public String detailTypeName;
    }
}

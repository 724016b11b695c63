package com.sankuai.meituan.location.api;

import android.location.Location;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.model.AOI;
import com.meituan.android.common.locate.model.MTAddress;
import com.meituan.android.common.locate.model.OpenCity;
import com.meituan.android.common.locate.model.POI;

import java.util.ArrayList;

/**
 * A fix as the location API hands it out: the platform's Location with the API's result status,
 * the coordinate system of its latitude and longitude, whether it was taken indoors, and what the
 * location service adds about the place (address, points and areas of interest, city).
 */
public class MTLocation extends Location {

    /** How the request ended; getValue() is the code reported to callers. */
    public enum LocationStatus {
        SUCCESS(0),
        EXCEPTION(1),
        SERVER_ERROR(2);

        private final int value;

        LocationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The coordinate system of the fix: WGS84 as GPS gives it, GCJ02 as maps in China use. */
    public enum CoordinateType {
        WGS84(0),
        GCJ02(1);

        private final int value;

        CoordinateType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum IndoorType {
        UNKNOWN,
        INDOOR,
        OUTDOOR
    }

    private LocationStatus statusCode = LocationStatus.SUCCESS;
    private CoordinateType coordinateType = CoordinateType.WGS84;
    private IndoorType indoorType = IndoorType.UNKNOWN;
    private float indoorScore;
    private String extraInfo;
    private MTAddress mtAddress;
    private ArrayList<POI> poiList;
    private ArrayList<AOI> aoiList;
    private OpenCity openCity;

    public MTLocation(String provider) {
        super(provider);
    }

    public MTLocation(Location location) {
        super(location);
        if (location instanceof MTLocation) {
            MTLocation other = (MTLocation) location;
            statusCode = other.statusCode;
            coordinateType = other.coordinateType;
            indoorType = other.indoorType;
            indoorScore = other.indoorScore;
            extraInfo = other.extraInfo;
            mtAddress = other.mtAddress;
            poiList = other.poiList == null ? null : new ArrayList<>(other.poiList);
            aoiList = other.aoiList == null ? null : new ArrayList<>(other.aoiList);
            openCity = other.openCity;
        } else if (location instanceof MtLocation) {
            MtLocation other = (MtLocation) location;
            statusCode = other.getStatusCode() == MtLocation.STATUS_SUCCESS ? LocationStatus.SUCCESS : LocationStatus.EXCEPTION;
            coordinateType = other.getCoordinateType() == MtLocation.COORDINATE_GCJ02 ? CoordinateType.GCJ02 : CoordinateType.WGS84;
            indoorType = other.getIndoorType() == 1 ? IndoorType.INDOOR : other.getIndoorType() == 2 ? IndoorType.OUTDOOR : IndoorType.UNKNOWN;
            indoorScore = other.getIndoorScore();
            extraInfo = other.getExtraInfo();
            mtAddress = other.getMtAddress();
            poiList = other.getPoiList() == null ? null : new ArrayList<>(other.getPoiList());
            aoiList = other.getAoiList() == null ? null : new ArrayList<>(other.getAoiList());
            openCity = other.getOpenCity();
        }
    }

    /** A location carrying only a failure status, for listeners that must hear why no fix came. */
    public static MTLocation failure(LocationStatus status) {
        MTLocation location = new MTLocation("");
        location.statusCode = status;
        location.setTime(System.currentTimeMillis());
        return location;
    }

    public LocationStatus getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(LocationStatus statusCode) {
        this.statusCode = statusCode;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(CoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    /** When the fix was made, in ms since the epoch. */
    public long getTimestamp() {
        return getTime();
    }

    public IndoorType getIndoorType() {
        return indoorType;
    }

    public float getIndoorScore() {
        return indoorScore;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public MTAddress getMtAddress() {
        return mtAddress;
    }

    public ArrayList<POI> getPoiList() {
        return poiList;
    }

    public ArrayList<AOI> getAoiList() {
        return aoiList;
    }

    public OpenCity getOpenCity() {
        return openCity;
    }
}

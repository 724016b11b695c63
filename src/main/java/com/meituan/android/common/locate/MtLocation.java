package com.meituan.android.common.locate;

import android.location.Location;

import com.meituan.android.common.locate.model.AOI;
import com.meituan.android.common.locate.model.MTAddress;
import com.meituan.android.common.locate.model.OpenCity;
import com.meituan.android.common.locate.model.POI;

import java.util.ArrayList;

/**
 * A location fix of the location SDK: the platform's Location, with the SDK's result code, the
 * coordinate system of its latitude and longitude, and what the location server adds about the
 * place (address, points and areas of interest, city, indoor position).
 */
public class MtLocation extends Location {

    /** The fix was got. */
    public static final int STATUS_SUCCESS = 0;
    /** Coordinate systems: WGS84 as GPS gives, GCJ02 as maps in China use. */
    public static final int COORDINATE_WGS84 = 0;
    public static final int COORDINATE_GCJ02 = 1;

    private int statusCode = STATUS_SUCCESS;
    private int coordinateType = COORDINATE_WGS84;
    private MTAddress mtAddress;
    private ArrayList<POI> poiList;
    private ArrayList<AOI> aoiList;
    private OpenCity openCity;
    private String extraInfo;
    private int indoorType;
    private float indoorScore;

    public MtLocation(String provider) {
        super(provider);
    }

    public MtLocation(Location location) {
        super(location);
        if (location instanceof MtLocation) {
            MtLocation other = (MtLocation) location;
            statusCode = other.statusCode;
            coordinateType = other.coordinateType;
            mtAddress = other.mtAddress;
            poiList = other.poiList == null ? null : new ArrayList<>(other.poiList);
            aoiList = other.aoiList == null ? null : new ArrayList<>(other.aoiList);
            openCity = other.openCity;
            extraInfo = other.extraInfo;
            indoorType = other.indoorType;
            indoorScore = other.indoorScore;
        }
    }

    public MtLocation(Location location, int statusCode) {
        this(location);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /** When the fix was made, in ms since the epoch. */
    public long getTimestamp() {
        return getTime();
    }

    public MTAddress getMtAddress() {
        return mtAddress;
    }

    public void setMtAddress(MTAddress mtAddress) {
        this.mtAddress = mtAddress;
    }

    public ArrayList<POI> getPoiList() {
        return poiList;
    }

    public void setPoiList(ArrayList<POI> poiList) {
        this.poiList = poiList;
    }

    public ArrayList<AOI> getAoiList() {
        return aoiList;
    }

    public void setAoiList(ArrayList<AOI> aoiList) {
        this.aoiList = aoiList;
    }

    public OpenCity getOpenCity() {
        return openCity;
    }

    public void setOpenCity(OpenCity openCity) {
        this.openCity = openCity;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getIndoorType() {
        return indoorType;
    }

    public float getIndoorScore() {
        return indoorScore;
    }
}

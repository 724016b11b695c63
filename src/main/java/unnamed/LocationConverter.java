/*
 * Converts location objects from the positioning library into MsiLocation fields and nested info
 * types, and converts coordinates between WGS84 and GCJ02. getCoordinate and getCoordinateByType
 * pick a conversion from the requested type and the location's own type. They then call
 * wgs84ToGcj02 or gcj02ToWgs84, which share transformLat, transformLng and the constants in the
 * static fields. The other methods each read one part of a location, such as address, POI or AOI
 * list, open city or extras, and fall back to null, an empty string, zero or a sentinel when that
 * part is absent. Every method first offers the call to PatchProxy.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.model.AOI;
import com.meituan.android.common.locate.model.MTAddress;
import com.meituan.android.common.locate.model.OpenCity;
import com.meituan.android.common.locate.model.POI;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.location.MsiLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.location.api.MTLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationConverter {
    /**
     * Checked by PatchProxy at the top of every method; when PatchProxy.isSupport returns true for
     * a method's arguments and number, the result of accessDispatch is returned and the method
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used as the degree-to-radian factor and inside the sine terms; it equals Math.PI to the
     * digits shown.
     */
    public static double pi = 3.141592653589793;

    /**
     * Earth radius in metres, used to turn the metre offsets from transformLat and transformLng
     * into degrees.
     */
    public static double earthRadius = 6.378245E06;

    /**
     * Squared eccentricity; it enters both as 1 - e² sin²(lat) and as the (1 - e²) factor of the
     * meridian degree length.
     */
    public static double eccentricitySquared = 0.006693421622965943;

    /**
     * Sentinel returned by getFloor when the location has no usable first POI; it stays distinct
     * from ordinary floors such as 0 or -1.
     */
    public static int defaultFloor = -1000;

    static {
        Paladin.register(8230002776330331422L);
    }

    /**
     * Returns {longitude, latitude} and converts only when the requested type differs from the
     * location's type. Example: coordType "gcj02" with a type-1 location, an unknown coordType, or
     * any other type code all return the raw pair.
     */
    public static double[] getCoordinate(String coordType, MtLocation location) {
        Object[] objArr = {coordType, location};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9945001)) {
            return (double[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9945001);
        }
        // Exactly 0,0 returns {0.0, 0.0} unconverted; running the formulas on it would shift it
        // away from zero.
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            return new double[2];
        }

        // TextUtils.isEmpty covers both null and "", so the equals calls below never run on a null
        // coordType.
        if (TextUtils.isEmpty(coordType)) {
            return new double[] { location.getLongitude(), location.getLatitude() };
        }

        if (coordType.equals("wgs84") && location.getCoordinateType() == 1) { // gcj02 -> wgs84
            return gcj02ToWgs84(location.getLongitude(), location.getLatitude());
        }

        if (coordType.equals("gcj02") && location.getCoordinateType() == 0) { // wgs84 -> gcj02
            return wgs84ToGcj02(location.getLongitude(), location.getLatitude());
        }

        return new double[] { location.getLongitude(), location.getLatitude() };
    }

    /**
     * Returns an empty string rather than null when the location has no MTAddress.
     */
    public static String getDetailTypeName(MtLocation mtLocation) {
        Object[] objArr = {mtLocation};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12739422)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12739422);
        }
        MTAddress mtAddress = mtLocation.getMtAddress();
        return mtAddress != null ? mtAddress.getDetailTypeName() : "";
    }

    /**
     * GCJ02 转换为 WGS84
     */
    public static double[] gcj02ToWgs84(double gcjLng, double gcjLat) {
        Object[] objArr = {new Double(gcjLng), new Double(gcjLat)};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11605700)) {
            return (double[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11605700);
        }
        // The offset is evaluated at the GCJ02 input as if it were a WGS84 point; the polynomials
        // take longitude and latitude relative to 105 and 35.
        double latitude = gcjLat - 35;
        double longitude = gcjLng - 105;
        double dLat = transformLat(longitude, latitude);
        double dLon = transformLng(longitude, latitude);
        double radLat = gcjLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Turns the metre offsets into degrees. dLat is divided by one degree along the meridian,
        // pi/180 times a(1-e²)/W³, and dLon by one degree along the parallel, pi/180 times a/W
        // times cos(lat), where W is sqrtMagic and magic is W².
        dLat = (dLat * 180.0) / ((earthRadius * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (earthRadius / sqrtMagic * Math.cos(radLat) * pi);

        double startLat = gcjLat + dLat;
        double startLng = gcjLng + dLon;
        // Reflecting the forward-shifted point across the input: 2*gcjLat - (gcjLat + dLat) equals
        // gcjLat - dLat. The offset is taken at the GCJ02 point rather than at the unknown WGS84
        // one, so this single-step inverse is approximate.
        double finalLat = gcjLat * 2 - startLat;
        double finalLng = gcjLng * 2 - startLng;
        return new double[] { finalLng, finalLat };

    }

    /**
     * Copies each AOI into a new AoiInfo in the same order. Returns null after logging when the
     * location has no AOI list, but an empty list when the list exists and is empty.
     */
    public static List<MsiLocation.AoiInfo> getAoiList(MtLocation location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10559708)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10559708);
        }
        ArrayList<AOI> aoiList = location.getAoiList();
        if (aoiList == null) {
            MessageLogger.log("aois info is null");
            return null;
        }
        List<MsiLocation.AoiInfo> list = new ArrayList<>();
        for (AOI aoi : aoiList) {
            MsiLocation.AoiInfo aoiInfo = new MsiLocation.AoiInfo();
            aoiInfo.id = aoi.getId();
            aoiInfo.distance = aoi.getDistance();
            aoiInfo.name = aoi.getName();
            aoiInfo.location = aoi.getLocation();
            aoiInfo.type = aoi.getType();
            list.add(aoiInfo);
        }
        return list;
    }

    /**
     * Returns an empty string when there is no MTAddress; otherwise the address's adcode is
     * returned as is.
     */
    public static String getAdcode(MtLocation location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9251320)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9251320);
        }
        MTAddress mtAddress = location.getMtAddress();
        if (mtAddress != null) {
            return mtAddress.getAdcode();
        }
        return "";
    }

    /**
     * Copies eleven address fields from the location's MTAddress into msiLocation in place. With
     * no address it logs and returns, leaving every field of msiLocation as it was.
     */
    public static void fillAddress(MtLocation location, MsiLocation msiLocation) {
        Object[] objArr = {location, msiLocation};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4957040)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4957040);
            return;
        }
        MTAddress mtAddress = location.getMtAddress();
        if (mtAddress == null) {
            MessageLogger.log("address info is null");
            return;
        }
        msiLocation.country = mtAddress.getCountry();
        msiLocation.city = mtAddress.getCity();
        msiLocation.province = mtAddress.getProvince();
        msiLocation.district = mtAddress.getDistrict();
        msiLocation.detail = mtAddress.getDetail();
        msiLocation.townCode = mtAddress.getTownCode();
        msiLocation.townShip = mtAddress.getTownShip();
        msiLocation.formattedDetail = mtAddress.getFormattedDetail();
        msiLocation.formattedDetailType = mtAddress.getFormattedDetailType();
        msiLocation.simpleDistrict = mtAddress.getSimpleDistrict();
        msiLocation.formattedDetailId =mtAddress.getFormattedDetailId();

    }

    /**
     * Returns 0 when there are no extras. Bundle.getLong also gives 0 for a missing
     * "time_got_location" key, so 0 covers both cases.
     */
    public static Long getTimeGotLocation(MtLocation location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13349447)) {
            return (Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13349447);
        }
        Long timeGotLocation = 0L;
        Bundle extras = location.getExtras();
        if (extras != null) {
            timeGotLocation = extras.getLong("time_got_location");
        }
        return timeGotLocation;
    }

    /**
     * Only the first POI is read. A null or empty list, or a null first element, leaves the result
     * at defaultFloor, -1000.
     */
    public static int getFloor(MtLocation location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15591840)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15591840);
        }
        int floor = defaultFloor;
        ArrayList<POI> poiList = location.getPoiList();
        if (poiList != null && poiList.size() > 0) {
            POI poi = poiList.get(0);
            if (poi != null) {
                floor = poi.getFloor();
            }
        }
        return floor;
    }

    /**
     * Joins the ids with commas and no trailing separator: ids 12 and 34 give "12,34", a single id
     * gives just that id, and a null or empty list gives "".
     */
    public static String joinPoiIds(List<MsiLocation.PoiInfo> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13146555)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13146555);
        }
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).id);
            if (i != list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * A provider of "mars" is checked first and gives "gps". Otherwise the "reqtype" int in extras
     * decides: 1 or 3 give "wifi", 2 gives "network", and anything else gives "unknown". Missing
     * extras or a missing key both leave 0, which also ends as "unknown".
     */
    public static String getProviderType(MtLocation location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8396321)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8396321);
        }
        if (TextUtils.equals(location.getProvider(), "mars")) {
            return "gps";
        }
        int i = 0;
        Bundle extras = location.getExtras();
        if (extras != null) {
            i = extras.getInt("reqtype");
        }
        switch (i) {
            case 1:
            case 3:
                return "wifi";
            case 2:
                return "network";
            default:
                return "unknown";
        }
    }

    /**
     * Always returns a Mall object, filled only from the first POI because an if, not a loop,
     * reads the iterator. With a null or empty POI list the Mall keeps its default field values.
     * Id, weight and floor are stored through String.valueOf.
     */
    public static MsiLocation.Mall getMall(MtLocation location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12878098)) {
            return (MsiLocation.Mall) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12878098);
        }
        MsiLocation.Mall mall = new MsiLocation.Mall();
        ArrayList<POI> poiList = location.getPoiList();
        if (poiList != null) {
            Iterator<POI> it = poiList.iterator();
            if (it.hasNext()) {
                POI next = it.next();
                mall.id = String.valueOf(next.getId());
                mall.idtype = next.getIdtype();
                mall.name = next.getName();
                mall.weight = String.valueOf(next.getWeight());
                mall.type = next.getTypeCode();
                mall.floor = String.valueOf(next.getFloor());
            }
        }
        return mall;
    }

    /**
     * Copies twelve open-city fields into a new MsiLocation.OpenCity, converting dpDistrictId with
     * String.valueOf. Returns null when the location has no OpenCity.
     */
    public static MsiLocation.OpenCity getOpenCity(MtLocation location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7904029)) {
            return (MsiLocation.OpenCity) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7904029);
        }
        OpenCity openCity = location.getOpenCity();
        if (openCity != null) {
            MsiLocation.OpenCity footOpenCity = new MsiLocation.OpenCity();
            footOpenCity.districtId = openCity.getDistrictId();
            footOpenCity.mtId = openCity.getMtId();
            footOpenCity.dpDistrictId = String.valueOf(openCity.getDpDistrictId());
            footOpenCity.originCityId = openCity.getOriginCityId();
            footOpenCity.name = openCity.getName();
            footOpenCity.dpName = openCity.getDpName();
            footOpenCity.dpPinyin = openCity.getDpPinyin();
            footOpenCity.frontAreaId = openCity.getFrontAreaId();
            footOpenCity.pinyin = openCity.getPinyin();
            footOpenCity.dpId = openCity.getDpId();
            footOpenCity.frontAreaName = openCity.getFrontAreaName();
            footOpenCity.mtLevel = openCity.getMtLevel();
            return footOpenCity;
        }
        return null;
    }

    /**
     * Builds one PoiInfo per POI in list order. Returns null when the location has no POI list,
     * unlike getMall, which returns an object anyway. An empty POI list gives an empty result
     * list, which joinPoiIds turns into "".
     */
    public static List<MsiLocation.PoiInfo> getPoiInfoList(MtLocation location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7557229)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7557229);
        }
        List<MsiLocation.PoiInfo> list = null;
        ArrayList<POI> poiList = location.getPoiList();
        if (poiList != null) {
            list = new ArrayList<>();
            Iterator<POI> it = poiList.iterator();
            while (it.hasNext()) {
                POI next = it.next();
                MsiLocation.PoiInfo poiInfo = new MsiLocation.PoiInfo();
                poiInfo.id = next.getId();
                poiInfo.name = next.getName();
                poiInfo.type = next.getPType();
                poiInfo.location = next.getLocation();
                poiInfo.pId = next.getPId();
                poiInfo.pDpId = next.getDpId();
                poiInfo.pName = next.getPName();
                poiInfo.pMtId = next.getPMtId();
                poiInfo.pNewTypeName = next.getPNewTypeName();
                list.add(poiInfo);
            }
        }
        return list;
    }

    /**
     * Same decision steps as getCoordinate, but for MTLocation, whose coordinate type is compared
     * with the MTLocation.CoordinateType constants instead of the ints 1 and 0.
     */
    public static double[] getCoordinateByType(String coordType, MTLocation location) {
        Object[] objArr = {coordType, location};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8335852)) {
            return (double[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8335852);
        }
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            return new double[2];
        }
        if (TextUtils.isEmpty(coordType)) {
            return new double[] { location.getLongitude(), location.getLatitude() };
        }
        if (coordType.equals("wgs84") && location.getCoordinateType() == MTLocation.CoordinateType.GCJ02) {
            return gcj02ToWgs84(location.getLongitude(), location.getLatitude());
        }
        if (coordType.equals("gcj02") && location.getCoordinateType() == MTLocation.CoordinateType.WGS84) {
            return wgs84ToGcj02(location.getLongitude(), location.getLatitude());
        }
        return new double[] { location.getLongitude(), location.getLatitude() };
    }

    /**
     * x is longitude minus 105 and y is latitude minus 35. The result is a quadratic polynomial in
     * x and y plus a sqrt(|x|) term, followed by three groups of sine terms, each scaled by 2/3.
     */
    private static double transformLat(double x, double y) {
        Object[] objArr = {new Double(x), new Double(y)};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14854088)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14854088)).doubleValue();
        }
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Longitude counterpart of transformLat with its own coefficients; its last two sine groups
     * depend on x, where transformLat's depend on y.
     */
    private static double transformLng(double x, double y) {
        Object[] objArr = {new Double(x), new Double(y)};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12061700)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12061700)).doubleValue();
        }
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * WGS84转GCj02
     */
    public static double[] wgs84ToGcj02(double lng, double lat) {
        Object[] objArr = {new Double(lng), new Double(lat)};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5709200)) {
            return (double[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5709200);
        }
        // Here the offsets are evaluated at the WGS84 input and added to it, which is the formula
        // that gcj02ToWgs84 inverts in one step.
        double latitude = lat - 35.0;
        double longitude = lng - 105.0;
        double dLat = transformLat(longitude, latitude);
        double dLon = transformLng(longitude, latitude);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((earthRadius * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (earthRadius / sqrtMagic * Math.cos(radLat) * pi);
        double finalLat = lat + dLat;
        double finalLng = lng + dLon;
        return new double[] { finalLng, finalLat };
    }

    /**
     * Returns the location's own time boxed as a Long; unlike getTimeGotLocation, it does not read
     * the extras.
     */
    public static Long getTime(MtLocation mtLocation) {
        Object[] objArr = {mtLocation};
        ChangeQuickRedirect changeQuickRedirect = LocationConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15318855)) {
            return (Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15318855);
        }
        return mtLocation.getTime();
    }

}

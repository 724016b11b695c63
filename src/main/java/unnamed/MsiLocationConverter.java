/*
 * Converts location fixes into the shapes the MSI location API returns: convertToMsiLocation turns
 * an MTLocation into an MsiLocation, and toCacheResponse turns an MsiLocation or an MtLocation
 * into a GetCacheLocationResponse. The MsiLocation path runs in a fixed order: coordinate
 * selection, basic fields, config values, parsing of the fix's extraInfo JSON (floor and adcode
 * first, then address, POI, mall, AOI and city data when config allows), and then optional indoor
 * detail. The cache path either copies those stored fields back out or reads the MtLocation
 * directly through LocationConverter. Most failures are caught and passed to ErrorReporter.log
 * instead of being thrown, so a result can be partly filled. The small opt* helpers supply
 * defaults for JSON members that are missing or null.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.model.MTAddress;
import com.meituan.msi.api.location.MsiLocation;
import com.meituan.msi.location.api.GetCacheLocationResponse;
import com.meituan.msi.provider.LocationLoaderConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.location.api.MTLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static converters, and each conversion builds a new result object; the class keeps no
 * state between calls apart from changeQuickRedirect.
 */
public class MsiLocationConverter {
    /**
     * Shared handle passed to every PatchProxy.isSupport/accessDispatch check below, together with
     * a per-method constant. When isSupport returns true, the method returns whatever
     * accessDispatch gives and its own body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

     static {
        com.meituan.android.paladin.a.c(1111051003920989724L);
    }

    /**
     * 填充 LocationExtra
     */
    private static void fillLocationExtra(GetCacheLocationResponse response, MtLocation mtLocation) {
        if (PatchProxy.isSupport(new Object[]{response, mtLocation}, null, changeQuickRedirect, 7998674)) {
            PatchProxy.accessDispatch(new Object[]{response, mtLocation}, null, changeQuickRedirect, 7998674);
            return;
        }
        // The extra object is attached before the null check, so even a null mtLocation leaves
        // response._mt non-null, with only default fields.
        GetCacheLocationResponse.LocationExtra extra = new GetCacheLocationResponse.LocationExtra();
        response._mt = extra;
        if (mtLocation == null) {
            ErrorReporter.log("geo info is null");
            return;
        }
        // adcode is set outside the mtAddress branch, so it is filled even when getMtAddress()
        // returns null; in that case the address fields below keep their defaults.
        extra.adcode = LocationConverter.getAdcode(mtLocation);
        MTAddress mtAddress  = mtLocation.getMtAddress();
        if (mtAddress != null) {
            response._mt.country = mtAddress.getCountry();
            response._mt.city = mtAddress.getCity();
            response._mt.province = mtAddress.getProvince();
            response._mt.district = mtAddress.getDistrict();
            response._mt.detail = mtAddress.getDetail();
            response._mt.towncode = mtAddress.getTownCode();
            // Both spellings, towncode and townCode, receive the same value, so readers of either
            // name see it.
            response._mt.townCode = mtAddress.getTownCode();
            response._mt.township = mtAddress.getTownShip();
            response._mt.simpleDistrict = mtAddress.getSimpleDistrict();
            response._mt.formattedDetail = mtAddress.getFormattedDetail();
            response._mt.formattedDetailType = mtAddress.getFormattedDetailType();
            response._mt.formattedDetailId = mtAddress.getFormattedDetailId();
        }
        response._mt.floor = LocationConverter.getFloor(mtLocation);
        response._mt.direction = mtLocation.getBearing();
        response._mt.aois = LocationConverter.getAoiList(mtLocation);
        // The POI list is built once and used twice: LocationConverter.joinPoiIds joins its ids
        // into indoors, and the list itself becomes pois.
        List<MsiLocation.PoiInfo> pois = LocationConverter.getPoiInfoList(mtLocation);
        response._mt.indoors = LocationConverter.joinPoiIds(pois);
        response._mt.pois = pois;
        response._mt.openCity = LocationConverter.getOpenCity(mtLocation);
        response._mt.mall = LocationConverter.getMall(mtLocation);
        response._mt.detailTypeName = LocationConverter.getDetailTypeName(mtLocation);
    }

    /**
     * Mirrors fillLocationExtra for an MsiLocation: it fills the same LocationExtra members, but
     * from the fields that parseAdcode, parseAddress, parsePois, parseAois, parseOpenCity,
     * parseMall, parseFloor and applyBasicFields wrote. location must be non-null; the only caller
     * shown, convertMsiLocation, checks this first.
     */
    private static void copyLocationExtra(GetCacheLocationResponse response, MsiLocation  location) {
        if (PatchProxy.isSupport(new Object[]{response, location}, null, changeQuickRedirect, 9041079)) {
            PatchProxy.accessDispatch(new Object[]{response, location}, null, changeQuickRedirect, 9041079);
            return;
        }
        GetCacheLocationResponse.LocationExtra extra = new GetCacheLocationResponse.LocationExtra();
        response._mt = extra;
        extra.adcode = location.l;

        extra.country = location.s;
        extra.city = location.u;
        extra.province = location.t;
        extra.district = location.v;
        extra.detail = location.y;
        extra.towncode = location.x;
        extra.townCode = location.x;
        extra.township = location.w;
        extra.simpleDistrict = location.J;
        extra.formattedDetail = location.H;
        extra.formattedDetailType = location.I;
        extra.formattedDetailId = location.O;

        extra.detailTypeName = location.F;

        extra.floor = location.G;
        extra.direction = location.N;
        extra.aois = location.z;
        extra.pois = location.A;
        extra.indoors = location.M;
        extra.openCity = location.B;
        extra.mall = location.C;
    }

    /**
     * Adds the fix time, indoor score and indoor/outdoor state from MTLocation;
     * convertToMsiLocation calls it only when config.k() is true. On this path n and r are set to
     * "unknown". The indoor type becomes "indoor", "outdoor", or "unknown" for any other enum
     * value.
     */
    private static void applyIndoorDetail(MsiLocation location, MTLocation mtLocation) {
        if (PatchProxy.isSupport(new Object[]{location, mtLocation}, null, changeQuickRedirect, 6662707)) {
            PatchProxy.accessDispatch(new Object[]{location, mtLocation}, null, changeQuickRedirect, 6662707);
            return;
        }
        // Any exception is logged and swallowed, and fields written before the failing call keep
        // their new values. For example, a null from getIndoorType() makes the switch throw, which
        // leaves q, L, n and r set but o unchanged.
        try {
            // q receives the fix time; applyBasicFields has already written the same timestamp
            // into j and k.
            long startTimeMillis = mtLocation.getTimestamp();
            location.q = startTimeMillis;

            location.L = mtLocation.getIndoorScore();

            location.n = "unknown";
            location.r = "unknown";

            // 室内定位状态
            MTLocation.IndoorType indoorType = mtLocation.getIndoorType();
            switch (indoorType) {
                case INDOOR:
                    location.o = "indoor";
                    break;
                case OUTDOOR:
                    location.o = "outdoor";
                    break;
                default:
                    location.o = "unknown";
                    break;
            }
        } catch (Exception e) {
            ErrorReporter.log("Failed to add MTLocation detail: " + e.getMessage());
        }
    }

    /**
     * 从 MsiLocation 转换为 GetCacheLocationResponse
     */
    private static GetCacheLocationResponse convertMsiLocation(MsiLocation location) {
        // Copies an MsiLocation into the cache response field by field: latitude from i, longitude
        // from h, type from b, provider from a_4, and then the geo extras via copyLocationExtra. A
        // null location returns an empty response without calling copyLocationExtra.
        if (PatchProxy.isSupport(new Object[]{location}, null, changeQuickRedirect, 3559634)) {
            return (GetCacheLocationResponse) PatchProxy.accessDispatch(new Object[]{location}, null, changeQuickRedirect, 3559634);
        }
        GetCacheLocationResponse response = new GetCacheLocationResponse();
        if (location == null) {
            return response;
        }
        // 基础字段
        response.speed = location.g;
        response.accuracy = location.f;
        response.altitude = location.e;
        response.verticalAccuracy = location.d;
        response.horizontalAccuracy = location.c;
        response.provider = location.a_4;
        response._mtGotTimestamp = location.k;
        response.mtTimestamp = location.j;
        response.latitude = location.i;
        response.longitude = location.h;
        response.type = location.b;
        copyLocationExtra(response, location);
        return response;
    }

    /**
     * 从 MtLocation 转换为 GetCacheLocationResponse
     */
    private static GetCacheLocationResponse convertMtLocation(MtLocation mtLocation, String coordinateType) {
        // Builds the cache response directly from an MtLocation, without going through
        // MsiLocation. A non-empty coordinateType asks LocationConverter.getCoordinate, whose
        // result is read as [longitude, latitude]; an empty or null coordinateType keeps the fix's
        // raw latitude and longitude. A null mtLocation returns an empty response.
        if (PatchProxy.isSupport(new Object[]{mtLocation, coordinateType}, null, changeQuickRedirect, 5771132)) {
            return (GetCacheLocationResponse) PatchProxy.accessDispatch(new Object[]{mtLocation, coordinateType}, null, changeQuickRedirect, 5771132);
        }
        GetCacheLocationResponse response = new GetCacheLocationResponse();
        if (mtLocation == null) {
            return response;
        }
        // 基础字段
        response.speed = mtLocation.getSpeed();
        response.accuracy = mtLocation.getAccuracy();
        response.altitude = mtLocation.getAltitude();
        // getVerticalAccuracyMeters exists only from Android 8.0 (API 26), so older devices report
        // 0 instead of calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            response.verticalAccuracy = mtLocation.getVerticalAccuracyMeters();
        } else {
            response.verticalAccuracy = 0;
        }
        // horizontalAccuracy has no source here and is fixed at 0, matching the value
        // applyBasicFields writes into c on the MTLocation path.
        response.horizontalAccuracy = 0;
        response.provider = LocationConverter.getProviderType(mtLocation);
        response._mtGotTimestamp = LocationConverter.getTimeGotLocation(mtLocation);
        response.mtTimestamp = LocationConverter.getTime(mtLocation);
        // 根据coordinateType设置经纬度
        if (!TextUtils.isEmpty(coordinateType)) {
            double[] coords = LocationConverter.getCoordinate(coordinateType, mtLocation);
            // Index 1 is read as latitude and index 0 as longitude; swapping them would transpose
            // the coordinates without any error.
            response.latitude = coords[1];
            response.longitude = coords[0];
        } else {
            response.latitude = mtLocation.getLatitude();
            response.longitude = mtLocation.getLongitude();
        }
        // geo 类字段
        fillLocationExtra(response, mtLocation);
        return response;
    }

    private static String mapProvider(MTLocation location) {
        // Normalizes the provider name without regard to case: "mars" becomes "gps", "gears"
        // becomes "wifi", "network" and "fused" keep their names, and anything else becomes
        // "unknown". For example, "GEARS" maps to "wifi". The constant-first equalsIgnoreCase
        // calls also turn a null provider into "unknown" rather than throwing.
        if (PatchProxy.isSupport(new Object[]{location}, null, changeQuickRedirect, 11321530)) {
            return (String) PatchProxy.accessDispatch(new Object[]{location}, null, changeQuickRedirect, 11321530);
        }
        String provider = location.getProvider();
        if ("mars".equalsIgnoreCase(provider)){
            return "gps";
        }
        if ("network".equalsIgnoreCase(provider)){
            return "network";
        }
        if ("gears".equalsIgnoreCase(provider)) {
            return "wifi";
        }
        if ("fused".equalsIgnoreCase(provider)) {
            return "fused";
        }
        return "unknown";
    }

    /**
     * 将 MTLocation 转换为 MSILocation
     */
    public static MsiLocation convertToMsiLocation(MTLocation mtLocation, LocationLoaderConfig config, String coordType) {
        // All steps run inside one try block in a fixed order: coordinates, basic fields, config
        // values, extraInfo JSON, then optional indoor detail. A null mtLocation skips all of them
        // and returns an object carrying only the config values.
        if (PatchProxy.isSupport(new Object[]{mtLocation, config, coordType}, null, changeQuickRedirect, 15041438)) {
            return (MsiLocation) PatchProxy.accessDispatch(new Object[]{mtLocation, config, coordType}, null, changeQuickRedirect, 15041438);
        }
        if (mtLocation == null) {
            return emptyMsiLocation(config);
        }

        MsiLocation msiLocation = new MsiLocation();

        try {
            // 坐标系转换
            applyCoordinates(msiLocation, mtLocation, config, coordType);

            // 基础数据
            applyBasicFields(msiLocation, mtLocation);

            // 配置类属性注入
            applyConfig(msiLocation, config);

            // 解析 extraInfo
            parseExtraInfo(msiLocation, mtLocation, config);

            // Indoor detail is added only when config is present and config.k() is true.
            // applyIndoorDetail catches its own errors, so it never leads to the 500 set below.
            if (config != null && config.k()){
                // 注入详细的室内定位信息
                applyIndoorDetail(msiLocation, mtLocation);
            }

            ErrorReporter.log("MTLocation converted successfully");
        } catch (Exception e) {
            // An exception from any step ends up here. Later steps are skipped, fields already
            // written stay, and D is overwritten with 500 even if applyBasicFields had set 200.
            ErrorReporter.log("MTLocation conversion error: " + e.getMessage());
            msiLocation.D = 500;
        }

        return msiLocation;
    }

    /**
     * 转换函数入口
     * 将各种类型的定位对象转换成 GetCacheLocationResponse
     */
    public static GetCacheLocationResponse toCacheResponse(Object location, String coordinateType) {
        // Dispatches on the runtime type. An MsiLocation goes through convertMsiLocation, using
        // its own i, h and b as they stand, so coordinateType is ignored. An MtLocation goes
        // through convertMtLocation with coordinateType. Any other object, and null, gets a blank
        // response.
        if (PatchProxy.isSupport(new Object[]{location, coordinateType}, null, changeQuickRedirect, 15754241)) {
            return (GetCacheLocationResponse) PatchProxy.accessDispatch(new Object[]{location, coordinateType}, null, changeQuickRedirect, 15754241);
        }
        if (location instanceof MsiLocation) {
            // 从 MsiLocation 转换
            return convertMsiLocation((MsiLocation) location);
        } else if (location instanceof MtLocation) {
            // 直接从 MtLocation 转换
            return convertMtLocation((MtLocation) location, coordinateType);
        }
        return new GetCacheLocationResponse();
    }

    /**
     * 空的 MsiLocation 对象
     */
    private static MsiLocation emptyMsiLocation(LocationLoaderConfig config) {
        // Fallback for a null fix: a new MsiLocation whose only set values are p and E from
        // applyConfig. If config is also null, none are set.
        if (PatchProxy.isSupport(new Object[]{config}, null, changeQuickRedirect, 6121402)) {
            return (MsiLocation) PatchProxy.accessDispatch(new Object[]{config}, null, changeQuickRedirect, 6121402);
        }
        MsiLocation location = new MsiLocation();
        applyConfig(location, config);
        return location;
    }

    /**
     * Reads address.adcode into l. It runs before the config-gated block in parseExtraInfo, so the
     * adcode is kept even when address parsing is not enabled. A missing address key leaves l
     * untouched; an address that is not a JSON object throws, and the error is logged.
     */
    private static void parseAdcode(MsiLocation location, JsonObject root) {
        if (PatchProxy.isSupport(new Object[]{location, root}, null, changeQuickRedirect, 14651766)) {
            PatchProxy.accessDispatch(new Object[]{location, root}, null, changeQuickRedirect, 14651766);
            return;
        }
        try {
            if (root.has("address")) {
                JsonObject addressJson = root.getAsJsonObject("address");
                location.l = optStringOrEmpty(addressJson, "adcode");
            }
        } catch (Exception e) {
            ErrorReporter.log("Failed to parse adcode info: " + e.getMessage());
        }
    }

    /**
     * Fills the address string fields from the address object, and each missing or null key
     * becomes "". A member holding a nested object throws; fields assigned after that member keep
     * their previous values.
     */
    private static void parseAddress(MsiLocation location, JsonObject addressJson) {
        if (PatchProxy.isSupport(new Object[]{location, addressJson}, null, changeQuickRedirect, 14722648)) {
            PatchProxy.accessDispatch(new Object[]{location, addressJson}, null, changeQuickRedirect, 14722648);
            return;
        }
        try {
            location.s = optStringOrEmpty(addressJson, "country");
            location.t = optStringOrEmpty(addressJson, "province");
            location.u = optStringOrEmpty(addressJson, "city");
            location.v = optStringOrEmpty(addressJson, "district");
            location.w = optStringOrEmpty(addressJson, "township");
            location.F = optStringOrEmpty(addressJson, "detail_type_name");
            location.y = optStringOrEmpty(addressJson, "detail");
            location.H = optStringOrEmpty(addressJson, "formattedDetail");
            location.I = optStringOrEmpty(addressJson, "formattedDetailType");
            location.J = optStringOrEmpty(addressJson, "simpleDistrict");
            location.O = optStringOrEmpty(addressJson, "formattedDetailId");
            location.x = optStringOrEmpty(addressJson, "towncode");
        } catch (Exception e) {
            ErrorReporter.log("Failed to parse address info: " + e.getMessage());
        }
    }

    /**
     * Builds the AOI list. z is replaced only when the array is non-empty, so an empty array keeps
     * whatever z held. One malformed element, such as a non-object or a non-numeric id or
     * distance, aborts the loop before assignment, so no partial list is stored.
     */
    private static void parseAois(MsiLocation location, JsonArray aoisArray) {
        if (PatchProxy.isSupport(new Object[]{location, aoisArray}, null, changeQuickRedirect, 7704599)) {
            PatchProxy.accessDispatch(new Object[]{location, aoisArray}, null, changeQuickRedirect, 7704599);
            return;
        }
        try {
            if (aoisArray.size() > 0) {
                List<MsiLocation.AoiInfo> aois = new ArrayList<>();
                for (JsonElement element : aoisArray) {
                    JsonObject aoiJson = element.getAsJsonObject();
                    MsiLocation.AoiInfo aoi = new MsiLocation.AoiInfo();
                    aoi.id = optLongOrZero(aoiJson, "id");
                    aoi.name = optStringOrEmpty(aoiJson, "name");
                    aoi.location = optStringOrEmpty(aoiJson, "location");
                    aoi.type = optStringOrEmpty(aoiJson, "type");
                    aoi.distance = optDoubleOrZero(aoiJson, "distance");
                    aois.add(aoi);
                }
                location.z = aois;
            }
        } catch (Exception e) {
            ErrorReporter.log("Failed to parse aoi info: " + e.getMessage());
        }
    }

    /**
     * Each sub-parser has its own try block, so a bad pois entry does not stop aois or openCity
     * from being read. This outer catch handles JSON that cannot be parsed.
     */
    private static void parseExtraInfo(MsiLocation location, MTLocation mtLocation, LocationLoaderConfig config) {
        if (PatchProxy.isSupport(new Object[]{location, mtLocation, config}, null, changeQuickRedirect, 15419392)) {
            PatchProxy.accessDispatch(new Object[]{location, mtLocation, config}, null, changeQuickRedirect, 15419392);
            return;
        }
        try {
            String extraInfo = mtLocation.getExtraInfo();
            // A null or empty extraInfo is logged and skipped, so floor, adcode and all address
            // data keep their defaults.
            if (extraInfo == null || extraInfo.isEmpty()) {
                ErrorReporter.log("ExtraInfo is empty");
                return;
            }

            JsonParser parser = new JsonParser();
            // getAsJsonObject throws when the JSON root is an array or a primitive; the catch
            // below logs it and no field is written.
            JsonObject root = parser.parse(extraInfo).getAsJsonObject();
            // 楼层与 adcode 总是解析，其余地址数据按配置解析
            parseFloor(location, root);

            parseAdcode(location, root);

            // When both checks are false, only the floor and adcode read above are stored; the
            // address, POI, mall, AOI and city data are skipped.
            if (config.i() || config.a()) {
                //解析地址信息
                if (root.has("address")) {
                    parseAddress(location, root.getAsJsonObject("address"));
                }

                //解析Poi信息
                JsonArray poisArray;
                if (root.has("pois")) {
                    poisArray = root.getAsJsonArray("pois");
                    parsePois(location, poisArray);
                    //解析Mall信息
                    if(poisArray.size() > 0) {
                        // The mall is taken from the first POI only; parseFloor reads the same
                        // first element, so both reflect pois[0].
                        parseMall(location, poisArray.get(0).getAsJsonObject());
                    }
                }

                //解析Aoi信息
                if (root.has("aois")) {
                    parseAois(location, root.getAsJsonArray("aois"));
                }

                // 解析城市信息
                if (root.has("openCity")) {
                    parseOpenCity(location, root.getAsJsonObject("openCity"));
                }
            }
        } catch (Exception e) {
            ErrorReporter.log(" Failed to parse extraInfo JSON: " + e.getMessage());
        }
    }

    /**
     * The floor comes from the first POI's floor member, read as text and parsed to an int; a
     * missing or null member yields -1000. For example, {"floor":"3"} and {"floor":3} both give 3,
     * while "B1" throws NumberFormatException, which is logged and leaves G unchanged.
     */
    private static void parseFloor(MsiLocation location, JsonObject root) {
        if (PatchProxy.isSupport(new Object[]{location, root}, null, changeQuickRedirect, 11865700)) {
            PatchProxy.accessDispatch(new Object[]{location, root}, null, changeQuickRedirect, 11865700);
            return;
        }
        try {
            if (root.has("pois")) {
                JsonArray poisArray = root.getAsJsonArray("pois");
                if (poisArray.size() > 0) {
                    JsonObject poiJson = poisArray.get(0).getAsJsonObject();
                    location.G = Integer.parseInt(optStringOr(poiJson,"floor","-1000"));
                }
            }
        } catch (Exception e) {
            ErrorReporter.log(" Failed to parse floor info: " + e.getMessage());
        }
    }

    /**
     * Builds the mall from a single POI object. When absent, idtype defaults to "main", floor to
     * the string "-1000", and the other fields to "". Unlike parseFloor, floor stays a string
     * here, so a non-numeric floor is kept as is.
     */
    private static void parseMall(MsiLocation location, JsonObject pois) {
        if (PatchProxy.isSupport(new Object[]{location, pois}, null, changeQuickRedirect, 4908577)) {
            PatchProxy.accessDispatch(new Object[]{location, pois}, null, changeQuickRedirect, 4908577);
            return;
        }
        try {
            MsiLocation.Mall mall = new MsiLocation.Mall();
            mall.id = optStringOrEmpty(pois, "id");
            mall.name = optStringOrEmpty(pois, "name");
            mall.idtype = optStringOr(pois, "idtype", "main");
            mall.weight = optStringOrEmpty(pois, "weight");
            mall.type = optStringOrEmpty(pois, "type");
            mall.floor = optStringOr(pois, "floor", "-1000");
            location.C = mall;
        } catch (Exception e) {
            ErrorReporter.log("Failed to parse mall info: " + e.getMessage());
        }
    }

    /**
     * Numeric ids go through optLongOrZero (missing gives 0) and names through optStringOrEmpty
     * (missing gives ""); dpDistrictId and mtLevel stay strings. B is assigned only after every
     * member has parsed, so one bad value leaves B as it was.
     */
    private static void parseOpenCity(MsiLocation location, JsonObject openCityJson) {
        if (PatchProxy.isSupport(new Object[]{location, openCityJson}, null, changeQuickRedirect, 12321024)) {
            PatchProxy.accessDispatch(new Object[]{location, openCityJson}, null, changeQuickRedirect, 12321024);
            return;
        }
        try {
            MsiLocation.OpenCity openCity = new MsiLocation.OpenCity();
            openCity.mtId = optLongOrZero(openCityJson, "mtId");
            openCity.dpId = optLongOrZero(openCityJson, "dpId");
            openCity.originCityId = optLongOrZero(openCityJson, "originCityId");
            openCity.name = optStringOrEmpty(openCityJson, "name");
            openCity.frontAreaId = optLongOrZero(openCityJson, "frontAreaId");
            openCity.frontAreaName = optStringOrEmpty(openCityJson, "frontAreaName");
            openCity.pinyin = optStringOrEmpty(openCityJson, "pinyin");
            openCity.districtId = optLongOrZero(openCityJson, "districtId");
            openCity.dpName = optStringOrEmpty(openCityJson, "dpName");
            openCity.dpPinyin = optStringOrEmpty(openCityJson, "dpPinyin");
            openCity.dpDistrictId = optStringOrEmpty(openCityJson, "dpDistrictId");
            openCity.mtLevel = optStringOrEmpty(openCityJson, "mtLevel");
            location.B = openCity;
        } catch (Exception e) {
            ErrorReporter.log("Failed to parse openCity info: " + e.getMessage());
        }
    }

    /**
     * The JSON keys differ from some field names: type comes from pType, pMtId from mtid, and
     * pDpId from dpid. After a complete pass, A gets the list and M gets the ids joined by
     * LocationConverter.joinPoiIds. An empty array or a failing element leaves both unchanged.
     */
    private static void parsePois(MsiLocation location, JsonArray poisArray) {
        if (PatchProxy.isSupport(new Object[]{location, poisArray}, null, changeQuickRedirect, 3011327)) {
            PatchProxy.accessDispatch(new Object[]{location, poisArray}, null, changeQuickRedirect, 3011327);
            return;
        }
        try {
            if (poisArray.size() > 0) {
                List<MsiLocation.PoiInfo> pois = new ArrayList<>();
                for (JsonElement element : poisArray) {
                    JsonObject poiJson = element.getAsJsonObject();
                    MsiLocation.PoiInfo poi = new MsiLocation.PoiInfo();
                    poi.id = optLongOrZero(poiJson, "id");
                    poi.name = optStringOrEmpty(poiJson, "name");
                    poi.location = optStringOrEmpty(poiJson, "location");
                    poi.type = optStringOrEmpty(poiJson, "pType");
                    poi.distance = optDoubleOrZero(poiJson, "distance");
                    poi.pId = optStringOrEmpty(poiJson, "pId");
                    poi.pName = optStringOrEmpty(poiJson, "pName");
                    poi.pMtId = optStringOrEmpty(poiJson, "mtid");
                    poi.pDpId = optStringOrEmpty(poiJson, "dpid");
                    poi.pNewTypeName = optStringOrEmpty(poiJson, "p_new_type_name");
                    pois.add(poi);
                }
                location.A = pois;
                location.M = LocationConverter.joinPoiIds(pois);
            }
        } catch (Exception e) {
            ErrorReporter.log(" Failed to parse poi info: " + e.getMessage());
        }
    }

    /**
     * Returns 0.0 when the member is absent or JSON null. A present value goes through Gson's
     * getAsDouble, which also accepts numeric strings such as "12.5" and throws
     * NumberFormatException on text such as "far".
     */
    private static double optDoubleOrZero(JsonObject jsonObject, String memberName) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, memberName}, null, changeQuickRedirect, 9073450)) {
            return (double) PatchProxy.accessDispatch(new Object[]{jsonObject, memberName}, null, changeQuickRedirect, 9073450);
        }
        JsonElement element = jsonObject.get(memberName);
        return (element != null && !element.isJsonNull()) ? element.getAsDouble() : 0.0;
    }

    /**
     * Returns 0 when the member is absent or JSON null; otherwise it uses Gson's getAsLong, so
     * "42" and 42 both give 42. Non-numeric text throws, and the calling parser's catch then
     * handles the error.
     */
    private static long optLongOrZero(JsonObject jsonObject, String memberName) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, memberName}, null, changeQuickRedirect, 13248120)) {
            return (long) PatchProxy.accessDispatch(new Object[]{jsonObject, memberName}, null, changeQuickRedirect, 13248120);
        }
        JsonElement element = jsonObject.get(memberName);
        return (element != null && !element.isJsonNull()) ? element.getAsLong() : 0L;
    }

    /**
     * Only an absent or JSON-null member falls back to defaultVal. A present string is returned as
     * is, a number comes back as its text, and an object member throws.
     */
    private static String optStringOr(JsonObject jsonObject, String memberName, String defaultVal) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, memberName, defaultVal}, null, changeQuickRedirect, 3513822)) {
            return (String) PatchProxy.accessDispatch(new Object[]{jsonObject, memberName, defaultVal}, null, changeQuickRedirect, 3513822);
        }
        JsonElement element = jsonObject.get(memberName);
        return (element != null && !element.isJsonNull()) ? element.getAsString() : defaultVal;
    }

    /**
     * Besides the raw copies, D becomes 200 for LocationStatus.SUCCESS and otherwise takes the
     * status enum's own getValue(). The provider name is normalized through mapProvider.
     */
    private static void applyBasicFields(MsiLocation targetData, MTLocation sourceData) {
        if (PatchProxy.isSupport(new Object[]{targetData, sourceData}, null, changeQuickRedirect, 3275803)) {
            PatchProxy.accessDispatch(new Object[]{targetData, sourceData}, null, changeQuickRedirect, 3275803);
            return;
        }
        targetData.f = sourceData.getAccuracy();
        targetData.e = sourceData.getAltitude();
        
        targetData.g = sourceData.getSpeed();
        targetData.N = sourceData.getBearing();
        // horizontalAccuracy 与 verticalAccuracy 填默认值
        targetData.c = 0;
        targetData.d = 0;
        targetData.j = sourceData.getTimestamp();
        targetData.k = sourceData.getTimestamp();
        // SUCCESS always maps to 200, whatever SUCCESS.getValue() returns. A null status code
        // throws here, and convertToMsiLocation then sets D to 500.
        targetData.D = sourceData.getStatusCode() == MTLocation.LocationStatus.SUCCESS ? 200 : sourceData.getStatusCode().getValue();
        targetData.a_4 = mapProvider(sourceData);
    }

    /**
     * Copies config.c into p and config.b into E; a null config leaves both at their defaults.
     * Both the normal path and emptyMsiLocation call it, so even a blank result carries these
     * values.
     */
    private static void applyConfig(MsiLocation location, LocationLoaderConfig config) {
        if (PatchProxy.isSupport(new Object[]{location, config}, null, changeQuickRedirect, 2611902)) {
            PatchProxy.accessDispatch(new Object[]{location, config}, null, changeQuickRedirect, 2611902);
            return;
        }
        if (config != null) {
            location.p = config.c;
            location.E = config.b;
        }
    }

    /**
     * A null config counts as the location_api source. location_api converts through
     * LocationConverter.getCoordinateByType, whose result is read as [longitude, latitude]; any
     * other source uses the fix's raw latitude and longitude. In both branches NaN becomes 0.0, so
     * i and h are never NaN. b is resolved from coordinateType and the fix's own coordinate type.
     */
    private static void applyCoordinates(MsiLocation targetData, MTLocation sourceData,
                                         LocationLoaderConfig config, String coordinateType) {
        if (PatchProxy.isSupport(new Object[]{targetData, sourceData, config, coordinateType}, null, changeQuickRedirect, 10649676)) {
            PatchProxy.accessDispatch(new Object[]{targetData, sourceData, config, coordinateType}, null, changeQuickRedirect, 10649676);
            return;
        }
        LocationLoaderConfig.Source source = config != null ? config.p : LocationLoaderConfig.Source.location_api;
        if (source == LocationLoaderConfig.Source.location_api) {
            double[] coordinate = LocationConverter.getCoordinateByType(coordinateType, sourceData);
            targetData.i = Double.isNaN(coordinate[1]) ? 0.0 : coordinate[1];
            targetData.h = Double.isNaN(coordinate[0]) ? 0.0 : coordinate[0];
        } else {
            targetData.i = Double.isNaN(sourceData.getLatitude()) ? 0.0 : sourceData.getLatitude();
            targetData.h = Double.isNaN(sourceData.getLongitude()) ? 0.0 : sourceData.getLongitude();
        }
        targetData.b = resolveCoordinateType(coordinateType, sourceData.getCoordinateType().getValue());
    }

    /**
     * Only the exact string "auto" is resolved against the fix's own type. Every other value, null
     * included, is returned unchanged. For example, ("auto", 0) gives "wgs84", and ("wgs84", 1)
     * gives "wgs84".
     */
    public static String resolveCoordinateType(String coordinateType, int mtLocationCoord) {
        if (PatchProxy.isSupport(new Object[]{coordinateType, mtLocationCoord}, null, changeQuickRedirect, 9571043)) {
            return (String) PatchProxy.accessDispatch(new Object[]{coordinateType, mtLocationCoord}, null, changeQuickRedirect, 9571043);
        }
        String target = coordinateType;
        if ("auto".equals(target)) {
            // 坐标类型值 1 对应 gcj02
            if (mtLocationCoord == 1) {
                target = "gcj02";
            } else {
                target = "wgs84";
            }
        }
        return target;
    }

    /**
     * Shorthand for optStringOr with "" as the default, so absent or JSON-null members read as "";
     * most string fields in the parsers use it.
     */
    private static String optStringOrEmpty(JsonObject jsonObject, String memberName) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, memberName}, null, changeQuickRedirect, 15687777)) {
            return (String) PatchProxy.accessDispatch(new Object[]{jsonObject, memberName}, null, changeQuickRedirect, 15687777);
        }
        return optStringOr(jsonObject, memberName, "");
    }
}

/*
 * Opens a map page for a coordinate by building a URI and launching it as an ACTION_VIEW intent
 * limited to the current app's package. msiOpenLocation first checks the coordinate range and
 * defaults an empty name. It then picks one of two URI shapes by the running package name: an
 * imapapp map-channel URI, or an msc URI whose targetPath holds a poi-address page path. Success
 * is reported as soon as the intent is handed to the callback.
 */
package com.meituan.msi.api.location;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.meituan.msi.addapter.location.IMsiOpenLocation;
import com.meituan.msi.addapter.location.OpenLocationParam;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.util.MapValueReader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import unnamed.AppContext;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.MsiCallback;

public class OpenLocationApi implements IMsiOpenLocation {
    /**
     * Serializes object and array values passed through as map-channel params. serializeNulls
     * keeps null members in the JSON, and disableHtmlEscaping leaves characters such as <, > and =
     * unescaped.
     */
    public static final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /**
     * Only reached from buildMapUri after it has checked that _mt exists and mapChannelParams is
     * non-empty. The coordinates, name and address are not added here, only the fixed pagetype and
     * mapsource plus the forwarded entries.
     */
    private Uri.Builder buildMapChannelUri(OpenLocationParam param) {
        Uri.Builder builder = Uri.parse("imapapp://www.mapapp.example/mapchannel")
                .buildUpon()
                .appendQueryParameter("pagetype", "1")
                .appendQueryParameter("mapsource", "platformminiprogram");

        appendMapParams(builder, param._mt.mapChannelParams);
        return builder;
    }

    /**
     * Uri.Builder percent-encodes each value once. For latitude 39.9 and longitude 116.4 the
     * result starts /pages/poi-address?latitude=39.9&longitude=116.4.
     */
    private String buildPoiAddressPath(OpenLocationParam param) {
        Uri.Builder builder = new Uri.Builder().path("/pages/poi-address");

        builder.appendQueryParameter("latitude", String.valueOf(param.latitude))
                .appendQueryParameter("longitude", String.valueOf(param.longitude))
                .appendQueryParameter("scale", String.valueOf(param.scale));

        if(!TextUtils.isEmpty(param.name)) {
            builder.appendQueryParameter("name", param.name);
        }

        if(!TextUtils.isEmpty(param.address)) {
            builder.appendQueryParameter("address", param.address);
        }

        return builder.build().toString();
    }

    /**
     * Values are URL-encoded first and then encoded again by appendQueryParameter, so a name "a b"
     * becomes a+b and then a%2Bb. On an encoding failure, only the bare path with no query is
     * returned.
     */
    private String buildEncodedPoiAddressPath(OpenLocationParam param) {
        try {
            Uri.Builder builder = new Uri.Builder().path("/pages/poi-address");
            builder.appendQueryParameter("latitude", URLEncoder.encode(String.valueOf(param.latitude), "UTF-8"))
                    .appendQueryParameter("longitude", URLEncoder.encode(String.valueOf(param.longitude), "UTF-8"))
                    .appendQueryParameter("scale", URLEncoder.encode(String.valueOf(param.scale), "UTF-8"));


            if (!TextUtils.isEmpty(param.name)) {
                builder.appendQueryParameter("name", URLEncoder.encode(param.name, "UTF-8"));
            }

            if (!TextUtils.isEmpty(param.address)) {
                builder.appendQueryParameter("address", URLEncoder.encode(param.address, "UTF-8"));
            }

            return builder.build().toString();
        } catch (UnsupportedEncodingException e) {
            Logger.error( "buildTargetPath exception : " + e.getMessage());
            return new Uri.Builder().path("/pages/poi-address").build().toString();
        }
    }

    /**
     * name is always appended, and msiOpenLocation makes it non-empty. scale is sent as zoomlevel,
     * while address, poi_id and poi_extra_params are added only when present.
     */
    private Uri.Builder buildLocationUri(OpenLocationParam param) {
        Uri.Builder builder = Uri
                .parse("imapapp://www.mapapp.example/mapchannel")
                .buildUpon()
                .appendQueryParameter("pagetype", "1")
                .appendQueryParameter("mapsource", "platformminiprogram")
                .appendQueryParameter("latitude", String.valueOf(param.latitude))
                .appendQueryParameter("longitude", String.valueOf(param.longitude))
                .appendQueryParameter("coordtype", "0")
                .appendQueryParameter("zoomlevel", String.valueOf(param.scale))
                .appendQueryParameter("name", param.name);

        if (!TextUtils.isEmpty(param.address)) {
            builder.appendQueryParameter("address", param.address);
        }

        if (param._mt != null && !TextUtils.isEmpty(param._mt.poiId)) {
            builder.appendQueryParameter("poi_id", param._mt.poiId);
        }

        // 添加 poi_extra_params 参数（JsonElement 转 String JSON）
        if (param._mt != null && param._mt.poiExtraParams != null && !param._mt.poiExtraParams.isJsonNull()) {
            builder.appendQueryParameter("poi_extra_params", JsonUtils.toJson(param._mt.poiExtraParams));
        }
        
        return builder;
    }

    private Uri.Builder buildBaseUri(OpenLocationParam param, String scheme, String host) {
        String base = scheme + "://" + (TextUtils.isEmpty(host) ? "" : host + "/") + "msc";
        String targetPath = MapValueReader.isEnabled("1240200_91817134_openLocationEncode") ?
                buildPoiAddressPath(param) : buildEncodedPoiAddressPath(param);
        return Uri.parse(base)
                .buildUpon()
                .appendQueryParameter("appId", "<APP_ID>")
                .appendQueryParameter("targetPath", targetPath);
    }

    // 地图Scheme协议参数 builder
    private Uri.Builder buildMapUri(OpenLocationParam param) {
        // 带有地图协议参数时直接透传
        if (param._mt != null && param._mt.mapChannelParams != null && !param._mt.mapChannelParams.isEmpty()) {
            return buildMapChannelUri(param);
        }
        return buildLocationUri(param);
    }

    /**
     * mapChannel is true only inside the package checked by msiOpenLocation. Otherwise the
     * environment's scheme and host form the msc base.
     */
    private Uri buildUri(OpenLocationParam param, boolean mapChannel) {
        if (mapChannel) {
            return buildMapUri(param).build();
        } else {
            return buildBaseUri(param, AppContext.getEnvironment().getScheme(), AppContext.getEnvironment().getHost()).build();
        }
    }

    /**
     * Entries keep the map's iteration order. A null key, a null or JSON-null value, or a value
     * that converts to null or an empty string is skipped. For {a: 1, b: true, c: {x: 1}, d: ""}
     * the query gains a=1, b=true and c={"x":1}, and d is dropped. A failure on one key is logged,
     * and the other keys still go through.
     */
    private void appendMapParams(Uri.Builder builder, Map<String, JsonElement> params) {
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (key != null && value != null && !value.isJsonNull()) {
                try {
                    String paramValue = parseParamValue(value);
                    if (paramValue != null && !paramValue.isEmpty()) {
                        builder.appendQueryParameter(key, paramValue);
                    }
                } catch (Exception e) {
                    Logger.error( "appendMapChannelParams encode error for key: " + key + ", error: " + e.getMessage());
                }
            }
        }
    }

    private String parseParamValue(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        
        // 直接从 JsonElement 获取值
        try {
            if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                if (primitive.isString()) {
                    // 字符串：直接返回原值
                    return primitive.getAsString();
                } else if (primitive.isNumber()) {
                    // 数字：返回字符串形式
                    return primitive.getAsNumber().toString();
                } else if (primitive.isBoolean()) {
                    // 布尔值：返回字符串形式
                    return String.valueOf(primitive.getAsBoolean());
                }
            } else if (value.isJsonObject() || value.isJsonArray()) {
                // 对象或数组：序列化为 JSON 字符串
                return gson.toJson(value);
            }
            return null;
        } catch (Exception e) {
            // 如果解析失败，直接返回 toString()
            Logger.error( "parseParamValue error for value: " + value + ", error: " + e.getMessage());
            // On a conversion failure the element's own JSON text is used, so the entry is still
            // appended when non-empty.
            return value.toString();
        }
    }

    /**
     * setPackage lets only this app's activities resolve the URI. onSuccess(null) follows the
     * launch call directly, with request code -1, without waiting for the page to finish.
     */
    private void startMapActivity(Uri uri, MsiCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.setPackage(AppContext.getContext().getPackageName());
        callback.startActivityForResult(intent, -1);
        callback.onSuccess(null);
    }

    @MsiApiDefaultImpl
    @Override
    public void msiOpenLocation(OpenLocationParam param, MsiCallback callback) {
        // Bounds are inclusive, so latitude 90 and longitude -180 pass. Latitude 90.5 fails with
        // error code 29999 before any URI is built.
        if (param.latitude > 90 || param.latitude < -90 || param.longitude > 180 || param.longitude < -180) {
            callback.onError("latitude or longitude is out of range", ApiErrorInfo.create(29999));
            return;
        }
        
        // The default is written back into param, so buildLocationUri, which appends name
        // unconditionally, always gets a non-empty value.
        if (TextUtils.isEmpty(param.name)) {
            param.name = "地图上的点";
        }

        // Only an exact match of the running package with this fixed name selects the imapapp
        // map-channel URI. Any other host app gets the msc URI.
        boolean isMt = "com.sankuai.meituan".equals(AppContext.getContext().getPackageName());

        Uri uri = buildUri(param, isMt);

        startMapActivity(uri, callback);
    }
}

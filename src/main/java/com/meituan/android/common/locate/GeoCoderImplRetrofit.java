package com.meituan.android.common.locate;

import android.location.Location;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GeoCoder over the city service's latlng lookup ("group/v1/city/latlng/{lat},{lng}?tag=" with tag
 * 1 for a network or gps fix, else 0). The answer's "data" gives city (province when empty, a
 * trailing "市" dropped), district, detail and id; "isOpen": false gives error 4, a "code" other
 * than 200 or an "error" object gives error 3 (or the error's own code).
 */
public class GeoCoderImplRetrofit implements GeoCoder {

    /** The service's base url; a setting may point it elsewhere (e.g. a test server). */
    public static volatile String baseUrl = "https://api.geocoder.example/";

    @Override
    public AddressResult getAddress(Location location) throws IOException {
        if (location == null) {
            return null;
        }
        int tag = "network".equals(location.getProvider()) || "gps".equals(location.getProvider()) ? 1 : 0;
        String url = baseUrl + "group/v1/city/latlng/" + location.getLatitude() + "," + location.getLongitude()
                + "?tag=" + tag;
        return parse(request(url));
    }

    private static String request(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) {
                throw new IOException("response code " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    static AddressResult parse(String body) {
        AddressResult result = new AddressResult();
        try {
            JSONObject object = new JSONObject(body);
            if (object.has("code") && object.getInt("code") != 200) {
                result.setErrorCode(3);
                return result;
            }
            if (object.has("error")) {
                JSONObject error = object.getJSONObject("error");
                result.setErrorCode(error.optInt("code", 3));
                result.setDetail(error.optString("message", ""));
                return result;
            }
            JSONObject data = object.getJSONObject("data");
            String city = data.optString("city");
            if (TextUtils.isEmpty(city)) {
                city = data.optString("province");
            }
            int sign = city.lastIndexOf("市");
            if (sign > 0) {
                city = city.substring(0, sign);
            }
            result.setCity(city);
            result.setDistrict(data.optString("district"));
            result.setDetail(data.optString("detail"));
            result.setCityId(data.optInt("id", -1));
            if (!data.optBoolean("isOpen", true)) {
                result.setErrorCode(4);
            }
        } catch (JSONException e) {
            result.setErrorCode(3);
        }
        return result;
    }
}

/*
 * Turns a Location into an AddressResult, checking AddressCache first and going to the network
 * only on a miss. On a miss, the reply text comes from the service's NetworkRequester when one was
 * captured at construction, or from a direct HTTPS request otherwise. parseAddress then turns the
 * JSON into an AddressResult, and the result is stored in the cache under that location. Error
 * codes sent by the server and malformed JSON come back as an AddressResult with an error code. A
 * failed transfer or a null reply reaches the caller as an IOException.
 */
package com.meituan.mars.android.libmain.geocode;

import android.location.Location;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.provider.UrlRewriter;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.mars.android.libmain.utils.StreamUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoCoderImpl {
    static {
        b.a("d9ef9f37eb38cae1a3a69192c7a693eb");
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor. When it is null, resolveAddress uses requestAddressJson
     * instead.
     */
    private NetworkRequester networkRequester = null;

    public GeoCoderImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc152ba628f026677b47d330a43ff7e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc152ba628f026677b47d330a43ff7e0");
        } else {
            // Read once here, so this instance keeps the requester it saw at construction even if
            // the service later holds a different one.
            networkRequester = MtLocationManager.getService().getNetworkRequester();
        }
    }

    public AddressResult getAddress(Location location) throws IOException {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "193d94aaac25d43610ed7a7fd1afd281", 4611686018427387904L)) {
            return (AddressResult) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "193d94aaac25d43610ed7a7fd1afd281");
        }
        // A null location gives a null result rather than an exception, so callers must handle
        // null as well as IOException.
        if (location == null) {
            LogUtils.d("GeoCoderImpl getAddress location is null");
            return null;
        }
        // On a cache hit the cached object is returned with no request. On a miss, resolveAddress
        // fetches the address and also fills the cache.
        AddressResult addressResult = AddressCache.getInstance().get(location);
        return addressResult == null ? resolveAddress(location) : addressResult;
    }

    private int getProviderCode(Location loc) {
        if (PatchProxy.isSupport(new Object[]{loc}, this, changeQuickRedirect, false, "2510b8f8ffce0bbf7c1c362ecd9a7a0e", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{loc}, this, changeQuickRedirect, false, "2510b8f8ffce0bbf7c1c362ecd9a7a0e");
        }
        // "network" or "gps" gives 1, and any other provider gives 0. For example, "passive" gives
        // 0, and so does a null provider, because String.equals(null) is false.
        return "network".equals(loc.getProvider()) || "gps".equals(loc.getProvider()) ? 1 : 0;
    }

    private AddressResult resolveAddress(Location location) throws IOException{
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "d62d5048096c0487d94b8ae0253d54bb", 4611686018427387904L)) {
            return (AddressResult) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "d62d5048096c0487d94b8ae0253d54bb");
        }
        // The same code goes to either request path; the built-in path sends it as the "tag" query
        // parameter.
        int providerCode = getProviderCode(location);
        String addressResult = null;
        if (networkRequester != null) {
            try {
                addressResult = networkRequester.doGeoAddressRequest(location, providerCode);
            } catch (IOException exception) {
                // An IOException from the requester is passed on to the caller, and a null reply
                // from either path is turned into an IOException below.
                throw exception;
            }
        } else {
            addressResult = requestAddressJson(location, providerCode);
        }

        // Only reachable with a null reply from the requester, because requestAddressJson either
        // returns a string or throws.
        if (addressResult == null) {
            throw new IOException("get addressResult is not success");
        }

        AddressResult res = parseAddress(location, addressResult);
        // parseAddress already caches successful results itself, so this second put matters for
        // its error results. Replies with a non-200 "code", with an "error" object or with bad
        // JSON are therefore cached too.
        AddressCache.getInstance().put(location, res);
        return res;
    }

    private String requestAddressJson(Location location, int providerCode) throws IOException {
        if (PatchProxy.isSupport(new Object[]{location, new Integer(providerCode)}, this, changeQuickRedirect, false, "4f66dbff5089b11621db4bfe556e379b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{location, new Integer(providerCode)}, this, changeQuickRedirect, false, "4f66dbff5089b11621db4bfe556e379b");
        }
        // The coordinates use Java's default double-to-string form. For example, latitude 39.9,
        // longitude 116.4 and code 1 give ".../latlng/39.9,116.4?tag=1".
        String uriStr = "https://api.geocoder.example/group/v1/city/latlng/" + location.getLatitude() + "," + location.getLongitude() + "?tag=" + providerCode;
        LogUtils.d( "GeoCoderImpl post URI: " + uriStr);
        try {
            // The URL is passed through UrlRewriter before the connection is opened, so the host
            // actually contacted may differ from uriStr.
            URL httpUrl = new URL(UrlRewriter.rewrite(uriStr));
            HttpURLConnection httpURLConnection = (HttpURLConnection) com.meituan.metrics.traffic.hurl.b.a(httpUrl.openConnection());
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
            // The connect and read timeouts are both set.
            httpURLConnection.setConnectTimeout(5000);
            // Both values are in milliseconds, so each phase may take up to 5 seconds.
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.connect();
            // Only 200 counts as success; any other status, including other 2xx codes, throws here
            // and is rewrapped by the catch below.
            if (httpURLConnection.getResponseCode() != 200) {
                throw new IOException("response code not 200");
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            return StreamUtils.readString(inputStream);

        } catch (Throwable e) {
            // Every Throwable, including the non-200 IOException above, becomes a new IOException
            // that keeps only the message and not the cause.
            throw new IOException(e.getMessage());
        }
    }

    private AddressResult parseAddress(Location location, String result) throws IOException{
        if (PatchProxy.isSupport(new Object[]{location, result}, this, changeQuickRedirect, false, "433672af040ade792729715540e0127f", 4611686018427387904L)) {
            return (AddressResult) PatchProxy.accessDispatch(new Object[]{location, result}, this, changeQuickRedirect, false, "433672af040ade792729715540e0127f");
        }
        try {
            JSONObject object = new JSONObject(result);
            // The checks run in order. A top-level "code" other than 200 gives error 3 even if an
            // "error" object is also present. For example, {"code":500} gives error 3, and
            // {"error":{"code":7}} gives error 7 with detail "".
            if (object.has("code") && 200 != object.getInt("code")) {
                AddressResult addressResult = new AddressResult();
                addressResult.setErrorCode(3);
                return addressResult;
            } else if (object.has("error")) {
                AddressResult addressResult = new AddressResult();
                JSONObject errorObject = object.getJSONObject("error");
                addressResult.setErrorCode(errorObject.has("code") ? errorObject.getInt("code") : 3);
                addressResult.setDetail(errorObject.has("message") ? errorObject.getString("message") : "");
                return addressResult;
            }
            // A missing "data" object throws a JSONException, which the catch below turns into
            // error code 3.
            JSONObject data = object.getJSONObject("data");
            AddressResult addressResult = new AddressResult();

            // An empty city falls back to province. If "city" is missing, or it is empty and
            // "province" is missing, getString throws and the result is error code 3.
            String city = TextUtils.isEmpty(data.getString("city")) ? data.getString("province") : data.getString("city");
            if (city != null) {
                // Cuts the last "市" and everything after it, so "北京市" becomes "北京". The "> 0" test
                // leaves a name that is only "市", or starts with it, unchanged.
                int lastCitySign = city.lastIndexOf("市");
                if (lastCitySign > 0 && lastCitySign < city.length()) {
                    city = city.substring(0, lastCitySign);
                }
            }

            addressResult.setCity(city);
            addressResult.setDistrict(data.getString("district"));
            addressResult.setDetail(data.getString("detail"));
            // When "id" is missing or not convertible to an int, the city id is -2.
            addressResult.setCityId(data.optInt("id", -2));

            // A missing "isOpen" counts as true. An explicit false sets error code 4 but keeps the
            // city, district and detail already filled in.
            if (!data.optBoolean("isOpen", true)) {
                addressResult.setErrorCode(4);
            }

            AddressCache.getInstance().put(location, addressResult);
            return addressResult;
        } catch (JSONException e) {
            LogUtils.d("getFromNet JSONException: " + e.getMessage());
            AddressResult addressResult = new AddressResult();
            addressResult.setErrorCode(3);
            return addressResult;
        } catch (Throwable e) {
            // Any other failure, such as a RuntimeException, is passed on as an IOException
            // carrying only its message.
            throw new IOException(e.getMessage());
        }
    }
}

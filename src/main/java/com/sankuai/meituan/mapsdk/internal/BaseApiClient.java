/*
 * Base for search HTTP clients; it prepares what a subclass passes to the shared Starship client
 * for one request. buildHeaders builds headers including an encrypted device-info header tied to
 * the query's key. toParamMap turns a query object's fields into URL parameters by reflection, and
 * toRequestBody serializes the same query to JSON. On failure, toMTMapException maps the
 * exception's cause to an MTMapException. The constructor initializes SearchConfig, whose package
 * name and SHA1 buildHeaders later reads.
 */
package com.sankuai.meituan.mapsdk.internal;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.mapfoundation.starship.Interceptor;
import com.sankuai.meituan.mapfoundation.starship.StarshipClient;
import com.sankuai.meituan.mapfoundation.starship.StarshipFactory;
import com.sankuai.meituan.mapfoundation.starship.http.RequestBodies;
import com.sankuai.meituan.mapfoundation.starship.http.RequestBody;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

public abstract class BaseApiClient {

    public StarshipClient starshipClient;

    public BaseApiClient(@NonNull Context context) {
        // The null check runs despite @NonNull; with a null context SearchConfig is not
        // initialized here, but the client is still created.
        if (context != null) {
            SearchConfig.init(context.getApplicationContext());
        }
        starshipClient = StarshipFactory.create(false, null, new Interceptor[]{SearchInterceptors.create()});
    }

    /**
     * webapi 产品名
     */
    public abstract String getProduct();


    public Map<String, Object> buildHeaders(@NonNull String key) {
        Map<String, Object> headers = new ArrayMap<>();

        headers.put("Connection", "close");
        // The product value comes from the subclass's getProduct, so each search product is tagged
        // separately.
        headers.put("platinfo", "platform=Android&version=4.1206.8&product=" + getProduct());
        StringBuilder infoPlain = new StringBuilder();
        infoPlain.append("ts=").append(System.currentTimeMillis())
                .append("&packageName=").append(SearchConfig.getPackageName())
                .append("&SHA1=").append(SearchConfig.getSha1())
                .append("&brand=").append(Build.BRAND)
                .append("&model=").append(Build.MODEL)
                .append("&manufacturer=").append(Build.MANUFACTURER)
                .append("&device=").append(Build.DEVICE)
                .append("&sdkInt=").append(Build.VERSION.SDK_INT);
        // The encryption key is derived from the query's key, so this header depends on both the
        // device info and that key.
        headers.put("X-INFO", InfoCipher.encrypt(infoPlain.toString(), InfoCipher.deriveKey(key)));

        return headers;
    }

    public Map<String, Object> toParamMap(@NonNull Object query, boolean onlyKey) {
        Map<String, Object> paramMap = new ArrayMap<>();
        if (onlyKey) {
            try {
                // Only a field named key declared by the query's own class is found; if it is
                // inherited, missing, null or empty the map stays empty, and a lookup failure is
                // printed, not thrown.
                Field declaredField = query.getClass().getDeclaredField("key");
                declaredField.setAccessible(true);
                Object value = declaredField.get(query);
                if (value != null && !value.toString().isEmpty()) {
                    paramMap.put("key", value.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Field[] declaredFields = query.getClass().getDeclaredFields();
            if (declaredFields != null && declaredFields.length > 0) {
                try {
                    // Inherited fields are not read; an exception on one field ends the loop but
                    // keeps the entries already added.
                    for (Field field : declaredFields) {
                        field.setAccessible(true);
                        String fieldName = field.getName();
                        Object value = field.get(query);
                        if (value != null && !value.toString().isEmpty()) {
                            // 处理serializedName
                            SerializedName serializedName = field.getAnnotation(SerializedName.class);
                            // The annotation name replaces the field name, so a field marked
                            // @SerializedName("city_code") holding 10 becomes city_code=10.
                            if (serializedName != null && !TextUtils.isEmpty(serializedName.value())) {
                                fieldName = serializedName.value();
                            }
                            paramMap.put(fieldName, value.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return paramMap;
    }

    public RequestBody toRequestBody(Object query) {
        String json = new Gson().toJson(query);
        RequestBody body = RequestBodies.create("application/json; charset=utf-8", json.getBytes());
        return body;
    }

    public MTMapException toMTMapException(Exception e) {
        // Only the cause is inspected, so an IOException thrown directly with no cause falls
        // through to code 1890.
        Throwable cause = e.getCause();
        // BusinessException is tested first because it extends IOException and would otherwise get
        // code 1810; its own code is mapped through SearchConfig.
        if (cause instanceof BusinessException) {
            BusinessException be = (BusinessException) cause;
            int mtErrCode = SearchConfig.toMTMapErrorCode(be.getCode());
            return new MTMapException(mtErrCode, "", be.getReason());
        } else if (cause instanceof IOException) {
            return new MTMapException(1810, "", e.toString());
        } else
            return new MTMapException(1890, "", e.toString());
    }

}

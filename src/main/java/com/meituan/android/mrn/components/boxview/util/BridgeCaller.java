/*
 * Serves two synchronous bridge calls whose first argument must be a map, and each returns a JSON
 * string. getABSync looks up the value for the map's "key" entry and wraps it as {"data": value}.
 * getTextWidthSync turns the map into a TextWidthRequest and serializes the measured result. Both
 * catch every Throwable and log it rather than letting it reach the caller.
 */
package com.meituan.android.mrn.components.boxview.util;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.meituan.android.mrn.msi.api.textwidth.TextWidthUtil;
import com.meituan.android.mrn.msi.api.textwidth.bean.TextWidthRequest;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.Paladin;

import java.util.HashMap;

import org.json.JSONObject;

public class BridgeCaller {

  static {
    Paladin.record(-5923732637714740110L);
  }

  public static String getABSync(ReadableArray args, ReactContext reactContext) {
    JSONObject jsonObject = new JSONObject();
    try {
      if (args == null
          || args.size() < 1
          || args.getType(0) != ReadableType.Map
          || reactContext == null) {
        // Invalid arguments give an empty string, not a JSON object.
        return "";
      }
      ReadableMap keyMap = args.getMap(0);
      String key = keyMap.getString("key");
      if (TextUtils.isEmpty(key)) {
        return "";
      }
      String value = com.sankuai.meituan.abtestv2.a.b(reactContext).b(key);
      // A missing value becomes "", so the caller still gets {"data":""}.
      if (value == null) {
        value = "";
      }
      jsonObject.put("data", value);
    } catch (Throwable e) {
      // If anything fails before the put, the method still returns the empty object "{}".
      FLog.e("[NativeDomeNodeV8@getABSync]", "getABSync Error: ", e);
    }

    return jsonObject.toString();
  }

  public static String getTextWidthSync(ReadableArray args) {
    try {
      if (args == null
          || args.size() < 1
          || args.getType(0) != ReadableType.Map) {
        return "";
      }
      HashMap<String, Object> dataMap = args.getMap(0).toHashMap();
      if (!dataMap.containsKey("contentInfo")) {
        return "";
      }
      // The map is round-tripped through a JSON string to bind it onto TextWidthRequest.
      String jsonStr = ConversionUtil.toJsonString(dataMap);
      TextWidthRequest widthRequest = ConversionUtil.fromJsonString(jsonStr, TextWidthRequest.class);
      return ConversionUtil.toJsonString(TextWidthUtil.getTextWidth(widthRequest));
    } catch (Throwable e) {
      FLog.e("[NativeDomeNodeV8@getTextWidthSync]", "getTextWidthSync Error: ", e);
    }
    return "";
  }
}

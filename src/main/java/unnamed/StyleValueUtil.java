/*
 * Converts style values into device pixels, plain numbers, strings and truthiness for rendering.
 * Most inputs are Dynamic values holding a string with a unit suffix, a number or a boolean.
 * dynamicToPx is the broadest entry and routes by suffix to toPixelValue, convertUnitToPx or
 * PixelUtil2. Two static fields fill lazily and are then reused: unitScales on the first
 * convertUnitToPx call, and displayMetrics for rpx scaling.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.jse.bridge.ConversionUtil;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.DynamicFromObject;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StyleValueUtil {
    /**
     * Turns a length with an absolute CSS unit into CSS pixels by multiplying the number before
     * the matched suffix, e.g. "2in" gives 2 × 96 = 192 and "10pt" gives 13.3; empty input, an
     * unknown suffix or an unparseable number yields 0.
     */
    public static synchronized float convertUnitToPx(String strValue) {
        if(TextUtils.isEmpty(strValue)) {
            return 0;
        }
        if(unitScales == null) {
            unitScales = new HashMap<>();

            // <absolute-size>固定值支持的单位，1in = 96 * 1px
            unitScales.put("cm", 37.8f);
            unitScales.put("mm", 3.78f);
            unitScales.put("Q", 0.945f);
            unitScales.put("in", 96.0f);
            unitScales.put("pc", 16.0f);
            unitScales.put("pt", 1.33f);
        }
        // No key is a suffix of another, so at most one entry can match whatever the HashMap
        // order; matching is case-sensitive, so "Q" must be upper case.
        for (Map.Entry<String, Float> entry : unitScales.entrySet()) {
            if (strValue.endsWith(entry.getKey())) {
                try {
                    float valueNum = Float.parseFloat(strValue.substring(0, strValue.length() - entry.getKey().length()));
                    return valueNum * entry.getValue();
                } catch (Exception e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Suffix-to-pixel factors; null until the first convertUnitToPx call fills it.
     */
    public static Map<String, Float> unitScales = null;

    /**
     * Supplies widthPixels for rpx; whichever of initDisplayMetrics or toPixelValue runs first
     * sets it, and later calls keep that value.
     */
    public static DisplayMetrics displayMetrics;

    public static void initDisplayMetrics(Context context) {
        if(displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }

    /**
     * True when any character is not a digit, '+', '-' or '.', so "1e3" counts as not pure; null
     * and empty give false, so dynamicToPx sends "" to the number branch, where parsing fails and
     * the default is returned.
     */
    private static boolean isNotPureNumber(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if (!Character.isDigit(c) && c != '+' && c != '-' && c != '.') {
                return true;
            }
        }
        return false;
    }

    // 处理Dynamic而不是String类型的样式值
    public static double toPixelValue(Dynamic dyn) {
        if (dyn == null) {
            return 0;
        }
        if (displayMetrics == null) {
            displayMetrics = MSCEnvHelper.getContext().getResources().getDisplayMetrics();
        }

        if (dyn.getType() == ReadableType.String) {
            String strValue = dyn.asString();
            if (TextUtils.isEmpty(strValue)) {
                return 0;
            } else if (strValue.endsWith("rpx")) {
                String value = strValue.substring(0, strValue.length() - 3);
                try {
                    double valueNum = Double.parseDouble(value);
                    if (valueNum == 0) {
                        return 0;
                    }
                    // 0.0001是为了避免1.99999999无法向下取整到2
                    double result = Math.floor(valueNum * (double) displayMetrics.widthPixels / 750 + 0.0001);
                    return result == 0 ? 1 : result;
                } catch (NumberFormatException e) {
                    return 0;
                }
            } else if (strValue.endsWith("px")) {
                try {
                    String value = strValue.substring(0, strValue.length() - 2);
                    double valueNum = Double.parseDouble(value);
                    return PixelUtil2.toPixel(valueNum);
                } catch (NumberFormatException e) {
                    return 0;
                }
            } else {
                try {
                    double cssValue = Double.parseDouble(strValue);
                    return PixelUtil2.toPixel(cssValue);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        } else if (dyn.getType() == ReadableType.Number) {
            return PixelUtil2.toPixel(dyn.asDouble());
        }
        return 0;
    }

    /** The value as a float: a number, a numeric string, or 1/0 for a boolean; 0 for anything else. */
    public static float toFloat(Dynamic dyn) {
        return (float) toDouble(dyn);
    }

    /**
     * Numbers pass through, numeric strings are parsed, true maps to 1; false, null input,
     * unparseable strings and other types give 0.
     */
    public static double toDouble(Dynamic dyn) {
        if (dyn == null) {
            return 0;
        }

        if (dyn.getType() == ReadableType.String) {
            String strValue = dyn.asString();
            try {
                return Double.parseDouble(strValue);
            } catch (NumberFormatException e) {
                return 0;
            }
        } else if (dyn.getType() == ReadableType.Number) {
            return dyn.asDouble();
        } else if (dyn.getType() == ReadableType.Boolean) {
            if (dyn.asBoolean()) {
                return 1;
            }
        }
        return 0;
    }

    public static double toIntValue(Object obj) {
        return (int)(obj instanceof Integer ?
                toDouble(new DynamicFromObject((double)(Integer)obj))
                :
                toDouble(new DynamicFromObject(obj)));
    }

    /**
     * Same int truncation applied to toPixelValue, so a pixel result of 12.6 becomes 12.0.
     */
    public static double objectToPixel(Object obj) {
        return (int)(obj instanceof Integer ?
                toPixelValue(new DynamicFromObject((double)(Integer)obj))
                :
                toPixelValue(new DynamicFromObject(obj)));
    }

    /**
     * Differs from toStringValue only for Null, giving "" instead of "null", and Boolean, giving
     * "true"/"false" instead of "1"/"0".
     */
    public static String toDisplayString(Dynamic dyn) {
        switch (dyn.getType()) {
            case Null:
                return "";
            case Boolean:
                return dyn.asBoolean() ? "true" : "false";
            default:
                return toStringValue(dyn);
        }
    }

    public static String toStringValue(Dynamic dyn) {
        if (dyn == null) {
            return "";
        }
        switch (dyn.getType()) {
            case Array:
                return dyn.asArray().toString();
            case Map:
                return dyn.asMap().toString();
            case Null:
                return "null";
            case Number:
                // Integral numbers print without a fraction, so 3.0 becomes "3" while 3.5 stays
                // "3.5".
                if (dyn.asDouble() == dyn.asInt()) {
                    return dyn.asInt() + "";
                }
                return dyn.asDouble() + "";
            case String:
                return dyn.asString();
            case Boolean:
                return dyn.asBoolean() ? "1" : "0";
        }
        return "";
    }

    /**
     * Returns the raw number before "px" without density conversion, e.g. "12px" gives 12; "2rpx"
     * passes the suffix test, but "2r" fails to parse, so the error is logged and 0 returned.
     */
    public static float parsePxValue(Dynamic dyn) {
        if (dyn == null) {
            return 0;
        }

        if (dyn.getType() != ReadableType.String) {
            return 0;
        }

        String strValue = dyn.asString();
        if (strValue == null) {
            return 0;
        }

        if (strValue.length() < 3 || !strValue.endsWith("px")) {
            return 0;
        }

        try {
            return Float.parseFloat(strValue.substring(0, strValue.length() - 2));
        } catch (Exception e) {
            Logger11.log(String.format("[MSCPropUtil] Fail to convert str to float px, err[%s]", e));
        }
        return 0;
    }

    /**
     * Non-empty strings, nonzero numbers and true are truthy, so the string "0" counts as true;
     * null, other types, "", 0 and false do not.
     */
    public static boolean isTruthy(Dynamic dyn) {
        if (dyn == null) {
            return false;
        }

        if (dyn.getType() == ReadableType.String) {
            return !TextUtils.isEmpty(dyn.asString());
        } else if (dyn.getType() == ReadableType.Number) {
            return dyn.asDouble() != 0;
        } else if (dyn.getType() == ReadableType.Boolean) {
            return dyn.asBoolean();
        }

        return false;
    }

    /**
     * Returns defaultValue for null, types other than string and number, negative amounts and
     * parse failures; the branch order matters, with pure numbers tested before the unit suffixes
     * and "%" returning 0 rather than the default.
     */
    public static double dynamicToPx(ReactContext mContext, Dynamic value, double remValue, double defaultValue) {
        if (value == null || value.isNull()) {
            return defaultValue;
        }

        if (value.getType() == ReadableType.String) {
            String strValue = value.asString();
            if (strValue.endsWith("rem")) {
                String newVal = strValue.substring(0, strValue.length() - 3);
                try {
                    double originVal = Double.parseDouble(newVal);
                    if (originVal < 0) {
                        return defaultValue;
                    }
                    // Scaled by the caller's rem size, e.g. "1.5rem" with remValue 16 gives 24.
                    return originVal * remValue;
                } catch (NumberFormatException e) {
                    return defaultValue;
                }

            } else if (strValue.endsWith("vw")) {
                String newVal = strValue.substring(0, strValue.length() - 2);
                try {
                    double originVal = Double.parseDouble(newVal);
                    if (originVal < 0) {
                        return defaultValue;
                    }
                    // A share of the visible width for the current activity and app, e.g. "50vw"
                    // with a visible width of 400 gives 200.
                    return originVal * 0.01 * ScreenUtil.getVisibleWidth(mContext.getRuntimeDelegate().getCurrentActivity(), mContext.getRuntimeDelegate().getAppId());
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            } else if (strValue.endsWith("vh")) {
                String newVal = strValue.substring(0, strValue.length() - 2);
                try {
                    double originVal = Double.parseDouble(newVal);
                    if (originVal < 0) {
                        return defaultValue;
                    }
                    return originVal * 0.01 * ScreenUtil.getVisibleHeight(mContext.getRuntimeDelegate().getCurrentActivity(), mContext.getRuntimeDelegate().getAppId());
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            } else if (!isNotPureNumber(strValue)) {
                try {
                    double originVal = Double.parseDouble(strValue);
                    if (originVal < 0) {
                        return defaultValue;
                    }
                    return PixelUtil2.toPixel(originVal);
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            } else if (strValue.endsWith("%")) {
                return 0;
            } else if (strValue.endsWith("px") || strValue.endsWith("rpx")) {
                // An unparseable number here comes back from toPixelValue as 0 and is returned as
                // is, not as the default.
                double originVal = toPixelValue(value);
                if (originVal < 0) {
                    return defaultValue;
                }
                return originVal;
            } else {
                // Any other suffix is taken as an absolute unit such as cm or pt unless the
                // realtime config turns those off; the CSS-pixel amount is then converted by
                // PixelUtil2.toPixelFromFloat.
                if (MSCRenderRealtimeConfig.isAbsoluteUnitDisabled()) {
                    return defaultValue;
                } else {
                    double originVal = PixelUtil2.toPixelFromFloat(convertUnitToPx(strValue));
                    if (originVal < 0) {
                        return defaultValue;
                    }
                    return originVal;
                }
            }
        } else if (value.getType() == ReadableType.Number) {
            double originVal = PixelUtil2.toPixel(value.asDouble());
            if (originVal < 0) {
                return defaultValue;
            }
            return originVal;
        }
        return defaultValue;
    }

    //计算相对值 em、%、px 以及 normal
    public static float resolveRelativeLength(String strValue, float aim) {
        if (TextUtils.isEmpty(strValue)) {
            return aim;
        } else if ("normal".equals(strValue)) {
            return (float) (aim * 1.2);
        }

        if (strValue.endsWith("em")) {
            String[] temp = strValue.split("em");
            try {
                aim = aim * Float.parseFloat(temp[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return aim;
        } else if (strValue.endsWith("%")) {
            String[] temp = strValue.split("%");
            try {
                aim = Float.parseFloat(temp[0]) / 100 * aim;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return aim;
        } else if (strValue.endsWith("px")) {
            try {
                return PixelUtil2.toPixel(Double.parseDouble(strValue.substring(0, strValue.length() - 2)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return aim;
        } else {
            try {
                aim = aim * Float.parseFloat(strValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return aim;
        }
    }

    /**
     * Null gives an empty array; optInt turns entries that can't be read as an int into 0.
     */
    public static int[] toIntArray(JSONArray array) {
        if (array == null) {
            return new int[0];
        }

        int size = array.length();

        int[] result = new int[size];

        for (int i = 0; i < array.length(); i++) {
            result[i] = array.optInt(i);
        }

        return result;
    }

    /**
     * A JSONException on one key is logged and that key skipped, while the remaining keys are
     * still converted.
     */
    public static Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> result = new HashMap<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                result.put(key, ConversionUtil.fromJson(json.opt(key)));
            } catch (JSONException e) {
                Logger11.logError("MSCViewUtil", null, "convertJSONObjectToMap error", e.getMessage());
            }
        }
        return result;
    }
}

/*
 * Converts the raw paramValue of an A/B test extra into a requested Java type. Both public entry
 * points check their inputs and then call parseParamValue. That method picks a conversion from the
 * extra's numeric paramType. It returns null whenever the type code, the requested class or the
 * parse does not match. Each method first asks PatchProxy whether a redirect is installed and, if
 * so, returns that result instead of running its body.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.abtestv2.mode.ABTestStrategyExtraBean;

import java.util.Map;

public class ABTestParamUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8450752302231713213L);
    }

    /**
     * Type codes: 1 and 5 return paramValue unchanged when String is asked for. 2 parses it as a
     * double and truncates it to Integer, so "3.9" gives 3 and "-2.7" gives -2. 3 gives Boolean
     * through Boolean.parseBoolean, so any text other than "true" in some letter case is false. 4
     * gives Double. Any other code, or a class that does not match the code, yields null.
     */
    @VisibleForTesting
    private static <T> T parseParamValue(ABTestStrategyExtraBean ext, Class<T> valueType) {
        Object[] objArr = {ext, valueType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 69021)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 69021);
        }
        T t = null;
        // Any exception, such as NumberFormatException from non-numeric text or the
        // NullPointerException raised when ext is null, is caught below and becomes null.
        try {
            if (ext.paramValue == null) {
                return null;
            }
            int paramType = ext.paramType;
            if (!(paramType == 1 || paramType == 5)) {
                if (paramType == 2) {
                    if (valueType.equals(Integer.class)) {
                        // Parsing through double lets decimal text such as "12.0" become 12
                        // instead of failing as Integer.parseInt would.
                        t = (T) Integer.valueOf((int) Double.parseDouble(ext.paramValue.toString()));
                    }
                    return t;
                } else if (paramType != 3) {
                    if (paramType != 4) {
                        return null;
                    }
                    if (valueType.equals(Double.class)) {
                        t = (T) Double.valueOf(Double.parseDouble(ext.paramValue.toString()));
                    }
                    return t;
                } else if (valueType.equals(Boolean.class)) {
                    t = (T) Boolean.valueOf(Boolean.parseBoolean(ext.paramValue.toString()));
                }
                return t;
            } else if (valueType.equals(String.class)) {
                return (T) ext.paramValue;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null extra, null paramValue or null class returns null here, so these cases do not depend
     * on parseParamValue's catch.
     */
    public static <T> T getParamValue(ABTestStrategyExtraBean ext, Class<T> valueType) {
        Object[] objArr = {ext, valueType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 961805)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 961805);
        } else if (ext == null || ext.paramValue == null || valueType == null) {
            return null;
        } else {
            return parseParamValue(ext, valueType);
        }
    }

    /**
     * A null or empty map, an empty key or a null class returns null. A key missing from the map
     * hands parseParamValue a null extra, and its catch turns that into null too.
     */
    public static <T> T getParamValueByKey(Map<String, ABTestStrategyExtraBean> extras, String key, Class<T> valueType) {
        Object[] objArr = {extras, key, valueType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 346918)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 346918);
        }
        if (extras == null || extras.size() <= 0 || TextUtils.isEmpty(key) || valueType == null) {
            return null;
        }
        return parseParamValue(extras.get(key), valueType);
    }
}

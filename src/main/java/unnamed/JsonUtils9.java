/*
 * Converts between JSON strings and objects with a lazily built, shared Gson, and offers a second
 * shared Gson that handles only @Expose-annotated fields. fromJson6 and toJson4 both use the plain
 * instance and turn any exception into a null or empty-string result, so callers never see a
 * thrown error.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * JSON工具类
 */
public class JsonUtils9 {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(1136429404364972524L);
    }
    /**
     * Both fields are volatile so the unlocked null checks in the getters see a fully built Gson
     * published by another thread.
     */
    public static volatile Gson exposedGson = null;
    public static volatile Gson plainGson = null;

    /**
     * JSON字符串转对象
     *
     * @param json        JSON字符串
     * @param clazz       待转化的对象类型Class
     * @param <T>         待转化的对象泛型
     * @return 转换后的对象
     */
    public static <T> T fromJson6(String json, Class<T> clazz) {
        if(PatchProxy.isSupport(new Object[]{json, clazz}, null, changeQuickRedirect, 5025559)){
            return (T) PatchProxy.accessDispatch(new Object[]{json, clazz}, null, changeQuickRedirect, 5025559);
        }
        // A parse failure is logged through KnbLog and returns null, so a null result can mean bad
        // JSON as well as a JSON null.
        try {
            return getGson().fromJson(json, clazz);
        } catch (Exception e) {
            KnbLog.f("JsonUtils", "JsonUtils", "Failed to convert JSON string to object", e);
            return null;
        }
    }

    public static Gson getExposedGson() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15477033)){
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15477033);
        }
        // Double-checked locking on the class: only the first caller builds the instance, and
        // later callers skip the lock.
        if (exposedGson == null) {
            synchronized (JsonUtils9.class) {
                if (exposedGson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    // This instance skips every field lacking @Expose, both when writing and when
                    // reading JSON.
                    builder.excludeFieldsWithoutExposeAnnotation();
                    exposedGson = builder.create();
                }
            }
        }
        return exposedGson;
    }

    public static Gson getGson() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14435007)){
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14435007);
        }
        if (plainGson == null) {
            synchronized (JsonUtils9.class) {
                if (plainGson == null) {
                    plainGson = new GsonBuilder().create();
                }
            }
        }
        return plainGson;
    }

    /**
     * 对象转JSON字符串
     *
     * @param object   对象
     * @return JSON字符串
     */
    public static String toJson4(Object object) {
        if(PatchProxy.isSupport(new Object[]{object}, null, changeQuickRedirect, 8815619)){
            return (String) PatchProxy.accessDispatch(new Object[]{object}, null, changeQuickRedirect, 8815619);
        }
        try {
            return getGson().toJson(object);
        } catch (Exception e) {
            // Failure returns an empty string rather than null and, unlike fromJson6, is not
            // logged.
            return "";
        }
    }
}

/*
 * Parses JSON text into a Map using a custom Map adapter, and builds a Gson with default settings.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.utils.GsonTypeAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: Json工具类
 */
public class JsonUtils5 {
    // Robust 热修复入口，存在补丁时方法调用转发给补丁
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(435628197441178805L);
    }

    public static Map<String, Object> parseJsonMap(@NonNull String jsonObject) {
        Object[] args = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect = JsonUtils5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15090127)) {
            return (Map) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15090127);
        }
        Map<String, Object> map;
        try {
            // A new Gson with GsonTypeAdapter registered for Map is built on every call. Any
            // exception during parsing, such as malformed input, yields a new empty HashMap
            // instead of being thrown.
            map = new GsonBuilder().registerTypeAdapter(Map.class, new GsonTypeAdapter()).create().fromJson(
                    jsonObject, Map.class);
        } catch (Exception e) {
            map = new HashMap<>();
        }
        return map;
    }

    public static Gson createGson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = JsonUtils5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10827809)) {
            return (Gson) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10827809);
        }
        // Each call builds a separate instance with no adapters registered, unlike the one used in
        // parseJsonMap.
        return new GsonBuilder().create();
    }

}

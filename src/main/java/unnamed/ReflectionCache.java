/*
 * Holds process-wide static state: an application Context, three string-keyed maps for instances,
 * reflected Methods and values, and one shared fixed pool of five threads created through Jarvis.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ReflectionCache {
    public static Context appContext;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Map<String, Object> instanceCache;

    public static Map<String, Method> methodCache;

    public static Map<String, Object> valueCache;

    public final static ExecutorService executor;

    static{
        com.meituan.android.paladin.a.c(-33807765910136423L);
        // These are plain HashMaps, so threads sharing them must coordinate their access.
        instanceCache = new HashMap<>();
        methodCache = new HashMap<>();
        valueCache = new HashMap<>();
        executor = Jarvis.newFixedThreadPool("lyingkit-executor", 5);
    }
}

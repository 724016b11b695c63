/*
 * Wraps one default-configured Gson in a shared instance and forwards JSON conversion to it. The
 * nested holder class is loaded, and the instance built, only on the first getInstance call,
 * though the public constructor still allows separate instances.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonUtil2 {
    static {
        com.meituan.android.paladin.a.c(-3614155560220560311L);
    }

    public Gson gson;

    private static class InstanceHolder {
        public static final GsonUtil2 INSTANCE = new GsonUtil2();

        public static GsonUtil2 get() {
            return INSTANCE;
        }
    }

    public GsonUtil2() {
        gson = new GsonBuilder().create();
    }

    public static GsonUtil2 getInstance() {
        return InstanceHolder.get();
    }

    public <T> T fromJson(String json, Class<T> typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }


}

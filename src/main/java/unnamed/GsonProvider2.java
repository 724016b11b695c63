package unnamed;

import com.google.gson.Gson;

/**
 * 获取GSON
 */
public final class GsonProvider2 {
    /**
     * 获取GSON
     *
     * @return GSON实例
     */
    public static Gson getGson() {
        return GsonHolder.getGson();
    }

    /**
     * Loaded on first getGson call; every caller shares one Gson instance.
     */
    private static class GsonHolder {
        public static final Gson gson = new Gson();

        public static Gson getGson() {
            return gson;
        }
    }
}

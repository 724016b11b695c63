package unnamed;

/**
 * OkHttpUserAgent is a class that provides the User-Agent for OkHttp.
 */
public final class OkHttpUserAgent {

    static {
        com.meituan.android.paladin.a.c(-8297336523215542395L);
    }

    private OkHttpUserAgent() {}

    /**
     * Returns the User-Agent string for OkHttp.
     * @return the User-Agent string
     */
    public static String getUserAgent() {
        // Fixed literal with no runtime lookup. To change the reported agent, edit this string.
        return "okhttp/2.7.6";
    }
}

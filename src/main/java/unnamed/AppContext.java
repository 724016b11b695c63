package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application context MSI APIs run with, set once when MSI starts (see {@link #setContext}), and the
 * font families that pages loaded at run time.
 */
public class AppContext {
    private static volatile Context sContext;
    private static volatile int sCatAppId = -1;
    private static final UuidProvider UUID_PROVIDER = new UuidProvider();
    private static final AppContext INSTANCE = new AppContext();
    private static volatile Environment sEnvironment = new Environment("merchant", "app.example");

    private final Map<String, Typeface> typefaces = new ConcurrentHashMap<>();

    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context get() {
        return sContext;
    }

    /** The Cat app id MSI reports metrics under; -1 until the host sets one. */
    public static int getCatAppId() {
        return sCatAppId;
    }

    public static void setCatAppId(int catAppId) {
        sCatAppId = catAppId;
    }

    /** The device id source MSI tags its metrics with. */
    public static UuidProvider getUuidProvider() {
        return UUID_PROVIDER;
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void addTypeface(String family, Typeface typeface) {
        if (family != null && typeface != null) {
            typefaces.put(family, typeface);
        }
    }

    public Typeface getTypeface(String family) {
        return family == null ? null : typefaces.get(family);
    }

    /** The host app's link scheme and host, which its own pages (e.g. "scheme://host/msc") open under. */
    public static Environment getEnvironment() {
        return sEnvironment;
    }

    public static void setEnvironment(Environment environment) {
        if (environment != null) {
            sEnvironment = environment;
        }
    }

    /** Scheme and host of the app's links. */
    public static class Environment {
        private final String scheme;
        private final String host;

        public Environment(String scheme, String host) {
            this.scheme = scheme;
            this.host = host;
        }

        public String getScheme() {
            return scheme;
        }

        public String getHost() {
            return host;
        }
    }
}

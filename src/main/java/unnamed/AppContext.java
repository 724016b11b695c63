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
    private static final AppContext INSTANCE = new AppContext();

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
}

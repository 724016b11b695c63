package unnamed;

import android.content.Context;

/**
 * What the video template tools share while they work: the application context, and the privacy
 * token (the template path) that their file and storage checks are made with.
 */
public class AppGlobals {
    public static Context context;
    public static String templatePath;

    /** Keeps the application context; a null context leaves the one set before. */
    public static void setContext(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context appContext = ctx.getApplicationContext();
        context = appContext != null ? appContext : ctx;
    }

    public static void setTemplatePath(String path) {
        templatePath = path;
    }

    /** The tools are done with the given token: it is forgotten if it is the one kept. */
    public static void release(String path) {
        if (path != null && path.equals(templatePath)) {
            templatePath = null;
        }
    }
}

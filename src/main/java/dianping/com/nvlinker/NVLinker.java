package dianping.com.nvlinker;

import android.content.Context;

/**
 * Links the dianping network libraries to the host app: the application context, the cat app id
 * and what only the app knows (union id, city), handed in once by init.
 */
public class NVLinker {

    /** What the host app answers for the libraries. */
    public interface ILikner {
        String getCityID();

        String getUnionID();
    }

    private static volatile boolean linkerInit;
    private static volatile Context context;
    private static volatile int appId;
    private static volatile String appVersion;
    private static volatile String channel;
    private static volatile ILikner linker;

    public static synchronized void init(Context ctx, int catAppId, String version, String channelName, ILikner host) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
        appId = catAppId;
        appVersion = version;
        channel = channelName;
        linker = host;
        linkerInit = context != null;
    }

    public static boolean isLinkerInit() {
        return linkerInit;
    }

    public static Context getContext() {
        return context;
    }

    public static int getAppID() {
        return appId;
    }

    public static String getUnionID() {
        ILikner host = linker;
        return host == null ? null : host.getUnionID();
    }

    public static String getCityID() {
        ILikner host = linker;
        return host == null ? null : host.getCityID();
    }
}

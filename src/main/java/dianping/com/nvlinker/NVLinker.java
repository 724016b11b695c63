package dianping.com.nvlinker;

import android.app.ActivityManager;
import android.content.Context;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import dianping.com.nvlinker.stub.IHorn;
import dianping.com.nvlinker.stub.IHornCallback;
import dianping.com.nvlinker.stub.ILuban;
import dianping.com.nvlinker.stub.ILubanChangeListener;
import dianping.com.nvlinker.stub.IMonitorService;
import dianping.com.nvlinker.stub.ISharkPushReceiver;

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

    /** True while no screen of this app's process is in the foreground. */
    public static boolean isAppBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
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

    /** The URL the libraries open for spec, a full address; it is taken as written. */
    public static URL obtainURL(String spec) throws MalformedURLException {
        return new URL(spec);
    }

    private static final IHorn HORN = new IHorn() {
        @Override
        public void register(String type, final IHornCallback callback) {
            if (callback == null) {
                return;
            }
            Horn.register(type, new HornCallback() {
                @Override
                public void onChanged(boolean enable, String result) {
                    callback.onChanged(enable, result);
                }
            });
        }

        @Override
        public String accessCache(String type) {
            return Horn.accessCache(type);
        }
    };

    /** The app's Horn config service, which the libraries reach through this linker. */
    public static IHorn getHorn() {
        return HORN;
    }

    private static volatile IMonitorService monitor;

    /**
     * The app's monitor service (Cat), reporting under the app id the linker was initialised
     * with; null while the linker is not initialised.
     */
    public static IMonitorService getMonitor() {
        if (!linkerInit) {
            return null;
        }
        if (monitor == null) {
            synchronized (NVLinker.class) {
                if (monitor == null) {
                    final com.dianping.monitor.impl.a service = new com.dianping.monitor.impl.a(context, appId);
                    monitor = new IMonitorService() {
                        @Override
                        public void pv4(long timestamp, String command, int netType, int tunnel, int statusCode,
                                int requestSize, int responseSize, int responseTime, String ip, String extend,
                                int sampleRate) {
                            service.pv4(timestamp, command, netType, tunnel, statusCode, requestSize, responseSize,
                                    responseTime, ip, extend, sampleRate);
                        }
                    };
                }
            }
        }
        return monitor;
    }

    private static final String LUBAN_SERVICE = "com.dianping.luban.LubanService";

    /**
     * The app's Luban configuration service, found by name (the libraries do not depend on it); on
     * first use it initialises itself from this linker. Null while the linker is not initialised
     * or the app has no Luban.
     */
    public static ILuban getLuban() {
        try {
            Method obtain = Class.forName(LUBAN_SERVICE).getDeclaredMethod("obtain");
            obtain.setAccessible(true);
            return (ILuban) obtain.invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Listens to changes of one Luban module; does nothing while there is no Luban. */
    public static void registerLubanCallback(String key, ILubanChangeListener listener) {
        ILuban luban = getLuban();
        if (luban == null || key == null || listener == null) {
            return;
        }
        try {
            Method register = luban.getClass().getDeclaredMethod("registerLinkerCallback", String.class,
                    ILubanChangeListener.class);
            register.setAccessible(true);
            register.invoke(luban, key, listener);
        } catch (Exception e) {
            // A Luban without linker callbacks: the module is read once, without updates.
        }
    }

    private static final Map<String, ISharkPushReceiver> sharkPushReceivers = new ConcurrentHashMap<>();

    /** Listens to the shark pushes of cmd; a later receiver for the same command replaces it. */
    public static void registerSharkPushCallback(String cmd, ISharkPushReceiver receiver) {
        if (cmd != null && receiver != null) {
            sharkPushReceivers.put(cmd, receiver);
        }
    }

    /**
     * Hands a push that the app's shark push connection received to the library listening to its
     * command. False when none listens.
     */
    public static boolean dispatchSharkPush(String cmd, byte[] data) {
        ISharkPushReceiver receiver = cmd == null ? null : sharkPushReceivers.get(cmd);
        if (receiver == null) {
            return false;
        }
        receiver.onReceive(cmd, data);
        return true;
    }
}

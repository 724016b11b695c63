/*
 * Holds process-wide, static network-limit state. isLimited reads the current NetLimiterConfig and
 * reports true only when one is set and its getLimit() equals 1. The listener and callback sets
 * are HashSets, so null arguments are skipped and an object already added isn't stored twice.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.netlimiter.NetLimiterConfig;

import java.util.HashSet;
import java.util.Set;

public class NetLimitManager {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static NetLimiterConfig netLimiterConfig;
    public static Set<NetworkCallback3> networkListeners = new HashSet<>();
    public static Set<Object> registry = new HashSet<>();
    public static Set<BaseInterceptor2> sessionCallbacks = new HashSet<>();

    /**
     * Separate from isLimited, which reads netLimiterConfig and never this flag.
     */
    public static boolean limited = false;

    static {
        com.meituan.android.paladin.a.c(2198859731329622987L);
    }

    //查询是否限流
    public static boolean isLimited(){
        return netLimiterConfig != null && netLimiterConfig.getLimit() == 1;
    }

    //添加监听
    public static void addListener(NetworkCallback3 listener){
        if(listener != null){
            networkListeners.add(listener);
        }
    }

    //添加回调
    public static void addSessionCallback(BaseInterceptor2 callback){
        if(callback != null){
            sessionCallbacks.add(callback);
        }
    }
}

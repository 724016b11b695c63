/*
 * Supplies one process-wide IPrefetchDebugManager. The first createDebugManager call tries to
 * obtain the debug module's instance by reflection. If that fails, it falls back to
 * DefaultPrefetchDebugManager, whose methods all do nothing. Either way the result is stored in
 * instance and returned by every later call.
 */
package com.meituan.android.mrn.prefetch;

import android.content.Context;

import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.Map;

public class MRNPrefetchDebugManagerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile lets the unlocked null check in createDebugManager see a fully built instance. The
     * second check inside the lock stops two threads from both creating one.
     */
    public static volatile IPrefetchDebugManager instance;

    static {
        a.c(-2195288701345719695L);
    }

    public static IPrefetchDebugManager createDebugManager() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 9508450)){
            return (IPrefetchDebugManager) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 9508450);
        }
        if (instance == null) {
            synchronized (MRNPrefetchDebugManagerFactory.class) {
                if (instance == null) {
                    instance = createInstanceFromDebugManagerClass();
                    if (instance == null) {
                        instance = new DefaultPrefetchDebugManager();
                    }
                }
            }
        }
        return instance;
    }


    private static IPrefetchDebugManager createInstanceFromDebugManagerClass() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 2947874)){
            return (IPrefetchDebugManager) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 2947874);
        }
        try {
            // Any exception returns null and selects the default. This covers an absent class, a
            // missing getInstance, or a result that is not an IPrefetchDebugManager
            // (ClassCastException). A getInstance that returns null leads to the default as well.
            Class<?> cls = Class.forName("com.meituan.android.mrn.pndebug.DebugManager");
            Method method = cls.getMethod("getInstance");
            return (IPrefetchDebugManager) method.invoke(null);
        } catch (Exception e) {
            // ignore, find no class
            return null;
        }
    }

    /**
     * Every method is empty, so callers can invoke the manager unconditionally when no debug
     * implementation was found.
     */
    static class DefaultPrefetchDebugManager implements IPrefetchDebugManager {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DefaultPrefetchDebugManager() {
        }

        @Override
        public void init(Context context) {

        }

        @Override
        public void match(String abStrategy) {

        }

        @Override
        public void misMatch(PrefetchModel req, Map reqHeader, Map resHeader) {

        }

        @Override
        public void log(String log) {

        }

        @Override
        public void prefetchFromLocalServer(Context context, MRNURL mrnUrl, boolean isPrefetch) {

        }

        @Override
        public void sendStatistics(PrefetchModel req) {

        }

        @Override
        public void sendValidCount(boolean valid) {

        }

        @Override
        public void collectRequestMismatch(){

        }

        @Override
        public void addExec(String type, String by) {

        }
    }
}

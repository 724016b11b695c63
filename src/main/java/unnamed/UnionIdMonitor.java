/*
 * Reports monitor events and supplies a union id. getInstance builds one instance lazily and keeps
 * it in InstanceHolder. doMonitor maps its arguments onto the inherited pv call. getUnionid tries
 * several id sources in turn, caching the first non-empty result in unionId.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.picasso.PicassoEnvironment;
import com.meituan.android.common.unionid.IUnionIdCallback;
import com.meituan.android.common.unionid.UnionIdHandler;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionIdMonitor extends com.dianping.monitor.impl.a implements MonitorSink {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3531727810017939941L);
    }

    public String unionId;

    /**
     * Through getInstance this is the application context; getUnionid uses it for the one-id
     * lookup.
     */
    public Context context;

    public UnionIdMonitor(Context context, int appId) {
        super(context, appId);
        // The PatchProxy check follows super because Java requires that call first; unionId starts
        // empty, so the first getUnionid call performs the lookup.
        if(PatchProxy.isSupport(new Object[]{context, new Integer(appId)}, this, changeQuickRedirect, 6314587)){
            PatchProxy.accessDispatch(new Object[]{context, new Integer(appId)}, this, changeQuickRedirect, 6314587);
            return;
        }
        unionId = "";
        this.context = context;
    }

    public static UnionIdMonitor getInstance(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 14096879)){
            return (UnionIdMonitor) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 14096879);
        }
        // Built on the first call only; that call's context and app id decide the instance, and
        // later contexts are ignored.
        if (InstanceHolder.getInstance() == null) {
            InstanceHolder.setInstance(new UnionIdMonitor(context.getApplicationContext(), getAppId(context)));
        }
        return InstanceHolder.getInstance();
    }

    // Maps Picasso app ids to monitor app ids; other values pass through unchanged.
    private static int getAppId(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 12097955)){
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 12097955);
        }
        int appId = PicassoEnvironment.getPicassoEnvironment(context).appID;
        // For example, appID 0 gives 1, 1 gives 10, and 7 stays 7.
        switch (appId) {
            case 0:
                return 1;
            case 1:
                return 10;
            default:
                return appId;
        }
    }

    @Override
    public void doMonitor(String monitorTag, int logLevel, int eventCode, long duration) {
        if(PatchProxy.isSupport(new Object[]{monitorTag, new Integer(logLevel), new Integer(eventCode), new Long(duration)}, this, changeQuickRedirect, 3520176)){
            PatchProxy.accessDispatch(new Object[]{monitorTag, new Integer(logLevel), new Integer(eventCode), new Long(duration)}, this, changeQuickRedirect, 3520176);
            return;
        }
        // Only tag, event code, duration and log level are passed, with the other pv slots set to
        // 0; duration is cast to int, so values past int range wrap.
        pv(0, monitorTag, 0, 0, eventCode, 0, (int) duration, logLevel);
    }

    @Override
    public String getUnionid() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9581044)){
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9581044);
        }
        // A non-empty cached value is reused; otherwise the union id stored locally for the global
        // Picasso context is tried first.
        if (TextUtils.isEmpty(unionId)) {
            unionId = UnionIdHandler.getSingleInstance(PicassoEnvironment.globalContext).getUnionIdFromLocal();
        }
        // Next comes the locally stored one id of the context given to the constructor.
        if (TextUtils.isEmpty(unionId) && context != null) {
            unionId = OneIdHandler.getInstance(context).getLocalOneId();
        }
        // Last resort: an asynchronous lookup whose callback overwrites unionId. This call still
        // returns "", and a later call can see the fetched value.
        if (TextUtils.isEmpty(unionId)) {
            UnionIdHandler.getSingleInstance(PicassoEnvironment.globalContext).getUnionId(new IUnionIdCallback() {
                @Override
                public void onCall(String s) {
                    unionId = s;
                }
            });
        }
        return unionId == null ? "":unionId;
    }

    /**
     * Holds the single instance; setInstance returns its argument for inline use.
     */
    private static class InstanceHolder {
        public static UnionIdMonitor instance;
        public static ChangeQuickRedirect changeQuickRedirect;

        public InstanceHolder() {
        }

        public static UnionIdMonitor setInstance(UnionIdMonitor unionIdMonitor) {
            instance = unionIdMonitor;
            return unionIdMonitor;
        }

        public static UnionIdMonitor getInstance() {
            return instance;
        }
    }
}

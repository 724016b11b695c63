/*
 * Reports network request results to a CAT monitoring service through the inherited
 * BaseMonitorService, and runs a DNS monitor helper while monitoring is on. A static flag, shared
 * by all instances and set to true when the class loads, gates uploads: openMonitor and
 * closeMonitor flip it and start or stop this instance's helper, and the constructor starts the
 * helper only while the flag is set. pv3(CATInfo) drops unusable records, strips the URL scheme,
 * merges the two result codes into one CAT code through getCatCode and passes the values to the
 * inherited pv3. Hosts to watch are forwarded to the helper, which resolves them on its own
 * schedule.
 */
package com.sankuai.xm.monitor.cat;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.monitor.impl.BaseMonitorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.PhoneHelper;
import com.sankuai.xm.log.MLog;

public abstract class BaseCATMonitorService extends BaseMonitorService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int CURRENT_NET_ENV = 0;
    private static final int CURRENT_TIME = 0;
    private static final int DNS_UPLOAD_INTERVAL = 60000;
    /**
     * Static, so closing monitoring on one instance stops uploads from every instance, while only
     * the closing instance's helper is stopped.
     */
    private static boolean mMonitor;
    private Context mContext;
    private BaseDNSMonitorHelper mBaseDnsMonitorHelper;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "859e36a0d002207aee12f601af566a4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "859e36a0d002207aee12f601af566a4e", new Class[0], Void.TYPE);
        } else {
            mMonitor = true;
        }
    }

    /**
     * The helper must be non-null, since it is dereferenced here; if it is already running, start
     * is not called again.
     */
    public BaseCATMonitorService(Context context, int appId, BaseDNSMonitorHelper baseDNSMonitorHelper) {
        super(context, appId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(appId), baseDNSMonitorHelper}, this, changeQuickRedirect, false, "cb56956a949e6fa450feeadacff73976", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, BaseDNSMonitorHelper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(appId), baseDNSMonitorHelper}, this, changeQuickRedirect, false, "cb56956a949e6fa450feeadacff73976", new Class[]{Context.class, Integer.TYPE, BaseDNSMonitorHelper.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
        this.mBaseDnsMonitorHelper = baseDNSMonitorHelper;
        setDuration(60000);
        if (mMonitor && !this.mBaseDnsMonitorHelper.isStarted()) {
            this.mBaseDnsMonitorHelper.start();
        }
    }

    /**
     * The listed appids map to fixed ids and every other value, including 9 to 13, 15, 16, 20,
     * zero, negatives and anything above 23, falls to the default 91; for example appid 14 gives
     * 16, and appid 1 or 2 gives 41.
     */
    private static int getCatIdByAppid(short appid) {
        if (PatchProxy.isSupport(new Object[]{new Short(appid)}, null, changeQuickRedirect, true, "863b4396170eba43883da555cdccfae7", 4611686018427387904L, new Class[]{Short.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Short(appid)}, null, changeQuickRedirect, true, "863b4396170eba43883da555cdccfae7", new Class[]{Short.TYPE}, Integer.TYPE)).intValue();
        }
        switch (appid) {
            case 1:
            case 2:
                return 41;
            case 3:
                return 11;
            case 4:
                return 15;
            case 5:
                return 61;
            case 6:
                return 22;
            case 7:
                return 10;
            case 8:
                return 43;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            case 20:
            default:
                return 91;
            case 14:
                return 16;
            case 17:
                return 17;
            case 18:
                return 18;
            case 19:
                return 28;
            case 21:
                return 1;
            case 22:
                return 59;
            case 23:
                return 64;
        }
    }

    /**
     * Reopens uploads for all instances; a repeated call changes nothing, because the helper is
     * started only while it is stopped.
     */
    public void openMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7309f8c82d3ec1727aab92991b6254fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7309f8c82d3ec1727aab92991b6254fb", new Class[0], Void.TYPE);
            return;
        }
        mMonitor = true;
        if (!this.mBaseDnsMonitorHelper.isStarted()) {
            this.mBaseDnsMonitorHelper.start();
        }
    }

    /**
     * Stopping the helper only clears its flag, so a DNS round that is already queued still runs
     * once and then ends the chain.
     */
    public void closeMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6eb1fa5a8bc26b1bb6ee31693a70271c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6eb1fa5a8bc26b1bb6ee31693a70271c", new Class[0], Void.TYPE);
            return;
        }
        mMonitor = false;
        if (this.mBaseDnsMonitorHelper.isStarted()) {
            this.mBaseDnsMonitorHelper.stop();
        }
    }

    public void pv3(CATInfo catInfo) {
        if (PatchProxy.isSupport(new Object[]{catInfo}, this, changeQuickRedirect, false, "b620719ab357a5e5080d943eb6ff8183", 4611686018427387904L, new Class[]{CATInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{catInfo}, this, changeQuickRedirect, false, "b620719ab357a5e5080d943eb6ff8183", new Class[]{CATInfo.class}, Void.TYPE);
            return;
        }
        // A null record, an empty url, or an internal code of -1000 or -1001 is dropped without
        // logging or upload.
        if (catInfo != null && !TextUtils.isEmpty(catInfo.url) && catInfo.code != -1000 && catInfo.code != -1001) {
            int scheme = 0;
            if (catInfo.url.startsWith("https://")) {
                catInfo.url = catInfo.url.substring("https://".length());
                scheme = "https://".length();
            } else if (catInfo.url.startsWith("http://")) {
                catInfo.url = catInfo.url.substring("http://".length());
            }
            // Logging happens even while monitoring is closed; only the upload below depends on
            // the flag.
            MLog.d(this, "pv3, catInfo = " + catInfo.toString());
            if (mMonitor) {
                // responseTime is narrowed to int before it is passed on.
                pv3(0L, catInfo.url, 0, scheme, getCatCode(catInfo.code, catInfo.httpCode), catInfo.requestSize, catInfo.responseSize, (int) catInfo.responseTime, null);
            }
        }
    }

    @Override
    public String getUnionid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2da9f0cfe603cf69fb9afd184966bac5", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2da9f0cfe603cf69fb9afd184966bac5", new Class[0], String.class);
        }
        // Identifies the device to the base service by the id PhoneHelper derives from the stored
        // context.
        return PhoneHelper.getDeviceId(this.mContext);
    }

    public void addCheckDNSHost(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "4c3f3a8b9218904f0360c4ca95bd3cc6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "4c3f3a8b9218904f0360c4ca95bd3cc6", new Class[]{String.class}, Void.TYPE);
        } else if (this.mBaseDnsMonitorHelper != null) {
            this.mBaseDnsMonitorHelper.addHost(str);
        }
    }

    // Uses the HTTP code when it is in (200, 600] or negative, otherwise the internal code offset by 1000.
    private int getCatCode(int code, int httpCode) {
        // Worked cases: httpCode 404 gives 404; httpCode exactly 200 lies outside the range, so
        // with code 5 it gives 1005; httpCode 0 with code -3 gives 997; httpCode -2 gives -2
        // whatever the code.
        return PatchProxy.isSupport(new Object[]{new Integer(code), new Integer(httpCode)}, this, changeQuickRedirect, false, "eab4184046e9cdfadf428cf692687dd8", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(code), new Integer(httpCode)}, this, changeQuickRedirect, false, "eab4184046e9cdfadf428cf692687dd8", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue() : (httpCode <= 200 || httpCode > 600) ? httpCode >= 0 ? code + 1000 : httpCode : httpCode;
    }
}

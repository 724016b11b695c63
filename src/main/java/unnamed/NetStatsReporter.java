/*
 * Lazily created singleton that forwards one request's timing, status and retry count to an
 * EventReporter8 obtained once at class load. If loading finds no factory or throws, reporter
 * stays null and reportEvent does nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.INetFactory;

import java.util.List;

public class NetStatsReporter {

    static {
        com.meituan.android.paladin.a.c(8403597002900991290L);
    }

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    public static volatile NetStatsReporter instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static EventReporter8 reporter;

    static {
        // Only the first INetFactory from MetaServiceLoader is used; any Throwable is printed and
        // swallowed so class initialization still completes.
        try {
            List<INetFactory> factories = MetaServiceLoader.loadServices(INetFactory.class, null);
            if (factories != null && factories.size() > 0) {
                INetFactory factory = factories.get(0);
                if (factory != null) {
                    reporter = factory.getConfig();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static NetStatsReporter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 288414)) {
            return (NetStatsReporter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 288414);
        } else {
            if (instance == null) {
                synchronized (NetStatsReporter.class) {
                    if (instance == null) {
                        instance = new NetStatsReporter();
                    }
                }
            }
            return instance;
        }
    }

    public void reportEvent(long initialT, String url, int responseTimean, int httpStatusCodean, int responseTimeNet, int retryCount) {
        if (PatchProxy.isSupport(new Object[]{new Long(initialT), url, new Integer(responseTimean), new Integer(httpStatusCodean), new Integer(responseTimeNet), new Integer(retryCount)}, this, changeQuickRedirect, 12254301)) {
            PatchProxy.accessDispatch(new Object[]{new Long(initialT), url, new Integer(responseTimean), new Integer(httpStatusCodean), new Integer(responseTimeNet), new Integer(retryCount)}, this, changeQuickRedirect, 12254301);
        } else {
            // Dropped when url is null or empty or no reporter was found. Fixed values 0 and 0 are
            // inserted after url, and null, null and 100 are appended, none of them computed here.
            if (!TextUtils.isEmpty(url) && reporter != null) {
                reporter.reportEvent(initialT, url, 0, 0, responseTimean, httpStatusCodean, responseTimeNet, retryCount, null, null, 100);
            }
        }
    }
}

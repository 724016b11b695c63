/*
 * Lazily created singleton monitor. It builds its superclass from the app context and a business
 * id resolved from that context, supplies a device UUID as the union id, and reports request
 * timings through pv3.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.time.SntpClock;
import com.meituan.uuid.GetUUID;

public final class AppMonitor extends com.dianping.monitor.impl.a {

    /**
     * Read during class initialisation, so it is set before the holder constructs the instance.
     */
    public static Context appContext = AppContext.getContext();

    private AppMonitor() {
        super(appContext, AppChannelResolver.getBusinessId(appContext));
    }

    /**
     * The holder class is initialised only on the first getInstance call, and the JVM creates the
     * instance exactly once.
     */
    private static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final AppMonitor instance = new AppMonitor();

        public static AppMonitor getInstance() {
            return instance;
        }
    }


    public static AppMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public String getUnionid() {
        return GetUUID.getInstance().getSyncUUID(appContext, null);
    }

    public void reportEvent(int timeCost, @NonNull String requestName, int statusCode) {
        // The timestamp comes from SntpClock rather than the device clock.
        pv3(SntpClock.currentTimeMillis(), requestName, 0, 0, timeCost, 0, 0, statusCode, null );
    }
}

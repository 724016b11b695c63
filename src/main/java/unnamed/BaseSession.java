package unnamed;

import android.content.Context;

/**
 * A monitor client for one collector endpoint. Events go through the monitor service of the app's
 * id (14, as for the primary client); the union id it reports is the session's identifier.
 */
public abstract class BaseSession extends com.dianping.monitor.impl.a implements EventReporter11 {
    public static final int APP_ID = 14;

    /** The collector endpoint this session reports to; it is also the samples' source name. */
    public final String endpoint;

    public BaseSession(Context context, String endpoint) {
        super(context, APP_ID, endpoint);
        this.endpoint = endpoint;
    }

    public abstract String getIdentifier();

    @Override
    protected String getUnionid() {
        return getIdentifier();
    }
}

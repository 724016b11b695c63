package unnamed;

import android.support.annotation.Nullable;

/**
 * What the app hands Metrics at init: values that Metrics reads each time it reports, so they
 * may change after init.
 */
public abstract class MetricsConfigProvider {

    /** A tag for the app's runtime (e.g. the test or build flavour) attached to reports; may be null. */
    @Nullable
    public abstract String getRuntimeTag();
}

/*
 * Holds the configuration for a reporter: name, crash strategy, filter, reporter and application
 * context. Instances are created only through the nested Builder, which checks the required pieces
 * before calling the private constructor.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

@Deprecated
public class ReportClient {

    public String name;
    public CrashCallback strategy;
    public LegacyMarker filter;
    public Context context;
    public LegacyMarker2 reporter;
    /**
     * Each thread sees its own value, which starts as null.
     */
    public ThreadLocal<String> threadName = new ThreadLocal<>();

    private ReportClient(Context context, String str, CrashCallback crashCallback, LegacyMarker marker,
                         LegacyMarker2 marker2) {
        name = str;
        strategy = crashCallback;
        filter = marker;
        reporter = marker2;
        this.context = context;
    }

    public static class Builder {
        public String name;
        public Context context;
        public CrashCallback strategy;
        public LegacyMarker filter;
        public LegacyMarker2 reporter;

        public Builder(Context context, LegacyMarker2 reporterMap) {
            // The application context is kept, not the passed context itself.
            this.context = context.getApplicationContext();
            reporter = reporterMap;
        }

        public Builder setName(String str) {
            name = str;
            return this;
        }

        public Builder setStrategy(CrashCallback crashCallback) {
            strategy = crashCallback;
            return this;
        }

        /**
         * A null reporter is rejected. A NoOpCrashInterceptor strategy also needs a non-empty
         * name, while any other strategy, null included, accepts an empty name.
         */
        public ReportClient build() {
            if (reporter == null) {
                throw new RuntimeException("need set reporter!!!");
            }
            if (strategy instanceof NoOpCrashInterceptor && TextUtils.isEmpty(name)) {
                throw new RuntimeException("DefaultStrategy need set name!!!");
            }
            return new ReportClient(context, name, strategy, filter, reporter);
        }
    }
}

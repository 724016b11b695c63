/*
 * Declares a metrics reporting contract: a string cache lookup, registering a ReportConfig under a
 * name, tagged logging with extra dimensions, and sending float values with string dimensions.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

public interface MetricsReporter3 {
    String accessCache(String str);

    void register(String str, ReportConfig rptConfig);

    void log(@NonNull Map<String, String> addDims, String[] tags);

    void sendToRaptor(@NonNull Context context, int cid, @NonNull Map<String, Float> values, @NonNull Map<String, String> dims);

    /**
     * The only member that declares a checked Exception, so callers must handle it.
     */
    void sendToBabel(@NonNull boolean extended, @NonNull Map<String, Float> values, @NonNull Map<String, String> dims) throws Exception;
}

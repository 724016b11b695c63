/*
 * Receives a multi-inspect result, which the annotation marks as never null.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;

public interface InspectCallback {
    void onInspectResult(@NonNull MultiInspectResult result);
}

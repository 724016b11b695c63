/*
 * Receives an action's outcome as one of four calls: success with a string, an error, or
 * processing and retry with a request code and optional bundle.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface VerifyCallback {

    void onSuccess(String action, String outTicket);

    void onError(String action, com.meituan.android.yoda.retrofit.Error error);

    void onProcessing(String action, int requestCode, @Nullable Bundle bundle);

    void onRetry(String action, int requestCode, @Nullable Bundle bundle);

}

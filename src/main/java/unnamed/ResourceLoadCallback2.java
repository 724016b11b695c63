/*
 * Reports a load result: either a possibly null DDResource or the exception.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.met.mercury.load.core.DDResource;

public interface ResourceLoadCallback2 {

    void onSuccess(@Nullable DDResource resource);

    void onFail(Exception exception);
}

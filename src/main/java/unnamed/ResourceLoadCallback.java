/*
 * Callback for a resource-list load: success may deliver a null list, failure an exception.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.met.mercury.load.core.DDResource;

import java.util.List;

public interface ResourceLoadCallback {
    void onSuccess(@Nullable List<DDResource> ddResourceList);

    void onFail(Exception e);
}

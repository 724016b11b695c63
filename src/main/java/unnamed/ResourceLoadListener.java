/*
 * Receives a DDResource load result or its DDLoaderException, each with whether it came from
 * cache.
 */
package unnamed;

import com.meituan.met.mercury.load.core.DDLoaderException;
import com.meituan.met.mercury.load.core.DDResource;

public interface ResourceLoadListener {
    void onResourceLoaded(DDResource resource, boolean fromCache);

    void onResourceLoadFailed(DDLoaderException e, boolean fromCache);
}

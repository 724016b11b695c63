/*
 * Load request for a single BundleData under the local-download strategy, reporting that bundle's
 * name and version as the only requested resource.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.met.mercury.load.bean.BundleData;
import com.meituan.met.mercury.load.bean.ResourceNameVersion;
import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.repository.BaseLoadRequest;

import java.util.Collections;
import java.util.List;

public class LocalDownloadRequest extends BaseLoadRequest {
    static {
        com.meituan.android.paladin.a.c(2105885752616725548L);
    }

    public BundleData bundle;

    public LocalDownloadRequest(String bizName, BundleData bundle, DDLoadParams params,
                                ResourceLoadCallback callback, DDLoadListener listener) {
        // The strategy is fixed here; callers choose only the business name, params, callback and
        // listener.
        super(bizName, DDLoadStrategy.LOCAL_DOWNLOAD, params, callback, listener);
        this.bundle = bundle;
    }

    @NonNull
    @Override
    public List<ResourceNameVersion> getRequestedResourceNameVersion() {
        // A null bundle yields an empty list rather than null, keeping the @NonNull contract.
        if (bundle == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new ResourceNameVersion(bundle.getBundleName(), bundle.getBundleVersion()));
    }
}

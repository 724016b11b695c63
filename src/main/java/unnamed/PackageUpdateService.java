/*
 * Contract for managing packages per appId: registering state listeners, loading a given version,
 * requesting package info as a CompletableFuture, installing a wrapped package and fetching
 * load-phase data within a timeout.
 */
package unnamed;

import com.meituan.met.mercury.load.bean.DDLoadPhaseData;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

public interface PackageUpdateService {
    void registerListener(String appId, PackageStateListener listener);

    void loadPackage(String appId, String version, long timeStamp, PackageUpdateListener packageUpdateListener);

    CompletableFuture<AppInfo5> requestPackage(PackageRequest request);

    void installPackage(PackageInfoWrapper packageInfo, String appId, PackageUpdateListener packageUpdateListener);

    DDLoadPhaseData loadPhaseData(long timeout, boolean allowLoadOverTimeout);
}

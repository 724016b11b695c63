/*
 * Receives package load results: the full list, a failure message with its exception, or one
 * updated package.
 */
package unnamed;

import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import java.util.List;

public interface PackageUpdateListener {
    void onPackagesLoaded(List<PackageInfoWrapper> packageInfoWrapperList);
    
    void onLoadFailed(String msg, Exception ex);

    void onPackageUpdated(PackageInfoWrapper packageInfoWrapper);
}

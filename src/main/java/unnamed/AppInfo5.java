package unnamed;

import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A mini program release as a runtime uses it: its meta info and the code packages wrapped for
 * loading (the main package and the sub-packages, each serving the pages under its root).
 */
public class AppInfo5 {
    private final MSCAppMetaInfo metaInfo;
    private final PackageInfoWrapper mainPackage;
    private final List<PackageInfoWrapper> subPackages = new ArrayList<>();

    public AppInfo5(MSCAppMetaInfo metaInfo) {
        this.metaInfo = metaInfo;
        this.mainPackage = new PackageInfoWrapper("main_app", null, metaInfo.getMainPackage());
        Map<String, DDResource> subs = metaInfo.getSubPackages();
        if (subs != null) {
            for (Map.Entry<String, DDResource> entry : subs.entrySet()) {
                DDResource resource = entry.getValue();
                String name = resource != null && resource.getName() != null ? resource.getName() : entry.getKey();
                subPackages.add(new PackageInfoWrapper(name, entry.getKey(), resource));
            }
        }
    }

    public MSCAppMetaInfo getMetaInfo() {
        return metaInfo;
    }

    public String getAppId() {
        return metaInfo.getAppId();
    }

    /** The published version of the app. */
    public String getVersion() {
        return metaInfo.getVersion();
    }

    public String getAppVersion() {
        return getVersion();
    }

    public String getPublishId() {
        return metaInfo.getPublishId();
    }

    public String getBuildId() {
        return metaInfo.getBuildId();
    }

    public PackageInfoWrapper getMainPackage() {
        return mainPackage;
    }

    /** The sub-package of the given package name, or null. */
    public PackageInfoWrapper getSubPackage(String name) {
        for (PackageInfoWrapper sub : subPackages) {
            if (sub.getPackageName() != null && sub.getPackageName().equals(name)) {
                return sub;
            }
        }
        return null;
    }

    /** The package serving the page path: the sub-package whose root holds it, else the main package. */
    public PackageInfoWrapper getPackageByPath(String path) {
        for (PackageInfoWrapper sub : subPackages) {
            if (sub.servesPath(path)) {
                return sub;
            }
        }
        return mainPackage;
    }
}

/*
 * Reads the locally stored dynamic-loading container through DynLocalStore and filters its file
 * entries against the device's ABI names from CpuArch. getLocalFileList also copies the
 * container's version name and dev-environment flag into static fields. isDefaultVersion reads
 * that version name, so it reflects a container only after getLocalFileList has run.
 * getBundleNames uses each entry's abi as a regex instead of comparing for equality, and it
 * ignores the entry type.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.loader.impl.DynLocalStore;
import com.meituan.android.loader.impl.bean.DynLocalContainerBean;
import com.meituan.android.loader.impl.bean.DynLocalFileBean;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DynLocalFileUtils {

    /**
     * Set only by getLocalFileList. Until then it is null, so isDefaultVersion returns false.
     */
    public static String versionName;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten by each getLocalFileList call that finds a container; otherwise it keeps its
     * last value, starting at false.
     */
    public static boolean devEnvironmentEnabled = false;

    static {
        Paladin.record(6836338879592942590L);
    }

    /**
     * 获取本地文件列表
     */
    public static List<DynLocalFileBean> getLocalFileList(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DynLocalFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10141538)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10141538);
        }
        String bundleAbiName = CpuArch.getAbiName();
        String bundleCpuAbi = CpuArch.getCpuAbi();
        DynLocalContainerBean dynLocalContainerBean = DynLocalStore.getLocalContainer(context);
        List<DynLocalFileBean> localFileList = new ArrayList<DynLocalFileBean>();
        // With no stored container, the method returns null and leaves versionName and
        // devEnvironmentEnabled untouched.
        if (dynLocalContainerBean == null) {
            return null;
        }
        if (dynLocalContainerBean.getDynLocalFileBeanList() != null && !dynLocalContainerBean.getDynLocalFileBeanList().isEmpty()) {
            for (DynLocalFileBean dynLocalFileBean : dynLocalContainerBean.getDynLocalFileBeanList()) {
                // 保留type为2或abi与当前设备一致的文件
                if (dynLocalFileBean.type == 2 || bundleAbiName.equals(dynLocalFileBean.abi) || bundleCpuAbi.equals(dynLocalFileBean.abi)) {
                    // Matching is exact string equality against either ABI name, so an entry whose
                    // abi is null is kept only when its type is 2.
                    localFileList.add(dynLocalFileBean);
                }
            }
        }
        // The statics are updated even when no entry passes the filter, because this happens
        // before the empty check.
        versionName = dynLocalContainerBean.getVersionName();
        devEnvironmentEnabled = dynLocalContainerBean.isEnableDevEnviroment();
        // An empty filtered list is reported as null, the same as a missing container.
        if (localFileList.isEmpty()) {
            return null;
        }
        return localFileList;
    }

    /**
     * 获取本地文件bundleName 列表
     */
    public static Set<String> getBundleNames(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = DynLocalFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5702474)) {
            return (Set) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5702474);
        }
        Set<String> bundleNames = new HashSet<>();
        String bundleAbiName = CpuArch.getAbiName();
        String bundleCpuAbi = CpuArch.getCpuAbi();
        DynLocalContainerBean dynLocalContainerBean = DynLocalStore.getLocalContainer(context);
        if (dynLocalContainerBean == null) {
            // A missing container gives null, but a container with no matching entries gives an
            // empty set, which differs from getLocalFileList.
            return null;
        }
        if (dynLocalContainerBean.getDynLocalFileBeanList() != null && !dynLocalContainerBean.getDynLocalFileBeanList().isEmpty()) {
            for (DynLocalFileBean dynLocalFileBean : dynLocalContainerBean.getDynLocalFileBeanList()) {
                // abi作为正则匹配当前设备的abi
                if (bundleAbiName.matches(dynLocalFileBean.abi) || bundleCpuAbi.matches(dynLocalFileBean.abi)) {
                    // The abi must match the whole ABI string as a regex; for example, "arm.*"
                    // matches "armeabi-v7a". A null abi makes String.matches throw
                    // NullPointerException. Duplicate bundle names collapse in the set.
                    bundleNames.add(dynLocalFileBean.bundleName);
                }
            }
        }
        return bundleNames;
    }

    public static boolean isDefaultVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DynLocalFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7794396)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7794396)).booleanValue();
        }
        // Exact comparison with "1.0"; a null versionName gives false.
        return TextUtils.equals("1.0", versionName);
    }

}

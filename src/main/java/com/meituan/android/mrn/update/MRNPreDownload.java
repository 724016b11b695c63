/*
 * Implements the IPreDownload callbacks for bundle pre-download. preDownload returns at once
 * unless MRNPreDownloadHornConfig enables it. It then filters the given bundle names through the
 * config's removal check, stores the filtered list for getMtBundleNameList, and hands it to
 * MRNManager for warm-up. preDownloadMainSubBundle passes all its arguments, together with this
 * object, to PreDownloadHelper.
 */
package com.meituan.android.mrn.update;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.config.MRNNewPreDownloadHornConfig;
import com.meituan.android.mrn.config.horn.MRNPreDownloadHornConfig;
import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.ipredownload.IPreDownload;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder6;
import unnamed.PreDownloadHelper;

public class MRNPreDownload implements IPreDownload {

    static {
        Paladin.record(-5876018778867628644L);
    }

    // 主包预下载的mt业务bundle名称列表
    public static List<String> mtBundleNameList;

    @Override
    public void preDownload(String appName, String appVersion, final List<String> bundleInfo, Map<String, String> map) {

        if (!MRNPreDownloadHornConfig.INSTANCE.enableMtPreload()) {
            return;
        }

        // 移除命中灰度条件的bundle
        if(MRNNewPreDownloadHornConfig.getInstance().getPortBundleList()!=null && MRNNewPreDownloadHornConfig.getInstance().getPortBundleList().size()>=1) {
            // Filtering runs only when the config's port bundle list is non-empty. Names are
            // removed from the caller's list in place, so that list must support iterator removal
            // and the caller sees the change.
            for (Iterator<String> iterator = bundleInfo.iterator(); iterator.hasNext(); ) {
                String bundleName = iterator.next();
                if (MRNNewPreDownloadHornConfig.getInstance().enableRemoveDivaPreDownloadBundle(bundleName)) {
                    iterator.remove();
                }
            }
        }
        // Stores the same list object, not a copy; the field stays null until a call gets past the
        // switch above.
        mtBundleNameList = bundleInfo;
        FLog.d("[MRNPreDownload]", "MRNMtPreDownload:" + TextUtils.join( " ", bundleInfo));
        MRNManager.warmUpByBundleNameInMtPreDownload(AppContextHolder6.getAppContext(), bundleInfo);

    }

    public static List<String> getMtBundleNameList() {
        return mtBundleNameList;
    }

    @Override
    public void preDownloadMainSubBundle(String appName, String appVersion, List bundleInfo, Map map) {
        PreDownloadHelper.preDownload(
                this,
                appName,
                appVersion,
                bundleInfo,
                map);
    }

}

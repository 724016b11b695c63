package com.sankuai.waimai.alita.assistant.bundle;

import android.support.v4.app.Fragment;

/**
 * The tabs of AlitaBundleManageActivity, in page order: the downloaded bundles' file tree, then
 * the download settings and records.
 */
public enum AlitaTemplateFileTreeTab {
    NET_BUNDLE("线上模板") {
        @Override
        public Fragment newFragment() {
            return new AlitaNetBundleManageFragment();
        }
    },
    DOWNLOAD("下载管理") {
        @Override
        public Fragment newFragment() {
            return new AlitaDownloadFragment();
        }
    };

    public final String title;

    AlitaTemplateFileTreeTab(String title) {
        this.title = title;
    }

    public abstract Fragment newFragment();
}

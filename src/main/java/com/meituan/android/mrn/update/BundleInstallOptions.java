/*
 * Holds the settings for one bundle install as public fields, with defaults set by the
 * constructors and a floor on priority enforced only through setPriority.
 */
package com.meituan.android.mrn.update;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BundleInstallOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int NORM_PRIORITY = 5;

    public boolean unzip;
    public int priority;
    public boolean quickInstall;
    public boolean isDiffUpdate;
    public BundleSourceType bundleSourceType;
    public BundleDownloadType bundleDownloadType;
    public String tags;

    public void setPriority(int priority) {
        if (PatchProxy.isSupport(new Object[]{priority}, this, changeQuickRedirect, 5272716)) {
            PatchProxy.accessDispatch(new Object[]{priority}, this, changeQuickRedirect, 5272716);
            return;
        }
        // Any non-positive value falls back to NORM_PRIORITY: setPriority(0) and setPriority(-3)
        // both store 5, while setPriority(8) stores 8. Writing the public field directly skips
        // this check.
        if (priority <= 0) {
            this.priority = NORM_PRIORITY;
        } else {
            this.priority = priority;
        }
    }

    public int getPriority() {
        return priority;
    }

    static {
        Paladin.record(7033347436807221590L);
    }

    public BundleInstallOptions() {
        // 默认快速安装
        this(true);
        // this(true) has already applied the defaults by the time this patch check runs. No return
        // follows the dispatch, because nothing is left to skip.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13751997)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13751997);
        }
    }

    public BundleInstallOptions(boolean quickInstall) {
        if (PatchProxy.isSupport(new Object[]{new Byte(quickInstall ? (byte) 1 : 0)}, this, changeQuickRedirect, 3741998)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(quickInstall ? (byte) 1 : 0)}, this, changeQuickRedirect, 3741998);
            return;
        }
        // Defaults are priority 5, unzip on, the default download source, load-page download type
        // and tags "default"; isDiffUpdate keeps false.
        this.priority = NORM_PRIORITY;
        this.unzip = true;
        this.bundleSourceType = BundleSourceType.DOWNLOAD_DEFAULT;
        this.bundleDownloadType = BundleDownloadType.LOAD_PAGE;
        this.tags = "default";
        this.quickInstall = quickInstall;
    }
}

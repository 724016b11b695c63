/*
 * Holds the state of one bundle: its name, path, size, version, update time and enabled flag, plus
 * its download state, using state and download progress. Only enabled, versionCode and updateTime
 * carry Gson's Expose mark. A Gson instance set to honour Expose therefore writes and reads just
 * those three fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.manager_new.gundam.MPGundamBundleInfoExt$GundamBundleState$DOWNLOAD_STATE;
import com.sankuai.waimai.mach.manager_new.gundam.MPGundamBundleInfoExt$GundamBundleState$USING_STATE;

public class GundamBundleInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Expose
    public boolean enabled;
    public MPGundamBundleInfoExt$GundamBundleState$DOWNLOAD_STATE downloadState;
    public String path;
    public double progress;
    public MPGundamBundleInfoExt$GundamBundleState$USING_STATE usingState;
    @Expose
    public int versionCode;
    public String bundleName;
    public long size;
    @Expose
    public long updateTime;

    static {
        com.meituan.android.paladin.a.c(-8970430958826382769L);
    }

    public GundamBundleInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch takes over here, the defaults below are not assigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8005998)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8005998);
            return;
        }
        // Defaults are version 0, update time 0, not yet downloaded and not in use. Progress, size
        // and the strings keep Java's zero and null.
        this.versionCode = 0;
        this.updateTime = 0L;
        this.downloadState = MPGundamBundleInfoExt$GundamBundleState$DOWNLOAD_STATE.TO_BE_DOWNLOADED;
        this.usingState = MPGundamBundleInfoExt$GundamBundleState$USING_STATE.NO_USING;
    }
}

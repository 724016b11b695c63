/*
 * Holds the version range, type, flags, weights, priority and identity of a patch, and can take
 * over another instance's numeric settings.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PatchInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7099615455321127048L);
    }

    public int minAppVersion;
    public int maxAppVersion;
    public int patchType;
    public int flags;
    public double ratio;
    public double score;
    public int priority;
    public String patchId;
    public String patchUrl;
    public String patchMd5;

    /**
     * Copies only the version range, type, flags, ratio, score and priority; patchId, patchUrl and
     * patchMd5 keep their own values, and the argument must not be null since its fields are read
     * directly.
     */
    public void copyFrom(PatchInfo patchInfo) {
        Object[] objArr = {patchInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13412111)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13412111);
            return;
        }
        this.minAppVersion = patchInfo.minAppVersion;
        this.maxAppVersion = patchInfo.maxAppVersion;
        this.patchType = patchInfo.patchType;
        this.flags = patchInfo.flags;
        this.ratio = patchInfo.ratio;
        this.score = patchInfo.score;
        this.priority = patchInfo.priority;
    }
}

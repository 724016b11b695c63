/*
 * Tracks one local video queued for upload: its VideoLocalData, plus a path, cover path, title and
 * retry counter. The counter starts at 0 and increaseRetryCount adds one per call. Nothing here
 * caps it, so any retry limit has to be checked by the caller through getRetryCount.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.video.VideoLocalData;

public class VideoUploadItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String path;

    public String coverPath;

    public String title;

    public int retryCount = 0;

    public VideoLocalData localData;

    static {
        com.meituan.android.paladin.a.c(6769524931718306242L);
    }

    /**
     * Only localData is set. path, coverPath and title stay null until they are assigned directly.
     */
    public VideoUploadItem(VideoLocalData localData) {
        Object[] objArr = {localData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12219123)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12219123);
        } else {
            this.localData = localData;
        }
    }

    public VideoLocalData getLocalData() {
        return localData;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void increaseRetryCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11828087)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11828087);
        } else {
            this.retryCount++;
        }
    }
}

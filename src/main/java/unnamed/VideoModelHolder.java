/*
 * Keeps one VideoUploadTask in a lazily created singleton, so every caller of getInstance reads
 * and replaces the same task.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 使用单例对象存储视频信息
 */

public class VideoModelHolder {
    static {
        com.meituan.android.paladin.a.c(-342979687607574861L);
    }

    public static final String TAG = VideoModelHolder.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declared volatile so that a thread which sees a non-null instance in the unlocked check also
     * sees it fully constructed.
     */
    public volatile static VideoModelHolder instance;
    /**
     * Access is unsynchronized: the last setVideoModel call wins, and passing null clears the
     * stored task.
     */
    public com.meituan.poi.video.model.VideoUploadTask videoModel;

    public static VideoModelHolder getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoModelHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7234456)) {
            return (VideoModelHolder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7234456);
        }
        if (instance == null) {
            // 双重检查加锁创建单例
            synchronized (VideoModelHolder.class) {
                // The check is repeated under the lock because another thread may have created the
                // instance while this one was waiting.
                if (instance == null) {
                    instance = new VideoModelHolder();
                }
            }
        }
        return instance;
    }

    public com.meituan.poi.video.model.VideoUploadTask getVideoModel() {
        return videoModel;
    }

    public void setVideoModel(com.meituan.poi.video.model.VideoUploadTask videoModel) {
        this.videoModel = videoModel;
    }
}

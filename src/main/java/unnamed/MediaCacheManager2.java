package unnamed;

import com.dianping.bizcomponent.picasso.manager.MediaBatchManager;
import com.dianping.bizcomponent.picasso.model.MediaBatchVisonViewModel;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;

/**
 * The media groups of batch vision views and the large preview, as the MRN bridge, the batch
 * vision view and the preview page reach them: one MediaBatchVisonViewModel per group (main) key,
 * whose videoBeanMap holds the group's beans by item (sub) key in insertion order. The groups are
 * kept in MediaBatchManager, the store the Picasso preview bridges fill, so a group cached by any
 * of them is the one the preview page shows.
 */
public class MediaCacheManager2 {

    private static volatile MediaCacheManager2 instance;

    public static MediaCacheManager2 getInstance() {
        if (instance == null) {
            synchronized (MediaCacheManager2.class) {
                if (instance == null) {
                    instance = new MediaCacheManager2();
                }
            }
        }
        return instance;
    }

    /** The group's model (an empty one is made for a new key); null for an empty key. */
    public synchronized MediaBatchVisonViewModel getModel(String mainKey) {
        return MediaBatchManager.getInstance().getOrCreateModel(mainKey);
    }

    /** A null model drops the group. */
    public synchronized void putModel(String mainKey, MediaBatchVisonViewModel model) {
        if (model == null) {
            MediaBatchManager.getInstance().removeModel(mainKey);
        } else {
            MediaBatchManager.getInstance().putModel(mainKey, model);
        }
    }

    /** Replaces the group with an empty one. */
    public synchronized void resetModel(String mainKey) {
        MediaBatchManager.getInstance().putModel(mainKey, new MediaBatchVisonViewModel());
    }

    public synchronized BizMixedMediaBean getBean(String mainKey, String subKey) {
        return MediaBatchManager.getInstance().getVideoBean(mainKey, subKey);
    }

    public synchronized void putBean(String mainKey, String subKey, BizMixedMediaBean bean) {
        MediaBatchManager.getInstance().putVideoBean(mainKey, subKey, bean);
    }
}

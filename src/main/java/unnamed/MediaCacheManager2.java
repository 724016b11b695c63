package unnamed;

import com.dianping.bizcomponent.picasso.model.MediaBatchVisonViewModel;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Process-wide store of media groups for batch vision views and the large preview: one
 * MediaBatchVisonViewModel per group (main) key, whose videoBeanMap holds the group's beans by
 * item (sub) key in insertion order.
 */
public class MediaCacheManager2 {

    private static volatile MediaCacheManager2 instance;

    private final HashMap<String, MediaBatchVisonViewModel> models = new HashMap<>();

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

    /** The group's model, or null when nothing was stored under the key. */
    public synchronized MediaBatchVisonViewModel getModel(String mainKey) {
        return mainKey == null ? null : models.get(mainKey);
    }

    public synchronized void putModel(String mainKey, MediaBatchVisonViewModel model) {
        if (mainKey == null) {
            return;
        }
        if (model == null) {
            models.remove(mainKey);
        } else {
            models.put(mainKey, model);
        }
    }

    /** Drops whatever the group held and starts it over with an empty model. */
    public synchronized void resetModel(String mainKey) {
        if (mainKey == null) {
            return;
        }
        models.put(mainKey, new MediaBatchVisonViewModel());
    }

    public synchronized BizMixedMediaBean getBean(String mainKey, String subKey) {
        MediaBatchVisonViewModel model = getModel(mainKey);
        if (model == null || model.videoBeanMap == null || subKey == null) {
            return null;
        }
        synchronized (model.videoBeanMap) {
            return model.videoBeanMap.get(subKey);
        }
    }

    /** Stores the bean in its group, creating the group's model and map on first use. */
    public synchronized void putBean(String mainKey, String subKey, BizMixedMediaBean bean) {
        if (mainKey == null || subKey == null) {
            return;
        }
        MediaBatchVisonViewModel model = models.get(mainKey);
        if (model == null) {
            model = new MediaBatchVisonViewModel();
            models.put(mainKey, model);
        }
        if (model.videoBeanMap == null) {
            model.videoBeanMap = new LinkedHashMap<>();
        }
        synchronized (model.videoBeanMap) {
            model.videoBeanMap.put(subKey, bean);
        }
    }
}

/*
 * Looks up and lists the media beans of a MediaBatchVisonViewModel, matching each bean by the key
 * from getVideoKey. The methods that read videoBeanMap clone it while holding the map's monitor,
 * then iterate the clone in insertion order without the lock. findVideoIndex returns the position
 * of the first bean whose key matches, and findVideoIndexFromCache does the same for a model
 * fetched from MediaCacheManager2. buildVideoListMap returns every bean together with that
 * position.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.bizcomponent.picasso.model.MediaBatchVisonViewModel;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.dianping.bizcomponent.widgets.videoview.enums.BizMixedMediaType;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class MixedMediaUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4022046110838790873L);
    }

    public static final int findVideoIndex(MediaBatchVisonViewModel mediaBatchVisonViewModel, String videoKey) {
        Object[] args = new Object[]{mediaBatchVisonViewModel, videoKey};
        ChangeQuickRedirect changeQuickRedirect = MixedMediaUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5202007)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5202007);
        }
        // A missing model, key or map yields 0, the same value as a match at the first position,
        // so callers cannot tell "not found" from index 0.
        if (mediaBatchVisonViewModel == null || TextUtils.isEmpty(videoKey)) {
            return 0;
        }
        LinkedHashMap<String, BizMixedMediaBean> linkedHashMap = mediaBatchVisonViewModel.videoBeanMap;
        if (linkedHashMap == null) {
            return 0;
        }
        LinkedHashMap<String, BizMixedMediaBean> copy;
        // The clone is shallow: only the map structure is copied, and the beans are shared with
        // the model.
        synchronized (linkedHashMap) {
            copy = (LinkedHashMap<String, BizMixedMediaBean>) mediaBatchVisonViewModel.videoBeanMap.clone();
        }
        if (copy != null) {
            int n = 0;
            for (BizMixedMediaBean bean : copy.values()) {
                // A bean's key is its id when non-empty, else its url, else its thumbnail url.
                // Example: beans with ids "a", "" (url "u") and "c" give keys "a", "u" and "c", so
                // videoKey "u" returns 1.
                String url = TextUtils.isEmpty(bean.getUrl()) ? bean.getThumbnailUrl() : bean.getUrl();
                if (MixedMediaUtils.getVideoKey(url, bean.getId()).equals(videoKey)) {
                    return n;
                }
                ++n;
            }
            return 0;
        }
        return 0;
    }

    public static final int findVideoIndexFromCache(String cacheKey, String videoKey) {
        Object[] args = new Object[]{cacheKey, videoKey};
        ChangeQuickRedirect changeQuickRedirect = MixedMediaUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1562839)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1562839);
        }
        if (TextUtils.isEmpty(cacheKey)) return 0;
        if (TextUtils.isEmpty(videoKey)) return 0;
        // If getModel returns null, findVideoIndex returns 0.
        return MixedMediaUtils.findVideoIndex(MediaCacheManager2.getInstance().getModel(cacheKey), videoKey);
    }

    public static final HashMap<String, Object> buildVideoListMap(MediaBatchVisonViewModel viewModel, String videoKey) {
        Object[] args = new Object[]{viewModel, videoKey};
        ChangeQuickRedirect changeQuickRedirect = MixedMediaUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4073196)) {
            return (HashMap) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4073196);
        }
        if (viewModel == null) return null;
        if (viewModel.videoBeanMap == null) {
            return null;
        }
        // The result holds "list", an ArrayList of every bean in map order, and "index", the
        // matching position, or 0 when videoKey is empty or unmatched; the method returns null
        // when the model or its map is missing.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        boolean hasKey = !TextUtils.isEmpty(videoKey);
        LinkedHashMap<String, BizMixedMediaBean> copy;
        synchronized (viewModel.videoBeanMap) {
            copy = (LinkedHashMap<String, BizMixedMediaBean>) viewModel.videoBeanMap.clone();
        }
        ArrayList<BizMixedMediaBean> list = new ArrayList<>();
        if (copy != null) {
            int index = 0;
            boolean found = false;
            int position = 0;
            for (BizMixedMediaBean bean : copy.values()) {
                // Only the first matching entry determines the index
                if (hasKey && !found) {
                    String url = TextUtils.isEmpty(bean.getUrl()) ? bean.getThumbnailUrl() : bean.getUrl();
                    if (MixedMediaUtils.getVideoKey(url, bean.getId()).equals(videoKey)) {
                        index = position;
                        found = true;
                    }
                }
                // Changes the type on the shared bean object, so FAKE_VIDEO entries also read as
                // VIDEO in the model's own map afterwards.
                if (bean.getType() == BizMixedMediaType.FAKE_VIDEO) {
                    bean.setType(BizMixedMediaType.VIDEO);
                }
                list.add(bean);
                ++position;
            }
            hashMap.put("list", list);
            hashMap.put("index", index);
            return hashMap;
        }
        return null;
    }

    public static final String getVideoKey(String url, String id) {
        Object[] args = new Object[]{url, id};
        ChangeQuickRedirect changeQuickRedirect = MixedMediaUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8025343)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8025343);
        }
        // A non-empty id takes precedence over url; when both are empty the result is "", so it is
        // never null and the equals calls above cannot throw on it.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        if (TextUtils.isEmpty(url)) return "";
        return url;
    }
}

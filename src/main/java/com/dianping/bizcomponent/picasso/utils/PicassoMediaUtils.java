/*
 * Finds videos in a MediaBatchVisonViewModel's videoBeanMap by a per-bean key built with
 * pickNonEmptyText: the id if non-empty, else the url if non-empty, else the thumbnail url, else
 * "". buildVideoListMap copies the map while holding its monitor, returns every bean in map order
 * together with the position of the first bean whose key equals the given id, and turns FAKE_VIDEO
 * beans into VIDEO. findVideoIndex returns only that position, and findVideoIndexByKey first
 * fetches the model from the MediaBatchManager singleton by key.
 */
package com.dianping.bizcomponent.picasso.utils;

import android.text.TextUtils;

import com.dianping.bizcomponent.picasso.manager.MediaBatchManager;
import com.dianping.bizcomponent.picasso.model.MediaBatchVisonViewModel;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.dianping.bizcomponent.widgets.videoview.enums.BizMixedMediaType;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PicassoMediaUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("4f599d9aacc585fd87774fc599f3e0da");
    }

    // Prefers the second argument, then the first, else an empty string.
    public static final String pickNonEmptyText(String primary, String fallback) {
        Object[] objArr = {primary, fallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "24698fc8243ce3755e1d7074c183f1d4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "24698fc8243ce3755e1d7074c183f1d4");
        }
        // TextUtils.isEmpty treats null and "" alike, so the result is never null: ("a.mp4", "v1")
        // gives "v1", ("a.mp4", null) gives "a.mp4" and (null, "") gives "".
        if (!TextUtils.isEmpty(fallback)) {
            return fallback;
        }
        return TextUtils.isEmpty(primary) ? "" : primary;
    }

    public static final HashMap<String, Object> buildVideoListMap(MediaBatchVisonViewModel model, String videoId) {
        Object[] objArr = {model, videoId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d1e848695a7bdacdefcea4c7211338da", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d1e848695a7bdacdefcea4c7211338da");
        } else if (model == null || model.videoBeanMap == null) {
            return null;
        } else {
            HashMap<String, Object> result = new HashMap<>();
            boolean hasId = !TextUtils.isEmpty(videoId);
            int index = 0;
            boolean found = false;
            LinkedHashMap<String, BizMixedMediaBean> copiedMap = null;
            // Holding the map's monitor only blocks writers that lock the same map; clone is
            // shallow, so the copy shares the bean objects, and iteration then runs on it without
            // the lock.
            synchronized (model.videoBeanMap) {
                copiedMap = (LinkedHashMap) model.videoBeanMap.clone();
            }
            ArrayList<BizMixedMediaBean> videoList = new ArrayList<>();
            if (copiedMap == null) {
                return null;
            }
            int i = 0;
            for (BizMixedMediaBean video : copiedMap.values()) {
                // Only the first match is recorded. E.g. a bean with empty id, empty url and
                // thumbnail "t.jpg" has key "t.jpg", so videoId "t.jpg" selects it.
                if (hasId && !found && pickNonEmptyText(TextUtils.isEmpty(video.getUrl()) ? video.getThumbnailUrl() : video.getUrl(), video.getId()).equals(videoId)) {
                    index = i;
                    found = true;
                }
                // The bean is shared with the model's own map, so this type change is visible
                // through model.videoBeanMap as well, not just in the returned list.
                if (video.getType() == BizMixedMediaType.FAKE_VIDEO) {
                    video.setType(BizMixedMediaType.VIDEO);
                }
                videoList.add(video);
                i++;
            }
            result.put("list", videoList);
            // Stays 0 when videoId is empty or nothing matches, the same value as a match on the
            // first bean.
            result.put("index", Integer.valueOf(index));
            return result;
        }
    }

    public static final int findVideoIndexByKey(String modelKey, String videoId) {
        Object[] objArr = {modelKey, videoId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f345aa83eb8366f8e49d7daee887c409", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f345aa83eb8366f8e49d7daee887c409")).intValue();
        } else if (TextUtils.isEmpty(modelKey) || TextUtils.isEmpty(videoId)) {
            return 0;
        } else {
            return findVideoIndex(MediaBatchManager.getInstance().getOrCreateModel(modelKey), videoId);
        }
    }

    public static final int findVideoIndex(MediaBatchVisonViewModel model, String videoId) {
        Object[] objArr = {model, videoId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "78f15113b276284e379106de49833ec7", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "78f15113b276284e379106de49833ec7")).intValue();
        } else if (model == null || TextUtils.isEmpty(videoId)) {
            return 0;
        } else {
            if (model.videoBeanMap == null) {
                return 0;
            }
            LinkedHashMap<String, BizMixedMediaBean> copiedMap = null;
            synchronized (model.videoBeanMap) {
                // Copied under the map's monitor just as in buildVideoListMap, so the loop below
                // does not read the live map.
                copiedMap = (LinkedHashMap) model.videoBeanMap.clone();
            }
            if (copiedMap == null) {
                return 0;
            }
            int i = 0;
            for (BizMixedMediaBean video : copiedMap.values()) {
                String videoKey = pickNonEmptyText(TextUtils.isEmpty(video.getUrl()) ? video.getThumbnailUrl() : video.getUrl(), video.getId());
                // Compares with the same id, url, thumbnail key as buildVideoListMap, so both
                // methods agree on which bean a given videoId refers to.
                if (videoKey.equals(videoId)) {
                    return i;
                }
                i++;
            }
            // 0 serves both as "first bean" and "not found", so callers cannot tell these apart
            // from the return value.
            return 0;
        }
    }
}

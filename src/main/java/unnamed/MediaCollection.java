/*
 * Keeps an ordered list of all media, a separate list of just the images, and a map from each
 * image's position in the image list to its position in the full list. setImages and setVideos
 * replace the whole content after clearAll, while addMedia appends one item and keeps the map in
 * step. Each method first hands the call to a registered redirect when there is one. equals and
 * hashCode look only at groupKey and tag, so two collections with different media but the same
 * keys compare equal.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体集合
 */
public class MediaCollection {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 分组标识
     */
    public String groupKey;
    /**
     * 标记信息
     */
    public String tag;
    /**
     * 媒体列表
     */
    public List<MediaData> mediaList;
    /**
     * 图片类型的媒体列表
     */
    public List<ImageData> imageList;
    /**
     * image index 与全部 medias index 的映射关系
     */
    public SparseIntArray imageIndexMap;

    static {
        com.meituan.android.paladin.a.c(-417820340346460923L);
    }

    public MediaCollection() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14216033)) {
            PatchProxy.accessDispatch(args, this, redirect, 14216033);
            return;
        }
        // The three containers are created here and never reassigned, so the other methods use
        // them without null checks. The getters return these same instances, so a caller who edits
        // them can break the pairing between imageList and imageIndexMap.
        mediaList = new ArrayList<>();
        imageList = new ArrayList<>();
        imageIndexMap = new SparseIntArray();
    }


    /**
     * 设置图片列表
     */
    public void setImages(@NonNull List<ImageData> images) {
        Object[] args = {images};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 336455)) {
            PatchProxy.accessDispatch(args, this, redirect, 336455);
            return;
        }
        // Clearing first makes this a replacement. Because every item is an image, image position
        // and media position match, so three images map 0 to 0, 1 to 1 and 2 to 2.
        clearAll();

        mediaList.addAll(images);
        imageList.addAll(images);
        if (!ListUtils4.isEmpty(imageList)) {
            for (int i = 0; i < imageList.size(); i++) {
                imageIndexMap.put(i, i);
            }
        }
    }

    /**
     * 设置视频列表
     */
    public void setVideos(@NonNull List<VideoData> videos) {
        Object[] args = {videos};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 259421)) {
            PatchProxy.accessDispatch(args, this, redirect, 259421);
            return;
        }
        // Videos go only into mediaList, so afterwards imageList and imageIndexMap stay empty.
        clearAll();

        mediaList.addAll(videos);
    }


    /**
     * 添加媒体
     */
    public void addMedia(MediaData media) {
        Object[] args = {media};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7069217)) {
            PatchProxy.accessDispatch(args, this, redirect, 7069217);
            return;
        }
        // A null media is ignored, so neither list gains a null entry.
        if (media == null) {
            return;
        }

        mediaList.add(media);

        if (media instanceof ImageData) {
            // Each index is read right after its add, as the last position in its list. With
            // mediaList holding two non-image items, an added image lands at media index 2 and
            // image index 0, so the map stores 0 to 2.
            int mediaIndex = mediaList.size() - 1;

            imageList.add((ImageData) media);
            int imageIndex = imageList.size() - 1;
            imageIndexMap.put(imageIndex, mediaIndex);
        }
    }

    /**
     * 清空所有内容
     */
    public void clearAll() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14241383)) {
            PatchProxy.accessDispatch(args, this, redirect, 14241383);
            return;
        }
        mediaList.clear();
        imageList.clear();
        imageIndexMap.clear();
    }

    @Override
    public boolean equals(Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4786885)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 4786885);
        }
        // Only groupKey and tag take part, compared with TextUtils.equals so that two nulls count
        // as equal; the media lists are ignored.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaCollection)) {
            return false;
        }
        MediaCollection other = (MediaCollection) obj;
        return TextUtils.equals(this.groupKey, other.groupKey)
                && TextUtils.equals(this.tag, other.tag);
    }

    @Override
    public int hashCode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14819758)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 14819758);
        }
        // Mixes the same two fields that equals compares and skips a null field, so equal
        // collections hash alike; with both fields null the result is 17.
        int result = 17;
        if (groupKey != null) {
            result = 31 * result + groupKey.hashCode();
        }
        if (tag != null) {
            result = 31 * result + tag.hashCode();
        }
        return result;
    }

    /**
     * 获取 image index 与全部 medias index 的映射关系
     */
    public SparseIntArray getImageIndexMap() {
        return imageIndexMap;
    }

    /**
     * 获取图片列表
     */
    public List<ImageData> getImageList() {
        return imageList;
    }


    /**
     * 获取媒体列表
     */
    public List<MediaData> getMediaList() {
        return mediaList;
    }

    /**
     * 获取Tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * 设置GroupKey
     */
    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    /**
     * 设置Tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

}

/*
 * Holds the limits for one media pick and checks candidate items against them, showing a toast and
 * returning true whenever an item or count must be refused. filterMimeType sets the screen title
 * and decides whether videos are excluded. filterMediaType restricts which image types pass, and
 * the size fields cap single GIFs and other accepted images. The constructor only installs
 * defaults and keeps the Context for strings and toasts; callers adjust the public fields
 * afterwards.
 */
package com.sankuai.xm.integration.mediapicker.picchooser;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.base.util.ToastUtils;

public class MediaFilter {
    public static final String TAG = "MediaFilter";

    /**
     * Compared ignoring case in getTitleByMimetype and filterVideo; any other value is treated
     * like ALL_MIME_TYPE.
     */
    public static final String IMAGE_MIME_TYPE  = "image/*";
    public static final String ALL_MIME_TYPE    = "image/*;video/*";
    /**
     * Intent extra keys; MediaPicker sets limit, max_size_normal_image and support_media_type with
     * these.
     */
    public static final String MAX_SELECT_IMAGE_SIZE        = "limit";
    public static final String MAX_SIZE_NORMAL_IMAGE        = "max_size_normal_image";
    public static final String MAX_SIZE_GIF                 = "max_size_gif";
    public static final String MAX_SIZE_VIDEO               = "max_size_video";

    public static final String SUPPORT_MEDIA_TYPE           = "support_media_type";

    public static ChangeQuickRedirect changeQuickRedirect;

    public String filterMimeType;
    public String filterMediaType;

    /**
     * Zero, the constructor's value, turns this check off in filterMediaSize.
     */
    public long maxImageSize;   //单张图片最大尺寸
    /**
     * Same rule as maxImageSize, applied only to GIFs.
     */
    public long maxGifSize;
    public long maxVideSize;
    public int maxSelectSize;   //支持图片选择最大数，次数默认为9

    private Context mContext;

    static {
        b.a("e682a1728a87756d3b5518cf230c43be");
    }

    public MediaFilter(Context context){
        Object[] args = {context};
        ChangeQuickRedirect redirect = MediaFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "df7f2677a47f66ff7f68f2315139e16b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "df7f2677a47f66ff7f68f2315139e16b");
            return;
        }
        // Defaults: image-only MIME type, no media-type restriction and no size limits.
        filterMimeType    = IMAGE_MIME_TYPE;
        filterMediaType   = "";
        maxImageSize     = 0;
        maxGifSize       = 0;
        maxVideSize      = 0;
        maxSelectSize     = 9;
        mContext    = context;
    }

    public String getTitleByMimetype() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MediaFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b2f3490b2d65dfa719d0c01e6bbd5d76", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "b2f3490b2d65dfa719d0c01e6bbd5d76");
        }
        // A null MIME type yields an empty title rather than failing.
        if(filterMimeType == null){
            return "";
        }
        if (filterMimeType.equalsIgnoreCase(ALL_MIME_TYPE)) {
            return mContext.getString(R.string.xm_sdk_title_all_media);
        } else if (filterMimeType.equalsIgnoreCase(IMAGE_MIME_TYPE)) {
            return mContext.getString(R.string.xm_sdk_image);
        } else {
            return mContext.getString(R.string.xm_sdk_title_all_media);
        }
    }

    public boolean filterVideo(){
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MediaFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "94035f491433a188deeb9d369dff2a33", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "94035f491433a188deeb9d369dff2a33");
        }
        if(filterMimeType == null){
            return false;
        }
        if (filterMimeType.equalsIgnoreCase(ALL_MIME_TYPE)) {
            return false;
        } else if (filterMimeType.equalsIgnoreCase(IMAGE_MIME_TYPE)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断图片张数是否超出最大数
     * @param size
     * @return true表示超出，可拦截
     */
    public boolean filterMaxSelectSize(int size) {
        Object[] args = {new Integer(size)};
        ChangeQuickRedirect redirect = MediaFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3eeff42806c3bf785a1e2712863a5110", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "3eeff42806c3bf785a1e2712863a5110");
        }
        // The limit itself is allowed: with a maximum of 9, a size of 9 passes and 10 is refused
        // with a toast showing 9.
        if(maxSelectSize < size){
            ToastUtils.showToast(mContext,String.format(mContext.getString(R.string.xm_sdk_media_image_pick_count_prompt), maxSelectSize));
            return true;
        }
        return false;
    }

    public boolean filterMediaType(MediaGridItem item) {
        Object[] args = {item};
        ChangeQuickRedirect redirect = MediaFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7ec631d5686d70f032f162a2429f11ef", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "7ec631d5686d70f032f162a2429f11ef");
        }
        // A null or empty filterMediaType accepts every item; otherwise ImageUtils decides from
        // the item's Uri.
        if (!TextUtils.isEmpty(filterMediaType)){
            if(!ImageUtils.isFilterImageType(filterMediaType,item.mediaUri)){
                ToastUtils.showToast(mContext.getApplicationContext(), R.string.xm_sdk_media_emotion_format_unsupported);
                return true;
            }
        }

        return false;
    }

    public boolean filterMediaSize(MediaGridItem item) {
        Object[] args = {item};
        ChangeQuickRedirect redirect = MediaFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4efaa0fbc909aa31f43270fa71ba72b4", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "4efaa0fbc909aa31f43270fa71ba72b4");
        }
        // GIFs are checked only against maxGifSize and never reach the image branch; other items
        // are size-checked only when their type passes isFilterImageType.
        if(ImageUtils.isGif(item.mediaUri)){
            // The limit is inclusive: with a limit of 1000 and a fileSize of 1000, the item is
            // refused.
            if (maxGifSize!=0 && maxGifSize<=item.fileSize){
                ToastUtils.showToast(mContext.getApplicationContext(), R.string.xm_sdk_media_emotion_too_large);
                return true;
            }
        }else if(ImageUtils.isFilterImageType(filterMediaType,item.mediaUri)){
            if (maxImageSize!=0 && maxImageSize<=item.fileSize){
                ToastUtils.showToast(mContext.getApplicationContext(), R.string.xm_sdk_media_emotion_too_large);
                return true;
            }
        }

        // Items that match neither branch pass with no size check.
        return false;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MediaFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c58540aa771f84b4d009647a7b5ea55e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "c58540aa771f84b4d009647a7b5ea55e");
        }
        // Lists every limit field for logging; mContext is left out.
        return "MediaFilter{" +
                "filterMimeType='" + filterMimeType + '\'' +
                ", filterMediaType='" + filterMediaType + '\'' +
                ", maxImageSize=" + maxImageSize +
                ", maxGifSize=" + maxGifSize +
                ", maxVideSize=" + maxVideSize +
                ", maxSelectSize=" + maxSelectSize +
                '}';
    }
}

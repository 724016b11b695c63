/*
 * Shows a local gallery picture and keeps a downscaled copy in a local thumbnail cache.
 * setImageWithThumbCache stores the path, media id and thumb type in fields and tries the cache
 * first. On a miss it loads the picture through the base view, from a media store URI or from the
 * file path. parseTargetSize then uses the static cell sizes for the decode size, and
 * onDownloadSucceed saves the shrunken bitmap. The save uses the same key from buildCacheKey that
 * the next lookup reads.
 */
package com.meituan.android.dz.ugc.widget;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;

import com.dianping.imagemanager.DPImageView;
import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DisplayUtils2;
import unnamed.ImageResult;
import unnamed.LocalAlbumCache;
import unnamed.UgcTemplateVideoConfig;

public class UGCLocalCacheableImageView extends DPImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3571505117555717288L);
    }

    /**
     * Shared by all instances; -1 means not yet computed. The first constructed view sets it from
     * its screen width, and later views reuse that value.
     */
    public static int cellSize = -1;
    public static int halfCellSize = -1;
    public int thumbType;
    public boolean thumbCached;
    public String imagePath;
    public long mediaId;

    public UGCLocalCacheableImageView(Context context) {
        this(context, null);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9768952)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9768952);
        }
    }


    public UGCLocalCacheableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2979634)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2979634);
        }
    }

    public UGCLocalCacheableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        // When PatchProxy reports support for this call, the arguments go to accessDispatch and
        // the rest of the body is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 62624)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 62624);
            return;
        }
        thumbCached = false;
        // Integer division, e.g. a 1080 px wide screen gives cellSize 360 and halfCellSize 180.
        if (cellSize <= 0) {
            cellSize = DisplayUtils2.getScreenWidth(context) / 3;
            halfCellSize = cellSize / 2;
        }
    }

    @Override
    public void onDownloadSucceed(BaseImageRequest request, ImageResult result) {
        Object[] args = {request, result};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8817847)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8817847);
            return;
        }
        super.onDownloadSucceed(request, result);
        // Saves only a result of source type 1 that was decoded smaller than its source, so
        // full-size decodes are never written to the cache. The key must match the one
        // setImageWithThumbCache looks up.
        if (UgcTemplateVideoConfig.enablePicThumbCache && result.getSourceType() == 1 && result.targetSize < result.sourceSize &&
                (thumbType > 0) && !thumbCached) {
            final String cacheKey = buildCacheKey(imagePath, thumbType);
            LocalAlbumCache.saveBitmapAsync(result.getBitmap(), cacheKey);
        }
    }

    @Override
    public void parseTargetSize() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6370352)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6370352);
            return;
        }
        // Types 1 and 3 get a square target from the static cell sizes; any other type, or a
        // disabled cache, keeps the base class sizing.
        if (UgcTemplateVideoConfig.enablePicThumbCache) {
            // thumb type 1 uses a third of the screen width, type 3 half of that
            if (thumbType == 1) {
                targetImageWidth = cellSize;
                targetImageHeight = cellSize;
            } else if (thumbType == 3) {
                targetImageWidth = halfCellSize;
                targetImageHeight = halfCellSize;
            } else {
                super.parseTargetSize();
            }
        } else {
            super.parseTargetSize();
        }
    }

    public void setImageWithThumbCache(String imagePath,long mediaId,int thumbType) {
        Object[] args = {imagePath, new Long(mediaId), new Integer(thumbType)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7734227)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7734227);
            return;
        }
        // These fields are stored before any loading because parseTargetSize and onDownloadSucceed
        // read them when the base view decodes and delivers the image.
        this.thumbType = thumbType;
        this.imagePath = imagePath;
        this.mediaId = mediaId;
        thumbCached = false;
        if (UgcTemplateVideoConfig.enablePicThumbCache && thumbType > 0) {
            final String cacheKey = buildCacheKey(imagePath, thumbType);
            final Bitmap thumbBitmap = LocalAlbumCache.fetchBitmap(getContext().getApplicationContext(), cacheKey);
            // A cache hit shows the bitmap directly and starts no load; a recycled bitmap counts
            // as a miss.
            if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                setImageBitmap(thumbBitmap);
                return;
            }
        }

        // A positive id picks a media store source: a content URI with the id appended, or the raw
        // path. With loadPicWithThumbId, the id is also passed as an int.
        if (mediaId > 0) {
            if (UgcTemplateVideoConfig.loadPicWithContent) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
                if (UgcTemplateVideoConfig.loadPicWithThumbId) {
                    setImage(uri.toString(), (int) mediaId);
                } else {
                    setImage(uri.toString());
                }
            } else {
                if (UgcTemplateVideoConfig.loadPicWithThumbId) {
                    setImage(imagePath, (int) mediaId);
                } else {
                    setImage(imagePath);
                }
            }
        } else {
            // Without a positive media id, the file path is the only source.
            setImage(imagePath);
        }
    }

    public String buildCacheKey(String s, int extra) {
        Object[] args = {s, new Integer(extra)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11213969)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11213969);
        }
        // Slashes become underscores and the thumb type is appended, e.g. "/sdcard/DCIM/a.jpg"
        // with 1 gives "_sdcard_DCIM_a.jpg_1". A null path throws NullPointerException.
        return s.replace('/','_') + "_" + extra;
    }
}

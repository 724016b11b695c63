/*
 * Describes one image or video, known either by a media-store row id (localId) or by a file path,
 * together with lazily read size and rotation and flags for checking, cropping, deletion and
 * upload. getDisplayUri builds and caches a content URI from localId when none is set. loadSize
 * and isFileDeleted both branch on that URI: they go through a privacy-scoped content resolver for
 * content URIs and through the file system otherwise. equals matches two items by localId when
 * both have a positive one, and by file path in every other case.
 */
package com.meituan.android.dz.ugc.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.android.dz.ugc.utils.BitmapUtils;
import com.meituan.android.paladin.b;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.t;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("842a57e7c8d0601457dec9930670f76b");
    }


    /**
     * Only values above 0 count as a media-store id; the constructor sets -1, which makes
     * getDisplayUri and equals fall back to the path.
     */
    public int localId;
    public long dateTaken;
    public String filePath;
    public String contentUri;
    public long duration;
    public String mimeType;

    /**
     * 0 means image to isImage and getDisplayUri; any other value picks the video store.
     */
    public int type;
    public boolean checked;
    /**
     * Null until assigned, so a three-way value: unknown, true or false.
     */
    public Boolean cropped;
    public int width;
    public int height;
    public int rotation;
    public int position;
    public boolean deleted;
    public boolean uploaded;

    /**
     * Set only after a size read succeeds; once true, loadSize returns immediately.
     */
    public boolean sizeLoaded;

    /**
     * Delegates to MediaItem(0), so a default item is an image with all the sentinel values.
     */
    public MediaItem() {
        this(0);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7806840)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7806840);
            return;
        }
    }

    public boolean isImage() {
        return type == 0;
    }

    /**
     * Has a side effect: for localId 42 of an image with an empty contentUri, it stores the
     * external images URI with "/42" appended in contentUri, and later calls return that cached
     * value. When contentUri stays empty, filePath is returned, which may be null.
     */
    public String getDisplayUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15532548)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15532548);
        }
        if (localId > 0 && TextUtils.isEmpty(contentUri)) {
            contentUri = Uri.withAppendedPath(isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + localId).toString();
        }
        return !TextUtils.isEmpty(contentUri) ? contentUri : filePath;

    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public MediaItem(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, 13872231)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, 13872231);
            return;
        }
        // The -1 width and height make loadSize's positive-size shortcut fail until real
        // dimensions are known.
        localId = -1;
        width = -1;
        height = -1;
        rotation = 0;
        position = -1;
        cropped = null;
        deleted = false;
        uploaded = false;
        sizeLoaded = false;
        checked = false;
        this.type = type;
    }

    public MediaItem(String filePath) {
        this(0);
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, 332542)) {
            PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, 332542);
            return;
        }
        this.filePath = filePath;
    }

    /**
     * Returns early when a size was already loaded or the caller already set both dimensions to
     * positive values, for example 1080 by 1920.
     */
    public void loadSize(Context context, String sceneToken) {
        if (PatchProxy.isSupport(new Object[]{context, sceneToken}, this, changeQuickRedirect, 2333383)) {
            PatchProxy.accessDispatch(new Object[]{context, sceneToken}, this, changeQuickRedirect, 2333383);
            return;
        }
        if (this.sizeLoaded || width > 0 && height > 0) {
            return;
        }
        String uri = getDisplayUri();
        if (URLUtil.isContentUrl(uri)) {
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                t contentResolverApi = Privacy.createContentResolver(context, sceneToken);
                parcelFileDescriptor =
                        contentResolverApi.b(Uri.parse(uri), "r");
                //只解码图片宽高
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, only the header is parsed and no pixels are
                // allocated; if the stream cannot be decoded, BitmapFactory reports -1 for both
                // dimensions and those are stored.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                this.width = options.outWidth;
                this.height = options.outHeight;
                this.rotation = com.dianping.video.util.b.c(context, sceneToken, uri);
                this.sizeLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The descriptor is closed whether decoding succeeded or not; a close failure is
                // only printed.
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // The array is read as width at index 0 and height at index 1; a null result changes
            // nothing and leaves sizeLoaded false.
            int[] sizeArray = BitmapUtils.getImageSize(uri);
            if (sizeArray != null) {
                width = sizeArray[0];
                height = sizeArray[1];
                this.rotation = com.dianping.video.util.b.c(context, sceneToken, uri);
                this.sizeLoaded = true;
            }
        }
    }


    /**
     * For content URIs, the item counts as deleted when opening it for reading throws; a
     * successful open is closed at once and reported as present. For other URIs, a null filePath
     * or a path with no file means deleted.
     */
    public boolean isFileDeleted(Context context, String sceneToken) {
        if (PatchProxy.isSupport(new Object[]{context, sceneToken}, this, changeQuickRedirect, 6343191)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, sceneToken}, this, changeQuickRedirect, 6343191);
        }
        if (URLUtil.isContentUrl(getDisplayUri())) {
            t contentResolverApi = Privacy.createContentResolver(context, sceneToken);
            try {
                ParcelFileDescriptor parcelFileDescriptor =
                        contentResolverApi.b(Uri.parse(getDisplayUri()), "r");
                try {
                    parcelFileDescriptor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } catch (FileNotFoundException e) {
                return true;
            } catch (Exception e) {
                // Failures other than FileNotFoundException are also treated as deleted, after
                // their stack trace text is passed to NovaCodeLog.b.
                String msg = "isFileDelete error : " + com.dianping.video.util.ExceptionUtils.stackTraceOf(e);
                NovaCodeLog.b(MediaItem.class, msg);
                return true;
            }
        }

        return filePath == null || !new File(filePath).exists();
    }


    /**
     * Two items with localId 7 are equal even if their paths differ, but an item with localId -1
     * is compared by path. TextUtils.equals treats two null paths as equal, so two items with
     * neither an id nor a path match.
     */
    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 6579387)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 6579387);
        }
        if (this == obj) {
            return true;
        }

        if (obj instanceof MediaItem) {
            // items from the media store are compared by their local id
            if (localId > 0 && ((MediaItem) obj).localId > 0) {
                return localId == ((MediaItem) obj).localId;
            }
            return TextUtils.equals(filePath, ((MediaItem) obj).filePath);
        } else {
            return false;
        }
    }

    /**
     * Prints the path and localId only, for example " fileName = null localId = -1" for a new
     * item.
     */
    @Override
    public @NonNull String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 775912)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 775912);
        }

        StringBuilder builder = new StringBuilder();
        builder.append(" fileName = ").append(filePath);
        builder.append(" localId = ").append(localId);
        return builder.toString();
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getLocalId() {
        return localId;
    }

    public int getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}

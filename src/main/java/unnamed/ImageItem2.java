package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.t;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * One photo or video of the device's album, as the picker shows it: its media-store id, path and
 * content address, type (0 photo, 1 video), size, and the picker's state for it (selected; for a
 * video its duration once loaded; whether the file turned out valid; whether a photo is a gif).
 */
public class ImageItem2 {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    public long id;
    public String path;
    public String contentUri;
    public String fileName;
    /** 0 for a photo, 1 for a video. */
    public int type;
    /** Bytes; negative when the file is missing. */
    public long fileSize;
    public int width = -1;
    public int height = -1;
    public int orientation;
    /** Milliseconds; -1 until known. */
    public long duration = -1;
    public boolean durationLoaded;
    public boolean gif;
    /** Null until checked. */
    public Boolean valid;
    public boolean selected;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getContentUrl() {
        return contentUri;
    }

    public String getFileName() {
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        return path == null ? null : new File(path).getName();
    }

    public int getMediaType() {
        return type;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private String displayUri() {
        return !TextUtils.isEmpty(contentUri) ? contentUri : path;
    }

    /**
     * Whether the file is gone: a content address that no longer opens for reading, or a path with
     * no file behind it.
     */
    public boolean isFileMissing(Context context, String sceneToken) {
        String uri = displayUri();
        if (URLUtil.isContentUrl(uri)) {
            try {
                ParcelFileDescriptor descriptor = Privacy.createContentResolver(context, sceneToken).b(Uri.parse(uri), "r");
                if (descriptor != null) {
                    descriptor.close();
                }
                return descriptor == null;
            } catch (FileNotFoundException e) {
                return true;
            } catch (Exception e) {
                return true;
            }
        }
        return path == null || !new File(path).exists();
    }

    /** Reads a photo's width and height from its file when they are not known yet (-1 if unreadable). */
    public void loadSize(Context context, String sceneToken) {
        if (width > 0 && height > 0) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String uri = displayUri();
        try {
            if (URLUtil.isContentUrl(uri)) {
                t resolver = Privacy.createContentResolver(context, sceneToken);
                ParcelFileDescriptor descriptor = resolver.b(Uri.parse(uri), "r");
                if (descriptor != null) {
                    BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                    descriptor.close();
                }
            } else if (path != null) {
                BitmapFactory.decodeFile(path, options);
            }
        } catch (Exception e) {
            options.outWidth = -1;
            options.outHeight = -1;
        }
        width = options.outWidth > 0 ? options.outWidth : -1;
        height = options.outHeight > 0 ? options.outHeight : -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageItem2)) {
            return false;
        }
        ImageItem2 other = (ImageItem2) obj;
        if (id > 0 && other.id > 0) {
            return id == other.id;
        }
        return TextUtils.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        // equals matches either by id or by path, so no single field hashes consistently with it.
        return 0;
    }
}

package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.sankuai.waimai.ugc.creator.livephoto.LivePhotoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's album from MediaStore for the UGC album page: the images and/or videos
 * (mediaType 1, 2, or 0 for both), newest first, as directories. The first directory holds all
 * media, the others one folder each. load() works on a background thread and reports on the main
 * thread.
 */
public class AlbumManager {
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_MODIFIED, "bucket_display_name"};
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_MODIFIED, "bucket_display_name",
            MediaStore.Video.VideoColumns.DURATION};
    private static final String ALL_DIRECTORY_TAG = "所有照片";

    public interface LoadCallback {
        void onLoaded(int album, List<MediaCollection> directoryList);
    }

    private final Context context;
    private int mediaType;
    private boolean livePhotoEnabled;
    private boolean bundleAllowed;
    private long minDuration;
    private long maxDuration;
    private LoadCallback callback;
    private volatile boolean released;
    private final List<MediaCollection> directories = new ArrayList<>();

    public AlbumManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public AlbumManager setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public AlbumManager setLivePhotoEnabled(boolean livePhotoEnabled) {
        this.livePhotoEnabled = livePhotoEnabled;
        return this;
    }

    /** Whether the page checks the videos' audio itself (the Dolby check); kept with the query. */
    public AlbumManager setBundleAllowed(boolean bundleAllowed) {
        this.bundleAllowed = bundleAllowed;
        return this;
    }

    /** Videos shorter than min or longer than max (ms) are left out; 0 means no bound. */
    public AlbumManager setDurationRange(long min, long max) {
        this.minDuration = min;
        this.maxDuration = max;
        return this;
    }

    public AlbumManager setCallback(LoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void load() {
        released = false;
        final int type = mediaType;
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<MediaCollection> result = loadDirectories(type);
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }
                        synchronized (directories) {
                            directories.clear();
                            directories.addAll(result);
                        }
                        if (callback != null) {
                            callback.onLoaded(type, getDirectories());
                        }
                    }
                });
            }
        });
    }

    public List<MediaCollection> getDirectories() {
        synchronized (directories) {
            return new ArrayList<>(directories);
        }
    }

    @Nullable
    public MediaCollection getDirectory(int position) {
        synchronized (directories) {
            return position >= 0 && position < directories.size() ? directories.get(position) : null;
        }
    }

    /** True when nothing was found: no directory, or an empty "all" directory. */
    public boolean isEmpty() {
        synchronized (directories) {
            return directories.isEmpty() || directories.get(0).getMediaList().isEmpty();
        }
    }

    public void release() {
        released = true;
        callback = null;
        synchronized (directories) {
            directories.clear();
        }
    }

    private List<MediaCollection> loadDirectories(int type) {
        List<MediaData> all = new ArrayList<>();
        Map<String, String> folders = new LinkedHashMap<>();
        if (type == 0 || type == 1) {
            Cursor cursor = queryMediaCursor(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            List<ImageData> images = parseImageDataList(cursor, true);
            markLivePhotos(images);
            all.addAll(images);
        }
        if (type == 0 || type == 2) {
            all.addAll(queryVideos());
        }
        Collections.sort(all, new Comparator<MediaData>() {
            @Override
            public int compare(MediaData a, MediaData b) {
                return Long.compare(b.timestamp, a.timestamp);
            }
        });
        MediaCollection allDirectory = new MediaCollection();
        allDirectory.setGroupKey("all");
        allDirectory.setTag(ALL_DIRECTORY_TAG);
        Map<String, MediaCollection> byFolder = new LinkedHashMap<>();
        for (MediaData media : all) {
            allDirectory.addMedia(media);
            String folder = media.localPath != null ? new File(media.localPath).getParent() : null;
            if (folder == null) {
                continue;
            }
            MediaCollection directory = byFolder.get(folder);
            if (directory == null) {
                directory = new MediaCollection();
                directory.setGroupKey(folder);
                directory.setTag(new File(folder).getName());
                byFolder.put(folder, directory);
            }
            directory.addMedia(media);
        }
        List<MediaCollection> result = new ArrayList<>();
        result.add(allDirectory);
        result.addAll(byFolder.values());
        return result;
    }

    /** Live photos are marked selected when live photos are wanted and the device reads them. */
    private void markLivePhotos(List<ImageData> images) {
        if (!livePhotoEnabled || images.isEmpty()) {
            return;
        }
        LivePhotoQuery query = new LivePhotoQuery();
        for (ImageData image : images) {
            query.paths.add(image.localPath);
        }
        List<String> livePaths = LivePhotoManager.listAllLivePhoto(context, query);
        if (livePaths.isEmpty()) {
            return;
        }
        for (ImageData image : images) {
            if (livePaths.contains(image.localPath)) {
                image.selected = true;
            }
        }
    }

    private List<VideoData> queryVideos() {
        List<VideoData> videos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                long duration = cursor.getLong(9);
                if (TextUtils.isEmpty(path) || (minDuration > 0 && duration < minDuration)
                        || (maxDuration > 0 && duration > maxDuration)) {
                    continue;
                }
                VideoData video = new VideoData();
                fill(video, cursor, 2, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                video.duration = duration;
                videos.add(video);
            }
        } catch (Exception e) {
            Logger24.error("AlbumManager queryVideos failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    /** The images at uri (a collection or one item), newest first; null when it can't be read. */
    @Nullable
    public static Cursor queryMediaCursor(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try {
            return context.getContentResolver().query(uri, IMAGE_PROJECTION, null, null,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (Exception e) {
            Logger24.error("AlbumManager queryMediaCursor failed: " + e.getMessage());
            return null;
        }
    }

    /** Reads the rows of a cursor from queryMediaCursor; closeCursor closes it afterwards. */
    @NonNull
    public static List<ImageData> parseImageDataList(@Nullable Cursor cursor, boolean closeCursor) {
        List<ImageData> images = new ArrayList<>();
        if (cursor == null) {
            return images;
        }
        try {
            while (cursor.moveToNext()) {
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    continue;
                }
                ImageData image = new ImageData();
                fill(image, cursor, 1, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                images.add(image);
            }
        } finally {
            if (closeCursor) {
                cursor.close();
            }
        }
        return images;
    }

    private static void fill(MediaData media, Cursor cursor, int mediaType, Uri collection) {
        long id = cursor.getLong(0);
        String path = cursor.getString(1);
        media.mediaType = mediaType;
        media.localPath = path;
        media.identifier = path;
        media.fileSize = cursor.getLong(2);
        media.width = cursor.getInt(3);
        media.height = cursor.getInt(4);
        media.displayName = cursor.getString(5);
        media.mimeType = cursor.getString(6);
        media.timestamp = cursor.getLong(7) * 1000L;
        media.assetIdentifier = Uri.withAppendedPath(collection, String.valueOf(id)).toString();
        media.imageId = MediaFileUtil.getKnbMediaUri(path);
        media.valid = new File(path).exists();
    }
}

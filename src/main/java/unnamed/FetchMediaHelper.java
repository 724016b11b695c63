package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the device's photos and videos from the media store, newest first, off the main thread,
 * and hands them back on the main thread grouped by category: the "all" categories of the show
 * mode first, then one per album (bucket). Show mode 0 takes photos and videos, 1 photos only,
 * 2 videos only.
 */
public class FetchMediaHelper {

    public interface FetchCallback {
        void onMediaFetched(ArrayList<ImageItem2> allMedias, boolean fetchFinish);

        void onCategoryFetched(LinkedHashMap<String, ArrayList<ImageItem2>> categoryMap, boolean fetchFinish);

        void onFetchFailed();
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Video.VideoColumns.DURATION
    };

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean includeGif;
    private volatile int showMode;
    private String sceneToken;
    private FetchCallback fetchCallback;

    public FetchMediaHelper(Context context, int showMode, boolean includeGif) {
        this.context = context;
        this.showMode = showMode;
        this.includeGif = includeGif;
    }

    /** The name of the category that holds everything a show mode takes. */
    public static String getCategoryName(int showMode, Context context) {
        switch (showMode) {
            case 1:
                return context.getString(R.string.ugc_album_category_all_photos);
            case 2:
                return context.getString(R.string.ugc_album_category_all_videos);
            default:
                return context.getString(R.string.ugc_album_category_all_media);
        }
    }

    public void setFetchCallback(FetchCallback fetchCallback) {
        this.fetchCallback = fetchCallback;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    public int getShowMode() {
        return showMode;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public void startFetch() {
        final int mode = showMode;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageItem2> medias;
                ArrayList<String> buckets = new ArrayList<>();
                try {
                    medias = query(mode, buckets);
                } catch (RuntimeException e) {
                    post(null, null);
                    return;
                }
                if (medias == null) {
                    post(null, null);
                    return;
                }
                post(medias, group(medias, buckets, mode));
            }
        });
    }

    private void post(final ArrayList<ImageItem2> medias, final LinkedHashMap<String, ArrayList<ImageItem2>> categories) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FetchCallback callback = fetchCallback;
                if (callback == null) {
                    return;
                }
                if (medias == null) {
                    callback.onFetchFailed();
                    return;
                }
                callback.onMediaFetched(medias, true);
                callback.onCategoryFetched(categories, true);
            }
        });
    }

    /** The medias of the mode, newest first; each one's album name goes to buckets at the same index. */
    private ArrayList<ImageItem2> query(int mode, ArrayList<String> buckets) {
        StringBuilder selection = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        String type = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        if (mode == 1) {
            selection.append(type);
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        } else if (mode == 2) {
            selection.append(type);
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        } else {
            selection.append('(').append(type).append(" OR ").append(type).append(')');
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        if (!includeGif) {
            selection.append(" AND ").append(MediaStore.MediaColumns.MIME_TYPE).append("!=?");
            args.add("image/gif");
        }
        Cursor cursor = Privacy.createContentResolver(context, sceneToken).query(MediaStore.Files.getContentUri("external"),
                PROJECTION, selection.toString(), args.toArray(new String[0]),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return null;
        }
        ArrayList<ImageItem2> items = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ImageItem2 item = new ImageItem2();
                item.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                item.fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                item.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                item.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
                item.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
                String mime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
                item.gif = "image/gif".equals(mime);
                boolean video = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))
                        == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                item.type = video ? ImageItem2.TYPE_VIDEO : ImageItem2.TYPE_IMAGE;
                Uri base = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                item.contentUri = ContentUris.withAppendedId(base, item.id).toString();
                if (video) {
                    item.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                    item.durationLoaded = item.duration > 0;
                } else {
                    item.orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION));
                }
                buckets.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    private LinkedHashMap<String, ArrayList<ImageItem2>> group(ArrayList<ImageItem2> medias, ArrayList<String> buckets, int mode) {
        LinkedHashMap<String, ArrayList<ImageItem2>> categories = new LinkedHashMap<>();
        categories.put(getCategoryName(mode, context), new ArrayList<>(medias));
        if (mode == 0) {
            ArrayList<ImageItem2> photos = new ArrayList<>();
            ArrayList<ImageItem2> videos = new ArrayList<>();
            for (ImageItem2 item : medias) {
                (item.isImage() ? photos : videos).add(item);
            }
            categories.put(getCategoryName(1, context), photos);
            categories.put(getCategoryName(2, context), videos);
        }
        for (int i = 0; i < medias.size(); i++) {
            String bucket = buckets.get(i);
            if (TextUtils.isEmpty(bucket)) {
                continue;
            }
            ArrayList<ImageItem2> list = categories.get(bucket);
            if (list == null) {
                list = new ArrayList<>();
                categories.put(bucket, list);
            }
            list.add(medias.get(i));
        }
        return categories;
    }
}

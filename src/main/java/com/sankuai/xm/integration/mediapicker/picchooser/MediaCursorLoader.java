/*
 * Loads images and videos from the device media store through a LoaderManager and turns each
 * cursor into lists of MediaGridItem for the grid, or BucketMediaItem for albums, which it reports
 * to listeners on the UI thread. Callers pick a query with initALLGridMediaLoader (all images plus
 * all videos), initGridMediaLoader (images of one bucket) or initALLBucketMediaLoader (image
 * albums). onCreateLoader builds the matching CursorLoader, and onLoadFinished walks the finished
 * cursor on the host activity's executor. Results are kept in shared list fields and loaded flags.
 * The merged grid is built only after both the image and video scans are done, and the album list
 * reads that merged grid back from the MediaPickActivity, so its summary entries appear only if
 * the grid was stored first.
 */
package com.sankuai.xm.integration.mediapicker.picchooser;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.log.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * One instance is the callback for every loader it starts, so all four queries arrive here and are
 * told apart only by loader id.
 */
public class MediaCursorLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoaderManager loaderManager;
    private Context context;

    /**
     * onLoadFinish receives 100-item preload copies, the merged grid, the single-bucket list, or
     * null on reset; onLoadImageFinish receives the image-only grid or null.
     */
    public interface MediaLoaderListener {
        void onLoadFinish(List<MediaGridItem> mediaGridItemList);

        void onLoadImageFinish(List<MediaGridItem> mediaGridItemList);
    }

    public MediaLoaderListener mediaLoaderListener;

    /**
     * onBucketLoadFinish receives the summary entries first, followed by one entry per image
     * album.
     */
    public interface BucketMediaLoaderListener {
        void onBucketLoadFinish(List<BucketMediaItem> mediaBucketItemList);
    }

    public BucketMediaLoaderListener bucketMediaLoaderListener;

    /**
     * Each value is both the LoaderManager id and the branch key in onCreateLoader and
     * onLoadFinished, so the four must stay distinct.
     */
    private static final int QUERY_IMAGE_BUCKET_LIST = -1;
    private static final int QUERY_IMAGE_BUCKET_ID_LIST = -2;
    private static final int QUERY_IMAGE_GRID_LIST = -3;
    private static final int QUERY_VIDEO_GRID_LIST = -4;
    /**
     * When a running image list reaches exactly this size, a copy is reported early, so the grid
     * can show a first page before the scan ends; the equality test fires once per scan.
     */
    private static final int PRE_LOAD_COUNT = 100;

    /**
     * Filled from the image and video scans; totalGridItems is replaced, not cleared, each time
     * the two are merged.
     */
    private ArrayList<MediaGridItem> imageGridItems;
    private ArrayList<MediaGridItem> videoGridItems;
    private ArrayList<MediaGridItem> totalGridItems;

    /**
     * Images of the single bucket requested through initGridMediaLoader.
     */
    private ArrayList<MediaGridItem> imageBucketIdItems;

    /**
     * imageBucketItems holds the real albums; videoBucketItems holds the synthetic all-media and
     * all-video entries; totalBucketItems is both lists concatenated for the listener.
     */
    private ArrayList<BucketMediaItem> imageBucketItems;
    private ArrayList<BucketMediaItem> videoBucketItems;
    private ArrayList<BucketMediaItem> totalBucketItems;

    /**
     * Preload buffers, cleared at the start of each scan and used only for the early 100-item
     * report.
     */
    private ArrayList<MediaGridItem> preImageBucketIdItems;
    private ArrayList<MediaGridItem> preImageGridItems;

    /**
     * Set true when the matching scan completes. The grid flags stay true afterwards;
     * isImageBucketLoaded is reset once the album list has been reported.
     */
    private boolean isImageBucketLoaded;
    private boolean isImageGridLoaded;
    private boolean isVideoGridLoaded;

    /**
     * Taken from the activity; when it is null, onLoadFinished drops the result without calling
     * any listener.
     */
    public ExecutorService executorService;

    /**
     * Read by onCreateLoader, so it has to be set before the bucket loader is created.
     */
    private String bucketId;
    /**
     * Guards the rebuild and sort of totalGridItems on the worker thread.
     */
    private Object mLock;
    /**
     * Decides whether videos are included and supplies the title of the all-media album.
     */
    private MediaFilter mediaFilter;

    static {
        b.a("a50a2faed3301f43556cef0050f0fd56");
    }

    /**
     * The context is cast to MediaPickActivity here and in every notify method, so any other
     * Context type throws ClassCastException.
     */
    public MediaCursorLoader(Context context, LoaderManager loaderManager, MediaFilter mediaFilter) {
        // When PatchProxy reports support, the call is handed to accessDispatch and the body is
        // skipped; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{context, loaderManager, mediaFilter}, this, changeQuickRedirect, false,
                "cdf69023728c01914d42c82a264e1f98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, loaderManager, mediaFilter}, this, changeQuickRedirect, false,
                    "cdf69023728c01914d42c82a264e1f98");
            return;
        }
        this.mLock = new Object();
        this.imageGridItems = new ArrayList<>();
        this.videoGridItems = new ArrayList<>();
        this.totalGridItems = new ArrayList<>();
        this.imageBucketIdItems = new ArrayList<>();
        this.imageBucketItems = new ArrayList<>();
        this.videoBucketItems = new ArrayList<>();
        this.totalBucketItems = new ArrayList<>();
        this.preImageBucketIdItems = new ArrayList<>();
        this.preImageGridItems = new ArrayList<>();
        this.context = context;
        this.loaderManager = loaderManager;
        this.mediaFilter = mediaFilter;
        this.executorService = ((MediaPickActivity) context).getExecutorService();
    }

    /**
     * Starts both grid queries; the merged grid is reported only after both have been delivered to
     * onLoadFinished.
     */
    public void initALLGridMediaLoader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e82a30727c47e59828c62698bb75fa6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e82a30727c47e59828c62698bb75fa6e");
            return;
        }
        // Failures are printed and swallowed, so a loader that fails to start leaves the listeners
        // without any callback.
        try {
            loaderManager.initLoader(QUERY_IMAGE_GRID_LIST, null, this);
            loaderManager.initLoader(QUERY_VIDEO_GRID_LIST, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LoaderManager.initLoader keeps an existing loader for the same id, so the query uses the
     * bucketId that was current when that loader was first created.
     */
    public void initGridMediaLoader(String bucketId) {
        if (PatchProxy.isSupport(new Object[]{bucketId}, this, changeQuickRedirect, false, "9e6ea744674f9801b3d95f8b88f5e46c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bucketId}, this, changeQuickRedirect, false, "9e6ea744674f9801b3d95f8b88f5e46c");
            return;
        }
        // Stored before initLoader because onCreateLoader reads this field rather than the Bundle.
        this.bucketId = bucketId;
        try {
            loaderManager.initLoader(QUERY_IMAGE_BUCKET_ID_LIST, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //imageBucketList
    public void initALLBucketMediaLoader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53b2a919e6243670177091d3ab5333df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53b2a919e6243670177091d3ab5333df");
            return;
        }
        // The album list is reported once this scan ends; its summary entries depend on the grid
        // lists already stored on the activity.
        try {
            loaderManager.initLoader(QUERY_IMAGE_BUCKET_LIST, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one CursorLoader per query id; it returns null for an unknown id or when the
     * single-bucket query has no bucketId.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{id, bundle}, this, changeQuickRedirect, false, "0835c40285dde135227075da4ccf9ff1", 4611686018427387904L)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{id, bundle}, this, changeQuickRedirect, false, "0835c40285dde135227075da4ccf9ff1");
        }
        if (QUERY_IMAGE_GRID_LIST == id) {
            String[] projectionPhotos = {
                    Media._ID,
                    Media.DATE_MODIFIED,
                    Media.DATA,
                    Media.BUCKET_DISPLAY_NAME,
                    Media.BUCKET_ID
            };
            // The selection keeps only rows whose DATA path compares greater than the string '/0',
            // and newest rows come first by DATE_MODIFIED.
            return new CursorLoader(context,
                    Media.EXTERNAL_CONTENT_URI,
                    projectionPhotos, MediaStore.Files.FileColumns.DATA + ">'/0'",
                    null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } else if (QUERY_IMAGE_BUCKET_ID_LIST == id) {
            // Without a bucket there is nothing to filter by, so no loader is created.
            if (null == bucketId) {
                return null;
            }
            String[] projectionPhotos = {
                    Media._ID,
                    Media.DATA,
                    Media.BUCKET_DISPLAY_NAME,
                    Media.BUCKET_ID
            };
            // The bucket id is bound as a selection argument instead of being concatenated into
            // the SQL.
            return new CursorLoader(context,
                    Media.EXTERNAL_CONTENT_URI,
                    projectionPhotos, "bucket_id=?" + " AND " + MediaStore.Files.FileColumns.DATA + ">'/0'",
                    new String[]{bucketId}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } else if (QUERY_VIDEO_GRID_LIST == id) {
            // SIZE and DURATION are read later with getColumnIndexOrThrow, so both must stay in
            // this projection.
            String[] videoProjection = {
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.BUCKET_ID
            };
            return new CursorLoader(context,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    videoProjection, MediaStore.Files.FileColumns.DATA + ">'/0'",
                    null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } else if (QUERY_IMAGE_BUCKET_LIST == id) {
            // The distinct query parameter asks the media provider for one row per bucket id and
            // name pair instead of one row per image.
            Uri uri = Media.EXTERNAL_CONTENT_URI.buildUpon()
                    .appendQueryParameter("distinct", "true")
                    .build();

            String[] projectionPhotos = {
                    Media.BUCKET_ID,
                    Media.BUCKET_DISPLAY_NAME
            };
            // No selection or ordering is given, so albums arrive in provider order; counts and
            // covers are worked out per album in onLoadFinished.
            return new CursorLoader(context, uri, projectionPhotos, null, null, null);
        }
        return null;
    }

    /**
     * Loader results arrive on the main thread; the scan is handed to the executor so that file
     * checks and per-album queries run off that thread.
     */
    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "9b9a1072f35449c166979cbf4965d1ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "9b9a1072f35449c166979cbf4965d1ae");
            return;
        }
        // Read before the task is queued so the runnable can branch on it without touching the
        // loader again.
        final int id = loader.getId();
        if (null == executorService) {
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26b66a63f1dacde3f69d62d005dee28f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26b66a63f1dacde3f69d62d005dee28f");
                    return;
                }
                try {
                    // The cursor can be closed by the LoaderManager before the task runs, so it is
                    // checked here and again on every loop step.
                    if (data == null || data.isClosed()) {
                        return;
                    }
                    // Rewinds because the same cursor can be delivered again after an earlier pass
                    // has already moved it to the end.
                    data.moveToPosition(-1);
                    if (id == QUERY_VIDEO_GRID_LIST) {
                        // Cleared so a redelivered cursor replaces the earlier results instead of
                        // appending duplicates.
                        videoGridItems.clear();
                        while (data != null && !data.isClosed() && data.moveToNext()) {
                            final long mediaId = data.getLong(data.getColumnIndex(Media._ID));
                            final String mediaName = data.getString(data.getColumnIndex(Media.DATA));

                            Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            Uri mediaUri = Uri.withAppendedPath(baseUri, "" + mediaId);
                            String filePath = mediaName;
                            String bucketDisplayName = data.getString(data.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                            String bucketId = data.getString(data.getColumnIndex(Media.BUCKET_ID));

                            long videoDuration = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            long videoSize = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                            File file = new File(filePath);
                            // Rows whose file no longer exists on disk, or that have no bucket id,
                            // are dropped.
                            if (!file.exists() || TextUtils.isEmpty(bucketId)) {
                                continue;
                            }
                            MediaGridItem mediaGridItem = new MediaGridItem();
                            mediaGridItem.mediaId = mediaId;
                            mediaGridItem.mediaUri = mediaUri;
                            // video
                            mediaGridItem.mediaType = 1;

                            // Sorting uses this file-system time in milliseconds, the same source
                            // as for images, not the cursor's DATE_MODIFIED column.
                            long last_modeified_date = file.lastModified();

                            mediaGridItem.lastModefiedTime = last_modeified_date;
                            mediaGridItem.bucketId = bucketId;
                            mediaGridItem.bucketName = bucketDisplayName;
                            mediaGridItem.videoLength = videoDuration;
                            mediaGridItem.videoPath = mediaName;
                            mediaGridItem.videoSize = videoSize;
                            mediaGridItem.fileSize = file.length();

                            videoGridItems.add(mediaGridItem);
                        }
                        // The merge step below waits for this flag together with
                        // isImageGridLoaded.
                        isVideoGridLoaded = true;
                    } else if (id == QUERY_IMAGE_BUCKET_ID_LIST) {
                        // Both lists restart empty for each delivery; the bucket scan sets no
                        // loaded flag and is reported on its own further down.
                        imageBucketIdItems.clear();
                        preImageBucketIdItems.clear();
                        while (data != null && !data.isClosed() && data.moveToNext()) {
                            long imageId = data.getLong(data.getColumnIndex(Media._ID));
                            final String imageName = data.getString(data.getColumnIndex(Media.DATA));

                            String bucketDisplayName = data.getString(data.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                            final String bucketId = data.getString(data.getColumnIndex(Media.BUCKET_ID));

                            File file = new File(imageName);
                            if (file.exists() && !TextUtils.isEmpty(bucketId)) {
                                Uri uri = Uri.fromFile(file);
                                // Only files whose type ImageUtils.isSupportImgType accepts are
                                // kept; the same filter applies to the all-images scan and to
                                // album counting.
                                if (ImageUtils.isSupportImgType(uri)) {
                                    MediaGridItem mediaItem = new MediaGridItem();
                                    mediaItem.mediaId = imageId;
                                    mediaItem.mediaUri = uri;
                                    // image
                                    mediaItem.mediaType = 0;

                                    long last_modeified_date = file.lastModified();
                                    mediaItem.lastModefiedTime = last_modeified_date;
                                    mediaItem.bucketId = bucketId;
                                    mediaItem.bucketName = bucketDisplayName;
                                    mediaItem.fileSize = file.length();

                                    imageBucketIdItems.add(mediaItem);
                                    preImageBucketIdItems.add(mediaItem);
                                    // A copy is sent so later additions do not change the list the
                                    // listener holds; for example, 250 matching images give one
                                    // early report of 100, then the full 250 once the scan ends.
                                    if (preImageBucketIdItems.size() == PRE_LOAD_COUNT) {
                                        notifyData(new ArrayList<>(preImageBucketIdItems));
                                    }
                                }
                            }
                        }
                    } else if (id == QUERY_IMAGE_GRID_LIST) {
                        // Same scan as the bucket branch, but over all images, and it also marks
                        // the image grid as loaded for the merge.
                        imageGridItems.clear();
                        preImageGridItems.clear();
                        while (data != null && !data.isClosed() && data.moveToNext()) {
                            long imageId = data.getLong(data.getColumnIndex(Media._ID));
                            final String imageName = data.getString(data.getColumnIndex(Media.DATA));

                            String bucketDisplayName = data.getString(data.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                            final String bucketId = data.getString(data.getColumnIndex(Media.BUCKET_ID));

                            File file = new File(imageName);
                            if (file.exists() && !TextUtils.isEmpty(bucketId)) {
                                Uri uri = Uri.fromFile(file);
                                if (ImageUtils.isSupportImgType(uri)) {
                                    MediaGridItem mediaItem = new MediaGridItem();
                                    mediaItem.mediaId = imageId;
                                    mediaItem.mediaUri = uri;
                                    // image
                                    mediaItem.mediaType = 0;

                                    long last_modeified_date = file.lastModified();
                                    mediaItem.lastModefiedTime = last_modeified_date;
                                    mediaItem.bucketId = bucketId;
                                    mediaItem.bucketName = bucketDisplayName;
                                    mediaItem.fileSize = file.length();

                                    imageGridItems.add(mediaItem);
                                    preImageGridItems.add(mediaItem);
                                    if (preImageGridItems.size() == PRE_LOAD_COUNT) {
                                        notifyData(new ArrayList<>(preImageGridItems));
                                    }
                                }
                            }
                        }
                        isImageGridLoaded = true;
                    } else if (id == QUERY_IMAGE_BUCKET_LIST) {
                        // Each distinct album row is turned into one entry with a cover and an
                        // image count.
                        imageBucketItems.clear();
                        while (data != null && !data.isClosed() && data.moveToNext()) {
                            final String bucketId = data.getString(data.getColumnIndex(Media.BUCKET_ID));
                            final String bucketName = data.getString(data.getColumnIndex(Media.BUCKET_DISPLAY_NAME));

                            BucketMediaItem bucketMediaItem = new BucketMediaItem();
                            bucketMediaItem.bucketId = bucketId;
                            bucketMediaItem.bucketName = bucketName;

                            String[] projectionPhotos = {
                                    Media._ID,
                                    Media.DATA
                            };
                            final ContentResolver contentResolver = context.getContentResolver();

                            // One extra query per album runs on this worker thread, returning that
                            // bucket's image rows newest first.
                            Cursor bucketGridContent = contentResolver.query(
                                    Media.EXTERNAL_CONTENT_URI,
                                    projectionPhotos, "bucket_id=?" + " AND " + MediaStore.Files.FileColumns.DATA + ">'/0'",
                                    new String[]{bucketId + ""}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

                            // An album whose query returns no cursor is skipped entirely.
                            if (bucketGridContent == null) {
                                continue;
                            }

                            bucketGridContent.moveToPosition(-1);

                            int count = 0;
                            boolean isFirst = false;
                            Uri firstUri = null;

                            // Counts the supported images and keeps the first one as cover, which
                            // is the newest because of the sort order; for example, 5 rows with 2
                            // unsupported give a count of 3.
                            while (bucketGridContent.moveToNext()) {
                                String imageName = bucketGridContent.getString(bucketGridContent.getColumnIndex(Media.DATA));
                                File file = new File(imageName);
                                Uri uri = Uri.fromFile(file);

                                if (!ImageUtils.isSupportImgType(uri)) {
                                    continue;
                                }
                                count++;
                                if (!isFirst) {
                                    firstUri = uri;
                                    isFirst = true;
                                }
                            }

                            // Albums with no supported image, or with an empty id, are left out of
                            // the list.
                            if (count > 0 && !TextUtils.isEmpty(bucketId)) {
                                bucketMediaItem.mediaUri = firstUri;
                                bucketMediaItem.count = count;
                                // image
                                bucketMediaItem.mediaType = 0;
                                imageBucketItems.add(bucketMediaItem);
                            }
                            // Each per-album cursor is closed here; the loader's own cursor stays
                            // open because the loader manages it.
                            bucketGridContent.close();
                        }
                        isImageBucketLoaded = true;
                    }

                    // Whichever of the image and video scans finishes second performs the merge;
                    // because the flags stay true, every later delivery of either cursor rebuilds
                    // and re-reports the grid.
                    if (isImageGridLoaded && isVideoGridLoaded) {
                        synchronized (mLock) {
                            // A fresh list is assigned instead of clearing the old one, so the
                            // list already handed to the listener and the activity is not changed
                            // under them.
                            totalGridItems = new ArrayList<>();
                            totalGridItems.addAll(imageGridItems);
                            // When filterVideo is true, videos stay out of the merged grid, yet
                            // they are still stored on the activity below.
                            if (!mediaFilter.filterVideo()) {
                                totalGridItems.addAll(videoGridItems);
                            }
                            // Sorts in place, newest first; the returned list is the same object.
                            getSortedMediaItems(totalGridItems);
                        }
                        notifyData(totalGridItems);
                        notifyDataImages(imageGridItems);

                        ((MediaPickActivity) context).setTotalGridItems(totalGridItems);
                        ((MediaPickActivity) context).setVideoGridItems(videoGridItems);
                        ((MediaPickActivity) context).setImageGridItems(imageGridItems);
                    }
                    // Album reporting runs only right after an album scan, because the flag is
                    // cleared at the end of this block.
                    if (isImageBucketLoaded) {
                        totalBucketItems.clear();
                        videoBucketItems.clear();

                        // Reads the merged grid stored on the activity, not the field; if the grid
                        // has not been stored yet, the all-media entry is left out.
                        ArrayList<MediaGridItem> totalGridItems = ((MediaPickActivity) context).getTotalGridItems();
                        if (totalGridItems != null && totalGridItems.size() > 0) {
                            // The first item is the newest because the merged grid was sorted, so
                            // it serves as the cover.
                            MediaGridItem mediaGridItem = totalGridItems.get(0);
                            BucketMediaItem bucketMediaItem = new BucketMediaItem();
                            bucketMediaItem.mediaUri = mediaGridItem.mediaUri;
                            bucketMediaItem.count = totalGridItems.size();
                            bucketMediaItem.bucketName = mediaFilter.getTitleByMimetype();
                            // all media
                            bucketMediaItem.mediaType = 2;
                            videoBucketItems.add(bucketMediaItem);
                        }

                        // The all-video entry uses the activity's video list, whose first item is
                        // the newest video by query order, and it is added only when videos are
                        // not filtered.
                        ArrayList<MediaGridItem> videoGridItems = ((MediaPickActivity) context).getVideoGridItems();
                        if (videoGridItems != null && videoGridItems.size() > 0) {
                            MediaGridItem mediaGridItem = videoGridItems.get(0);
                            BucketMediaItem bucketMediaItem = new BucketMediaItem();
                            bucketMediaItem.count = videoGridItems.size();
                            bucketMediaItem.bucketName = context.getResources().getString(R.string.xm_sdk_media_title_all_video);
                            bucketMediaItem.mediaUri = mediaGridItem.mediaUri;
                            // video
                            bucketMediaItem.mediaType = 1;
                            if (!mediaFilter.filterVideo()) {
                                videoBucketItems.add(bucketMediaItem);
                            }
                        }
                        videoGridItems = ((MediaPickActivity) context).getVideoGridItems();
                        // Summary entries come first, then the real albums; for example, 2 summary
                        // entries and 7 albums give 9 entries.
                        totalBucketItems.addAll(videoBucketItems);
                        totalBucketItems.addAll(imageBucketItems);
                        notifyBucketData(totalBucketItems);

                        // Cleared so that a later grid-only delivery does not report the album
                        // list again.
                        isImageBucketLoaded = false;
                    }

                    // The bucket list is reported in full only when it holds at least one image;
                    // an empty bucket produces no callback.
                    if (id == QUERY_IMAGE_BUCKET_ID_LIST) {
                        if (imageBucketIdItems.size() > 0) {
                            notifyData(imageBucketIdItems);
                        }
                    }
                } catch (Exception e) {
                    // Any failure during a scan is only logged, and the listeners get no callback
                    // for that delivery.
                    MLog.e("MediaCursorLoader", e, "MediaCursorLoader::onLoadFinished");
                }
            }
        });
    }

    /**
     * Listeners receive null here, so onLoadFinish and onLoadImageFinish must accept a null list.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "d3efa0185f254f6d760fc1d5300506de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "d3efa0185f254f6d760fc1d5300506de");
            return;
        }
        notifyData(null);
        notifyDataImages(null);
    }

    /**
     * Sorts the given list in place by lastModefiedTime, newest first, and returns it; a null or
     * empty input returns a new empty list and leaves the input unchanged.
     */
    private List<MediaGridItem> getSortedMediaItems(List<MediaGridItem> mediaItems) {
        if (PatchProxy.isSupport(new Object[]{mediaItems}, this, changeQuickRedirect, false, "1b989fcbd3ab209911898dac97fed236", 4611686018427387904L)) {
            return (List<MediaGridItem>) PatchProxy.accessDispatch(new Object[]{mediaItems}, this, changeQuickRedirect, false, "1b989fcbd3ab209911898dac97fed236");
        }
        if (CollectionUtils.isEmpty(mediaItems)) {
            return new ArrayList<>();
        }
        Collections.sort(mediaItems, new Comparator<MediaGridItem>() {
            @Override
            public int compare(MediaGridItem item1, MediaGridItem item2) {
                if (PatchProxy.isSupport(new Object[]{item1, item2}, this, changeQuickRedirect, false, "9e34b325c9601cee829f6163d882674b", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{item1, item2}, this, changeQuickRedirect, false, "9e34b325c9601cee829f6163d882674b")).intValue();
                }
                // Null items compare equal to everything, as do equal times; for example, times
                // 1700 and 1600 give -1, so 1700 comes first.
                if (item1 != null && item2 != null) {
                    long date1 = item1.lastModefiedTime;
                    long date2 = item2.lastModefiedTime;
                    if (date1 > date2) {
                        return -1;
                    } else if (date1 < date2){
                        return 1;
                    }
                }
                return 0;
            }
        });
        return mediaItems;
    }

    /**
     * Posts onLoadFinish to the activity's UI thread, passing the list as given; nothing is posted
     * when no listener is set.
     */
    private void notifyData(final List<MediaGridItem> mediaItemList) {
        if (PatchProxy.isSupport(new Object[]{mediaItemList}, this, changeQuickRedirect, false, "5187debde69e5931b6c8e8140e0e0907", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mediaItemList}, this, changeQuickRedirect, false, "5187debde69e5931b6c8e8140e0e0907");
            return;
        }
        if (mediaLoaderListener != null) {
            ((MediaPickActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f11d840ce3357626f39c158039f994e7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f11d840ce3357626f39c158039f994e7");
                        return;
                    }
                    mediaLoaderListener.onLoadFinish(mediaItemList);
                }
            });
        }
    }

    /**
     * Posts onLoadImageFinish to the UI thread the same way, and only when a listener is set.
     */
    private void notifyDataImages(final List<MediaGridItem> mediaItemList) {
        if (PatchProxy.isSupport(new Object[]{mediaItemList}, this, changeQuickRedirect, false, "bd51af858db2f522f0b031102815ebc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mediaItemList}, this, changeQuickRedirect, false, "bd51af858db2f522f0b031102815ebc3");
            return;
        }
        if (mediaLoaderListener != null) {
            ((MediaPickActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af2097b06f51a7d000e352fc20ccf0ef", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af2097b06f51a7d000e352fc20ccf0ef");
                        return;
                    }
                    mediaLoaderListener.onLoadImageFinish(mediaItemList);
                }
            });
        }
    }

    /**
     * Posts the album list to the UI thread; without a bucket listener the result is dropped.
     */
    private void notifyBucketData(final List<BucketMediaItem> bucketMediaItemList) {
        if (PatchProxy.isSupport(new Object[]{bucketMediaItemList}, this, changeQuickRedirect, false, "0b80c95fca2402f010b9d2496564fd1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bucketMediaItemList}, this, changeQuickRedirect, false, "0b80c95fca2402f010b9d2496564fd1c");
            return;
        }
        if (bucketMediaLoaderListener != null) {
            ((MediaPickActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "676271402d17d01497173c78fa71c416", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "676271402d17d01497173c78fa71c416");
                        return;
                    }
                    bucketMediaLoaderListener.onBucketLoadFinish(bucketMediaItemList);
                }
            });
        }
    }

    /**
     * The listener is checked only when a result is posted, so one set later misses results that
     * were posted before it.
     */
    public void setMediaLoaderListener(MediaLoaderListener mediaLoaderListener) {
        this.mediaLoaderListener = mediaLoaderListener;
    }

    /**
     * Like the grid listener, this one has to be in place before the album scan finishes, or the
     * album list is lost.
     */
    public void setBucketMediaLoaderListener(BucketMediaLoaderListener bucketMediaLoaderListener) {
        this.bucketMediaLoaderListener = bucketMediaLoaderListener;
    }
}

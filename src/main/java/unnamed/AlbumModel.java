/*
 * Queries the external MediaStore files table through a resolver from
 * Privacy.createContentResolver and turns the rows into album sections or pages of media items.
 * Both public methods build a MediaQuery from the requested categories, exclusion paths and size
 * flag. They pass its selection string and matching argument array to the query, sorted by
 * modification date with the newest first. loadAlbums groups the rows by bucket to count items and
 * pick covers, and loadMedia maps one page of rows to video, GIF or image items. Exceptions thrown
 * while creating the resolver or running the query are logged and turned into an empty list.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.android.elsa.album.AlbumCategory;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 数据IO，包括文件夹、媒体文件数据
 */
public class AlbumModel {
    /**
     * Every method in this class checks this field first: when PatchProxy.isSupport returns true
     * for the method's id, the call goes to PatchProxy.accessDispatch and the rest of the body
     * does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(536657292787480316L);
    }

    /**
     * Used to create the resolver for each query, and passed into every MediaItem that loadMedia
     * builds.
     */
    public Context context;

    /**
     * Passed with the context to Privacy.createContentResolver on each query and read nowhere else
     * here.
     */
    public String appId;

    public AlbumModel(Context context,  String appId) {
        Object[] objArr = {context, appId};
        ChangeQuickRedirect changeQuickRedirect = AlbumModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3639914)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3639914);
            return;
        }
        this.context = context;
        this.appId = appId;
    }

    /**
     * 加载相册列表
     *
     * @param mediaTypes      选项：图片、视频、Gif
     * @param excludePathList 排除路径列表
     * @param filterLargeSize 是否过滤尺寸超过4096x2160的视频
     * @return 相册列表
     */
    public List<AlbumSection> loadAlbums(List<AlbumCategory> mediaTypes, List<String> excludePathList, boolean filterLargeSize) {
        Object[] objArr = {mediaTypes, excludePathList, new Byte(filterLargeSize ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = AlbumModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14884485)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14884485);
        }
        Map<String, AlbumInfo> albumInfos = null;
        int count = 0;
        boolean hasImage = mediaTypes.contains(AlbumCategory.Image);
        boolean hasVideo = mediaTypes.contains(AlbumCategory.Video);
        boolean hasGif = mediaTypes.contains(AlbumCategory.Gif);
        long start = System.currentTimeMillis();
        Cursor cursor;

        // Album listing filters only by category, exclusions and size: bucketId is null and
        // hasBucketFilter is false, so buildSelectionArgs yields just the exclusion paths.
        MediaQuery mediaQuery = new MediaQuery(hasImage, hasVideo, hasGif, null, false, excludePathList, filterLargeSize);
        // _ID is needed to build cover URIs, and MEDIA_TYPE decides whether a cover points into
        // the video or the image collection.
        String[] projection = new String[]{MediaStore.MediaColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.MEDIA_TYPE};

        try {
            // From API 26 the selection, its arguments and the newest-first sort go in a query
            // Bundle. Older versions use the classic query with a date_modified DESC sort string.
            // The sort matters below, because the first row seen for each bucket is its newest
            // item and becomes its cover.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Bundle queryArgs = new Bundle();
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, mediaQuery.buildSelection());
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, mediaQuery.buildSelectionArgs());
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Files.FileColumns.DATE_MODIFIED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                cursor = Privacy.createContentResolver(context, appId).queryWithArgs(MediaStore.Files.getContentUri("external"), projection, queryArgs, null);
            }else {
                cursor = Privacy.createContentResolver(context, appId).query(MediaStore.Files.getContentUri("external"), projection, mediaQuery.buildSelection(), mediaQuery.buildSelectionArgs(), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            }
        }catch (Throwable e) {
            // A failed query and a library with no matching media both produce the same empty
            // list.
            Logger20.exception("ElsaAlbum_", "AlbumModel", e);
            return Collections.emptyList();
        }

        if (cursor != null) {
            // count is the total number of matching rows and is shown on the all-items section.
            // Per-bucket counts are tallied in the loop.
            count = cursor.getCount();
            // LinkedHashMap keeps buckets in the order of their first, and so newest, row, which
            // fixes the order of the returned sections.
            albumInfos = new LinkedHashMap<>();
            AlbumInfo allAlbumInfo = null;
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
                // The first row of a bucket creates its AlbumInfo with count 1 and its cover, and
                // every later row of that bucket only increments the count. Example: rows in
                // buckets A, B, A give A with count 2, B with count 1, and count 3.
                if (!albumInfos.containsKey(id)) {
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                    String coverUri;
                    // Non-video rows, GIFs included, get a URI under the image collection and
                    // videos under the video collection, both built by appending the row's _ID.
                    if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                        Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
                        coverUri = uri.toString();
                    } else {
                        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
                        coverUri = uri.toString();
                    }
                    AlbumInfo albumInfo = new AlbumInfo();
                    albumInfo.id = id;
                    albumInfo.name = name;
                    albumInfo.count = 1;
                    albumInfo.coverUri = coverUri;

                    albumInfos.put(id, albumInfo);
                    // allAlbumInfo only records whether any bucket was created. It stays null only
                    // when the cursor had no rows, and the check below then closes the cursor and
                    // returns an empty list.
                    if (allAlbumInfo == null) {
                        allAlbumInfo = albumInfo;
                    }
                } else {
                    AlbumInfo albumInfo = albumInfos.get(id);
                    if (albumInfo != null) {
                        ++albumInfo.count;
                    }
                }
            }
            if (allAlbumInfo == null) {
                cursor.close();
                return Collections.emptyList();
            }
        } else {
            // A null cursor from the resolver also gives an empty list.
            return Collections.emptyList();
        }

        cursor.close();
        List<AlbumSection> albumSections = new ArrayList<>();

        // The first section has id "-1" and the label 全部项目 and reports all count rows. Its cover
        // is that of the first bucket in the map, which is the newest matching item overall. The
        // map is non-empty here because allAlbumInfo was set.
        albumSections.add(new AlbumSection("-1", "全部项目", albumInfos.values().iterator().next().coverUri, count, mediaTypes));
        for (Map.Entry<String, AlbumInfo> entry : albumInfos.entrySet()) {
            AlbumInfo albumInfo = entry.getValue();
            // A bucket with a null or empty display name is labelled 相册. The new name is written
            // into the AlbumInfo before its section is built.
            if (TextUtils.isEmpty(albumInfo.name)) {
                albumInfo.name = "相册";
            }
            albumSections.add(new AlbumSection(albumInfo.id, albumInfo.name, albumInfo.coverUri, albumInfo.count, mediaTypes));
        }

        // Elapsed milliseconds since start, covering both the query and the grouping.
        long cost = System.currentTimeMillis() - start;
        Logger20.info("ElsaAlbum_", "AlbumModel", String.format(Locale.CHINA, "init albums, get %d medias, cost %d ms", count, cost));
        return albumSections;
    }

    /**
     * 根据相册ID加载媒体列表
     *
     * @param bucketId        相册ID
     * @param hasBucketFilter 是否使用bucketId
     * @param mediaTypes      选项：图片、视频、Gif
     * @param offset          分页
     * @param limit           分页
     * @param excludePathList 排除路径列表
     * @param filterLargeSize 是否过滤尺寸超过4096x2160的视频
     * @return 媒体列表
     */
    public List<MediaItem> loadMedia(String bucketId, boolean hasBucketFilter, List<AlbumCategory> mediaTypes, int offset, int limit, List<String> excludePathList, boolean filterLargeSize) {
        Object[] objArr = {bucketId, new Byte(hasBucketFilter ? (byte) 1 : (byte) 0), mediaTypes, new Integer(offset), new Integer(limit), excludePathList, new Byte(filterLargeSize ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = AlbumModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7675149)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7675149);
        }
        long start = System.currentTimeMillis();
        boolean loadImages = mediaTypes.contains(AlbumCategory.Image);
        boolean loadVideos = mediaTypes.contains(AlbumCategory.Video);
        boolean loadGifs = mediaTypes.contains(AlbumCategory.Gif);
        // If no category is selected, buildSelection would write no media-type clause, so the call
        // stops here with an empty list.
        if (!loadImages && !loadVideos && !loadGifs) {
            Logger20.error("ElsaAlbum_", "AlbumModel", "none of any mediaType selected");
            return Collections.emptyList();
        }

        Cursor cursor;

        // bucketId is passed with hasBucketFilter so the query can be limited to one album. When
        // hasBucketFilter is false, both builders ignore bucketId.
        MediaQuery mediaQuery = new MediaQuery(loadImages, loadVideos, loadGifs, bucketId, hasBucketFilter, excludePathList, filterLargeSize);
        // DURATION is read only for video rows, and MIME_TYPE only when GIFs are requested.
        String[] projection = new String[]{MediaStore.MediaColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Video.Media.DURATION, MediaStore.Files.FileColumns.MIME_TYPE};

        ContentResolverWrapper contentResolverWrapper = Privacy.createContentResolver(context, appId);
        if (contentResolverWrapper == null){
            Logger20.error("ElsaAlbum_", "AlbumModel", "create MtContentResolver failed!!!");
            return Collections.emptyList();
        }

        try {
            // The Bundle form is used here only from API 30, a higher threshold than the API 26
            // check in loadAlbums.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle queryArgs = new Bundle();
                // Paging is passed as query arguments on API 30+. Older versions append it to the
                // sort clause. For example, limit 20 and offset 40 give "date_modified DESC LIMIT
                // 20 OFFSET 40".
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, mediaQuery.buildSelection());
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, mediaQuery.buildSelectionArgs());
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Files.FileColumns.DATE_MODIFIED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                cursor = contentResolverWrapper.queryWithArgs(MediaStore.Files.getContentUri("external"), projection, queryArgs, null);
            } else {
                // limit and offset are ints, so only digits are concatenated into the sort clause.
                cursor = contentResolverWrapper.query(MediaStore.Files.getContentUri("external"), projection, mediaQuery.buildSelection(), mediaQuery.buildSelectionArgs(), MediaStore.MediaColumns.DATE_MODIFIED + " DESC LIMIT " + limit + " OFFSET " + offset);
            }
        }catch (Throwable e) {
            Logger20.exception("ElsaAlbum_", "AlbumModel", e);
            return Collections.emptyList();
        }

        if(cursor != null) {
            List<MediaItem> mediaItems = new ArrayList<>();
            // Rows arrive newest first and each becomes one MediaItem in that order, so offset
            // counts positions in the same ordering from page to page.
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                // Video rows become VideoAlbumItem, with the long DURATION narrowed to int. Every
                // other row is treated as an image.
                if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    mediaItems.add(new VideoAlbumItem(context, id, uri.toString(), (int) duration));
                } else {
                    Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    // Without the GIF category every image row becomes ImageAlbumItemInfo and
                    // MIME_TYPE is not read. With it, a row whose MIME type is exactly image/gif
                    // becomes GifMediaItem.
                    if (!loadGifs) {
                        mediaItems.add(new ImageAlbumItemInfo(context, id, uri.toString()));
                    } else {
                        if (TextUtils.equals("image/gif", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)))) {
                            mediaItems.add(new GifMediaItem(context, id, uri.toString()));
                        } else {
                            mediaItems.add(new ImageAlbumItemInfo(context, id, uri.toString()));
                        }
                    }
                }
            }
            cursor.close();
            long cost = System.currentTimeMillis() - start;
            Logger20.info("ElsaAlbum_", "AlbumModel", String.format(Locale.CHINA, "get album %s, offset:%d, limit:%d, cost %d ms", bucketId, offset, limit, cost));
            return mediaItems;
        }
        // A null cursor yields an empty list.
        return Collections.emptyList();
    }

    /**
     * Per-bucket accumulator used only inside loadAlbums. count grows with each row of the bucket,
     * coverUri comes from its first row, and name may be replaced before the bucket becomes an
     * AlbumSection.
     */
    private static class AlbumInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public String id;
        public int count;
        public String coverUri;
    }


    /**
     * Holds one request's filters, so buildSelection and buildSelectionArgs, both built from the
     * same fields, keep placeholders and values in matching order: the bucket id first if used,
     * then each exclusion path. excludePaths must be non-null because both builders read it.
     */
    private static class MediaQuery {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean includeImages;
        public boolean includeVideos;
        public boolean includeGifs;
        public String bucketId;
        public boolean hasBucketFilter;
        public boolean filterLargeSize;
        public List<String> excludePaths;

        public MediaQuery(boolean loadImages, boolean loadVideos, boolean loadGifs, String bucketId, boolean hasBucketFilter, List<String> excludePathList, boolean filterLargeSize) {
            Object[] objArr = {new Byte(loadImages ? (byte) 1 : (byte) 0), new Byte(loadVideos ? (byte) 1 : (byte) 0), new Byte(loadGifs ? (byte) 1 : (byte) 0), bucketId, new Byte(hasBucketFilter ? (byte) 1 : (byte) 0), excludePathList, new Byte(filterLargeSize ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = MediaQuery.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2428132)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2428132);
                return;
            }
            this.includeImages = loadImages;
            this.includeVideos = loadVideos;
            this.includeGifs = loadGifs;
            this.bucketId = bucketId;
            this.hasBucketFilter = hasBucketFilter;
            this.excludePaths = excludePathList;
            this.filterLargeSize = filterLargeSize;
        }

        public String buildSelection() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = MediaQuery.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12123053)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12123053);
            }
            StringBuilder builder = new StringBuilder();
            // builder collects the MIME types allowed for image rows: PNG and JPEG when images are
            // on and GIF when GIFs are on, joined with OR. Example: both on gives (mime_type
            // ='image/png' OR mime_type ='image/jpeg' OR mime_type ='image/gif').
            builder.append("(");
            if (includeImages) {
                builder.append(MediaStore.Files.FileColumns.MIME_TYPE).append(" ='image/png' ")
                        .append(" OR ")
                        .append(MediaStore.Files.FileColumns.MIME_TYPE).append(" ='image/jpeg' ");
            }
            if (includeGifs) {
                builder.append(includeImages ? " OR " : "")
                        .append(MediaStore.Files.FileColumns.MIME_TYPE).append(" ='image/gif' ");
            }
            builder.append(")");

            // An image row must have MEDIA_TYPE image, one of the allowed MIME types and a
            // positive SIZE, so other image formats are not matched. The clause is built even when
            // only videos are requested, but it is not used then.
            String IMAGE_WHERE = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + " AND " + builder
                     + " AND " + MediaStore.MediaColumns.SIZE + " > 0"
                    + ")";

            StringBuilder builder2 = new StringBuilder();
            // Accepts landscape video up to 4096x2160 or portrait up to 2160x4096. Example:
            // 3840x2160 and 2160x3840 pass, while 4096x4096 fails both clauses. It is applied only
            // inside the video clause.
            if (filterLargeSize) {
                builder2.append(" (( ").append(MediaStore.MediaColumns.WIDTH).append(" <= 4096 ").append(" AND ")
                        .append(MediaStore.MediaColumns.HEIGHT).append(" <= 2160 ").append(" ) OR ( ")
                        .append(MediaStore.MediaColumns.HEIGHT).append(" <= 4096 ").append(" AND ")
                        .append(MediaStore.MediaColumns.WIDTH).append(" <= 2160 ").append(" )) ");
            }
            StringBuilder builder3 = new StringBuilder();
            // Excludes videos whose display name ends in .mov or .MOV.
            builder3.append(" ( ").append(MediaStore.MediaColumns.DISPLAY_NAME).append(" NOT LIKE ").append("'%.mov' ")
                    .append(" AND ").append(MediaStore.MediaColumns.DISPLAY_NAME).append(" NOT LIKE ").append("'%.MOV'")
                    .append(" ) ");

            // A video row needs a positive SIZE and a DURATION above 1000 milliseconds, so a clip
            // of exactly 1000 fails. It also needs the .mov exclusion and, when requested, the
            // size limit. The closing parenthesis is added after the optional part.
            String VIDEO_WHERE = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    + " AND " + MediaStore.MediaColumns.SIZE + " > 0"
                    + " AND " + MediaStore.Video.Media.DURATION + " > 1000 "
                    + " AND " + builder3;
            if (filterLargeSize) {
                VIDEO_WHERE += " AND " + builder2;
            }
            VIDEO_WHERE += ")";

            StringBuilder sb = new StringBuilder();
            // When images or GIFs are requested together with videos, the two clauses are ORed
            // inside one pair of parentheses, so the AND clauses appended next apply to both.
            if ((includeImages || includeGifs) && includeVideos) {
                sb.append("(").append(IMAGE_WHERE).append(" OR ").append(VIDEO_WHERE).append(")");
            } else if (includeImages || includeGifs) {
                sb.append(IMAGE_WHERE);
            } else if (includeVideos) {
                sb.append(VIDEO_WHERE);
            }

            // 相册ID通过参数绑定传入，见buildSelectionArgs
            if (hasBucketFilter) {
                sb.append(" AND ")
                        .append(MediaStore.Images.ImageColumns.BUCKET_ID)
                        .append("=")
                        .append("?");
            }

            // One placeholder is written per exclusion path and the trailing comma is removed
            // afterwards. Example: three paths give _data NOT IN (?,?,?). An empty list adds
            // nothing.
            if (excludePaths.size() > 0) {
                sb.append(" AND ")
                        .append(MediaStore.Files.FileColumns.DATA)
                        .append(" NOT IN ")
                        .append("(");
                for (int i = 0; i < excludePaths.size(); i++) {
                    sb.append("?").append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                sb.append(")");
            }

            // The selection is logged on every call, and each query builds it once.
            Logger20.info("ElsaAlbum_", "AlbumModel", "section string:" + sb.toString());
            return sb.toString();
        }

        public String[] buildSelectionArgs() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = MediaQuery.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6296988)) {
                return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6296988);
            }

            // The order must match the placeholders in buildSelection: the bucket id first, then
            // the exclusion paths in list order. String.valueOf turns a null bucketId into the
            // text "null".
            List<String> args = new ArrayList<>();
            if (hasBucketFilter) {
                args.add(String.valueOf(bucketId));
            }
            args.addAll(excludePaths);
            return args.toArray(new String[0]);
        }
    }
}

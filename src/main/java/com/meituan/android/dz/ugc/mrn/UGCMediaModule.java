/*
 * Exposes a React Native module, registered as "UGCMedia", that gives JavaScript access to media
 * work: picking photos or videos, reading video metadata, extracting single frames and thumbnail
 * strips, clipping and transcoding, compositing, file operations, text images and upload. Several
 * entry points first check the "Storage.read" permission through the Privacy guard using the
 * caller's sceneToken, and reject with code "-1" when a request for it is denied. The static
 * getVideoInfo fills a MediaMetaInfo whose -1 fields mean "unknown"; the picker, frame,
 * thumbnail-list and transcode paths all read it. Frame output is drawn from VideoFrameProvider
 * into one RGB_565 bitmap, saved as a JPEG in the "dzugc" storage area and reused as a cache on
 * later calls. Compositing and transcoding run on Jarvis threads, the picker opens on the UI
 * thread, and every result goes back through the Promise as a WritableMap or WritableArray.
 */
package com.meituan.android.dz.ugc.mrn;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Size;
import android.webkit.URLUtil;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.titans.widget.IMediaWidgetCallback;
import com.sankuai.titans.widget.MediaWidget;
import com.sankuai.titans.widget.PickerBuilder;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DefaultInstanceFactory;
import unnamed.DisplayUtils2;
import unnamed.DurationFormatter;
import unnamed.FileModule;
import unnamed.MvUploader;
import unnamed.ProcessResult;
import com.meituan.android.privacy.interfaces.PermissionResultCallback;
import unnamed.StorageConstants;
import unnamed.TemplateModelParser;
import unnamed.TextBitmapModule;
import unnamed.UploadCallback3;
import unnamed.VideoFrameProvider;
import unnamed.VideoMediaUtils;
import unnamed.VideoTranscoder;
import unnamed.VideoTranscoder2;

@ReactModule(name = UGCMediaModule.MODULE_NAME)
public class UGCMediaModule extends ReactContextBaseJavaModule {
    public static final String TAG = "UGCMedia";
    public static final String MODULE_NAME = "UGCMedia";


    /**
     * Stores the application context, not the React context, in a static field of
     * TemplateModelParser, so the value is shared across the process and replaced each time a new
     * module instance is built.
     */
    public UGCMediaModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        TemplateModelParser.appContext = reactApplicationContext.getApplicationContext();
    }


    @Override
    @NonNull
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Opens the media picker and resolves with one map per chosen item holding "identifier" and
     * "path"; for videos the map also holds "duration", a "thumb" URI and a "mediaExtra" JSON
     * string.
     */
    @Deprecated
    @ReactMethod
    public void chooseMedia(final ReadableMap params, final Promise promise) {
        final String sceneToken = params.getString("sceneToken");
        final String mediaType = params.getString("mediaType");
        // A negative check result means the permission is missing, so a request is made and the
        // method returns; only a negative result code in the callback rejects the promise, and the
        // picker is not opened from that callback.
        if(Privacy.createPermissionGuard().checkPermission(getCurrentActivity(), "Storage.read", sceneToken) < 0) {
            Privacy.createPermissionGuard().requestPermission(getCurrentActivity(), "Storage.read", sceneToken, new PermissionResultCallback() {
                @Override
                public void onResult(String permissionName, int requestCode) {
                    if(requestCode < 0) {
                        promise.reject("-1","选图片/视频需要存储访问权限");
                    }
                }
            });
            return;
        }
        final PickerBuilder builder = new PickerBuilder();
        // Sets the defaults that the optional params below may override: at least 1 second...
        // duration value 1, a single item, original size and an empty source.
        builder.mediaType(mediaType).minDuration(1).maxCount(1).mediaSize("original").source("");
        if(params.hasKey("sourceType")) {
            ReadableArray sourceArray = params.getArray("sourceType");
            ArrayList<String> stringArrayList = new ArrayList<>();
            for(int i = 0;i < sourceArray.size();i++) {
                stringArrayList.add(sourceArray.getString(i));
            }
            // An empty "sourceType" array leaves the default empty source in place instead of
            // passing a zero-length array.
            if(stringArrayList.size() > 0) {
                builder.source(stringArrayList.toArray(new String[0]));
            }
        }
        if(params.hasKey("maxDuration")) builder.maxDuration(params.getInt("maxDuration"));
        if(params.hasKey("minDuration")) builder.minDuration(params.getInt("minDuration"));
        if(params.hasKey("count")) builder.maxCount(params.getInt("count"));
        // "column" has no builder setter, so it travels in the builder's bundle under the same
        // key.
        if(params.hasKey("column")) builder.getBundle().putInt("column",params.getInt("column"));
        if(params.hasKey("didChoosed")) {
            ReadableArray sourceArray = params.getArray("didChoosed");
            ArrayList<String> stringArrayList = new ArrayList<>();
            for(int i = 0;i < sourceArray.size();i++) {
                stringArrayList.add(Uri.parse(sourceArray.getString(i)).getPath());
            }
            builder.chosenAssetIDs(stringArrayList);
        }
        builder.accessToken(sceneToken);
        builder.finishCallback(new IMediaWidgetCallback() {
            @Override
            public void onResult(ArrayList<String> arrayList, int i) {
                // A null or empty selection is treated as cancellation and rejects with code "1".
                if(arrayList == null || arrayList.size() < 1) {
                    promise.reject("1","cancel");
                    return;
                }
                WritableArray array = new WritableNativeArray();
                for (String id : arrayList) {
                    WritableMap map = new WritableNativeMap();
                    map.putString("identifier",id);
                    map.putString("path",id);
                    // For a content URI, the "_data" column of the first row replaces the id with
                    // a file path; "path" then becomes that file's URI and the metadata and
                    // thumbnail steps below use the file path. If the query returns nothing, id
                    // and path stay the content URI.
                    if(URLUtil.isContentUrl(id)) {
                        Cursor c = Privacy.createContentResolver(getCurrentActivity(),sceneToken).e(Uri.parse(id), null, null, null, null);
                        if(c != null && c.moveToFirst()) {
                            id = c.getString(c.getColumnIndex("_data"));
                            map.putString("path",Uri.fromFile(new File(id)).toString());
                        }
                        if(c != null) c.close();
                    }
                    if("video".equals(mediaType)) {
                        MediaMetaInfo info = getVideoInfo(getCurrentActivity(),id);
                        map.putInt("duration",info.getDurationInt());
                        // The thumbnail name is derived from the id's hashCode, so picking the
                        // same video again writes to the same 512x384 JPEG file.
                        File thumbDir = CIPStorageCenter.requestFilePath(getCurrentActivity(),"dzugc","video_thumb_" + id.hashCode() + ".jpg", StorageConstants.LEVEL_DEFAULT);
                        thumbDir.getParentFile().mkdirs();
                        DurationFormatter.saveVideoThumbnail(getCurrentActivity(), id, thumbDir.getAbsolutePath(),new Size(512, 384), sceneToken);
                        map.putString("thumb", Uri.fromFile(thumbDir).toString());
                        // Width, height, rotation, bit rate and file size go into one JSON string;
                        // each one is -1 when the metadata could not be read. On a JSONException
                        // the stack trace is printed and "mediaExtra" is left out, but the item is
                        // still returned.
                        JSONObject extraMap = new JSONObject();
                        try {
                            extraMap.put("width", info.width);
                            extraMap.put("height", info.height);
                            extraMap.put("rotation", info.rotation);
                            extraMap.put("bitRate", info.bitRate);
                            extraMap.put("fileSize", info.fileSize);
                            map.putString("mediaExtra", extraMap.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    array.pushMap(map);
                }
                promise.resolve(array);
            }
        });
        // The picker is opened on the UI thread with whatever activity is current at that moment.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                MediaWidget.getInstance().openMediaPicker(activity,builder);
            }
        });
    }

    /**
     * Checks the storage permission and then hands params and promise to VideoCompositor on a new
     * background thread; VideoCompositor settles the promise.
     */
    @ReactMethod
    public void compositeVideo(final ReadableMap params, final Promise promise) {
        final String sceneToken = params.getString("sceneToken");
        if(Privacy.createPermissionGuard().checkPermission(getCurrentActivity(), "Storage.read", sceneToken) < 0) {
            Privacy.createPermissionGuard().requestPermission(getCurrentActivity(), "Storage.read", sceneToken, new PermissionResultCallback() {
                @Override
                public void onResult(String permissionName, int requestCode) {
                    if(requestCode < 0) {
                        promise.reject("-1","需要存储权限");
                    }
                }
            });
            return;
        }
        Jarvis.newThread("UGC.compositeVideo", new Runnable() {
            @Override
            public void run() {
                VideoCompositor videoCompositor =
                        new VideoCompositor(getCurrentActivity());
                videoCompositor.composeVideo(params, promise);
            }
        }).start();
    }

    /**
     * Video metadata holder; every field starts at -1 so callers can tell a value that was never
     * read, and getVideoInfo callers test duration == -1 for failure.
     */
    public static final class MediaMetaInfo {
        public int width; //视频真实宽度
        public int height; //视频真实高度
        public int rotation;

        public long duration;
        public int bitRate;
        public long fileSize; // 单位：byte

        public MediaMetaInfo() {
            this.width = -1;
            this.height = -1;
            this.rotation = -1;
            this.duration = -1;
            this.bitRate = -1;
            this.fileSize = -1;
        }

        /**
         * Returns the width as shown on screen: for rotation 90 or 270 the stored height is
         * returned, so a 1920x1080 stream rotated 90 shows 1080 wide and 1920 high. Any other
         * rotation, including -1, keeps the stored width.
         */
        public int getDisplayWidth() {
            switch (rotation) {
                case 90:
                case 270:
                    return height;
            }
            return width;
        }

        public int getDisplayHeight() {
            switch (rotation) {
                case 90:
                case 270:
                    return width;
            }
            return height;
        }

        @Override
        public String toString() {
            return "MediaMetaInfo{" +
                    "width=" + width +
                    ", height=" + height +
                    ", rotation=" + rotation +
                    ", duration=" + duration +
                    ", bitrate=" + bitRate +
                    ", fileSize=" + fileSize +
                    '}';
        }
        public int getBitRate() {
            return bitRate;
        }

        /**
         * Truncating cast of the duration in milliseconds; the unknown value -1 stays -1, and only
         * a duration above Integer.MAX_VALUE ms (about 24.8 days) would wrap.
         */
        public int getDurationInt() {
            return (int) duration;
        }

        public long getFileSize() {
            return fileSize;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public int getRotation() {
            return rotation;
        }
    }

    /**
     * Fills a MediaMetaInfo from MediaMetadataRetriever and never throws; any exception is printed
     * and the fields not yet set stay -1.
     */
    public static MediaMetaInfo getVideoInfo(Context context,String videoPath) {
        MediaMetaInfo info = new MediaMetaInfo();
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            if(URLUtil.isContentUrl(videoPath) || URLUtil.isFileUrl(videoPath)) {
                // 如果 videoPath 为本地 uri 格式
                retriever.setDataSource(context, Uri.parse(videoPath));
            } else {
                retriever.setDataSource(videoPath);
            }
            // Fields are parsed in this order, and a missing key makes parse throw, which stops
            // the rest. If rotation is absent, for example, duration, width and height are set
            // while rotation, bitRate and fileSize stay -1.
            info.duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            info.bitRate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

            if(URLUtil.isFileUrl(videoPath) || (!URLUtil.isContentUrl(videoPath) && !URLUtil.isNetworkUrl(videoPath))) {
                // 如果videoPath 为本地文件或者不是网络视频，则获取fileSize
                String path = Uri.parse(videoPath).getPath();
                File file = new File(path);
                info.fileSize = file.length();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released whether or not reading succeeded, and an IOException from
            // release is ignored.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (java.io.IOException ignored) {
                }
            }
        }
        return info;
    }

    /**
     * Result of a single-frame extraction; onFail receives an error code string ("-2" or "-3") and
     * a message.
     */
    public interface FrameCallback {
        void onFrame(String path, int width, int height);

        void onFail(String source, String errMsg);
    }

    /**
     * Extracts one frame at the given time and reports its JPEG URI together with the display size
     * passed through DisplayUtils2.px2dp; a cached file from an earlier call is returned without
     * decoding.
     */
    public static void getFrameAt(Context context, String videoPath, int time, FrameCallback callback) {
        MediaMetaInfo info = getVideoInfo(context, videoPath);
        int duration = info.getDurationInt();
        int displayWidth = info.getDisplayWidth();
        int displayHeight = info.getDisplayHeight();

        // These conversions run before the failure check, so on a bad video they are computed from
        // -1 values but never used.
        int displayWidthDp = DisplayUtils2.px2dp(context, displayWidth);
        int displayHeightDp = DisplayUtils2.px2dp(context, displayHeight);

        if(duration == -1) {
            callback.onFail("-2","加载视频失败");
            return;
        }


        // The cache key combines the time with the hashCode of the path string, so the same file
        // named through two different strings is cached twice.
        File thumbDir = CIPStorageCenter.requestFilePath(context,"dzugc",
                "video_thumb_frame" + time + "_" + videoPath.hashCode() + ".jpg", StorageConstants.LEVEL_DEFAULT);
        thumbDir.getParentFile().mkdirs();
        final String thumbUri = Uri.fromFile(thumbDir).toString();
        // 判断是否存在本地缓存
        if(thumbDir.exists() && thumbDir.length() > 0) {
            callback.onFrame(thumbUri,displayWidthDp,displayHeightDp);
            return;
        }
        final Paint paint = new Paint();
        // The bitmap is one display-sized frame wide, and frame i is drawn at x = i *
        // displayWidth; with only index 0 requested, that is x = 0. Each frame bitmap is recycled
        // after drawing.
        final Bitmap bitmap = Bitmap.createBitmap(displayWidth * 1, displayHeight,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        final VideoFrameProvider frameProvider1 = new VideoFrameProvider(context, videoPath, 0,
                displayWidth, displayHeight, time, 1);
        final VideoFrameProvider frameProvider = frameProvider1;
        VideoFrameProvider.ThumbnailListener listener = new VideoFrameProvider.ThumbnailListener() {
            @Override
            public void onFetchThumbnailComplete(int position, Bitmap frame) {
                canvas.drawBitmap(frame, position * displayWidth, 0, paint);
                frame.recycle();
            }

            @Override
            public void onFetchThumbnailListComplete() {
                // The JPEG is saved before onFrame runs, so the URI handed out already points to
                // the written file; the provider is released on both completion and failure.
                VideoMediaUtils.saveBitmapAsJpeg(bitmap, thumbDir);
                callback.onFrame(thumbUri,displayWidthDp,displayHeightDp);
                frameProvider.release();
            }

            @Override
            public void onFetchThumbnailFailed(int status) {
                callback.onFail("-3","获取缩略图失败");
                frameProvider.release();
            }
        };
        frameProvider.setListener(listener);
        for (int i = 0; i < 1; i++) {
            frameProvider.getThumbnail(i);
        }
    }

    /**
     * Promise wrapper around the static getFrameAt: after the permission check, onFrame resolves
     * with "width", "height" and "path", and onFail rejects with the code and message it received.
     */
    @ReactMethod
    public void getFrameAt(final ReadableMap params, final Promise promise) {
        String videoPath = params.getString("videoPath");
        String sceneToken = params.getString("sceneToken");
        if(Privacy.createPermissionGuard().checkPermission(getCurrentActivity(), "Storage.read", sceneToken) < 0) {
            Privacy.createPermissionGuard().requestPermission(getCurrentActivity(), "Storage.read", sceneToken, new PermissionResultCallback() {
                @Override
                public void onResult(String permissionName, int requestCode) {
                    if(requestCode < 0) {
                        promise.reject("-1","获取视频帧需要存储访问权限");
                    }
                }
            });
            return;
        }
        int time = params.getInt("time");
        getFrameAt(getCurrentActivity(), videoPath, time, new FrameCallback() {
            @Override
            public void onFrame(String path, int width, int height) {
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putInt("width",width);
                writableMap.putInt("height",height);
                writableMap.putString("path",path);
                promise.resolve(writableMap);
            }

            @Override
            public void onFail(String source, String errMsg) {
                promise.reject(source,errMsg);
            }
        });
    }

    /**
     * Builds one horizontal strip of evenly spaced thumbnails and resolves with its URI, the video
     * duration, the frame count and the thumbnail size passed back through px2dp.
     */
    @ReactMethod
    public void getThumbnailList(final ReadableMap params, final Promise promise) {
        String videoPath = params.getString("videoPath");
        String sceneToken = params.getString("sceneToken");
        if(Privacy.createPermissionGuard().checkPermission(getCurrentActivity(), "Storage.read", sceneToken) < 0) {
            Privacy.createPermissionGuard().requestPermission(getCurrentActivity(), "Storage.read", sceneToken, new PermissionResultCallback() {
                @Override
                public void onResult(String permissionName, int requestCode) {
                    if(requestCode < 0) {
                        promise.reject("-1","获取视频帧需要存储访问权限");
                    }
                }
            });
            return;
        }
        MediaMetaInfo info = getVideoInfo(getCurrentActivity(), videoPath);
        int duration = info.getDurationInt();
        int displayWidth = info.getDisplayWidth();
        int displayHeight = info.getDisplayHeight();
        // -1 duration means getVideoInfo failed, which rejects with "-2".
        if(duration == -1) {
            promise.reject("-2","加载视频失败");
            return;
        }
        // "thumbHeight" is required and converted with dp2px; the width starts equal to the height
        // and is then scaled to the aspect ratio.
        int thumbHeight = DisplayUtils2.dp2px(getCurrentActivity(),params.getInt("thumbHeight"));
        int thumbWidth = thumbHeight;
        if(displayHeight != -1) {
            // Integer math, for example 120 * 1080 / 1920 = 67 for a portrait video. The height
            // can still be -1 here when parsing stopped after the duration; an explicit
            // "thumbWidth" replaces this result.
            thumbWidth = thumbHeight * displayWidth / displayHeight;
        }
        if(params.hasKey("thumbWidth")) {
            thumbWidth = DisplayUtils2.dp2px(getCurrentActivity(),params.getInt("thumbWidth"));
        }
        int interval = params.getInt("interval");
        int totalCount = -1;
        // With both "threshold" and "frameCount", a video no longer than threshold spreads
        // frameCount frames evenly, but no closer than 100 ms. For example 8000 ms with 10 frames
        // gives an interval of 800, while 500 ms with 10 frames gives 50, raised to 100. A longer
        // video keeps the given interval and frameCount.
        if(params.hasKey("threshold") && params.hasKey("frameCount")) {
            int threshold = params.getInt("threshold");
            totalCount = params.getInt("frameCount");
            if(duration <= threshold && totalCount > 0) {
                interval = duration / totalCount;
                if(interval <= 100) interval = 100;
            }
        } else if(params.hasKey("frameCount")) {
            totalCount = params.getInt("frameCount");
        }
        // Without a positive frame count, the count is duration / interval, so 30000 ms at 1000
        // gives 30. In that case "interval" must be non-zero, or the integer division throws.
        final int finalTotalCount = totalCount > 0 ? totalCount : duration / interval;
        final int finalThumbHeight = thumbHeight;
        final int finalThumbWidth = thumbWidth;

        // The cache key uses the count, the pixel height and width, and the path's hashCode.
        File thumbDir = CIPStorageCenter.requestFilePath(getCurrentActivity(),"dzugc",
                "video_thumb_" + finalTotalCount + "_" + finalThumbHeight + "_"
                        + finalThumbWidth + "_" + videoPath.hashCode() + ".jpg", StorageConstants.LEVEL_DEFAULT);
        thumbDir.getParentFile().mkdirs();
        // 判断是否存在本地缓存
        if(thumbDir.exists() && thumbDir.length() > 0) {
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putInt("duration",duration);
            writableMap.putInt("totalCount",finalTotalCount);
            writableMap.putInt("thumbWidth",DisplayUtils2.px2dp(getCurrentActivity(),finalThumbWidth));
            writableMap.putInt("thumbHeight",DisplayUtils2.px2dp(getCurrentActivity(),finalThumbHeight));
            writableMap.putString("path", Uri.fromFile(thumbDir).toString());
            promise.resolve(writableMap);
            return;
        }
        final Paint paint = new Paint();
        // The strip is thumbWidth * count pixels wide, so 30 frames of 67 px make a 2010x120
        // bitmap, and frame i is drawn at x = i * thumbWidth.
        final Bitmap bitmap = Bitmap.createBitmap(finalThumbWidth * finalTotalCount, finalThumbHeight,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        final VideoFrameProvider frameProvider1 = new VideoFrameProvider(getCurrentActivity(), videoPath, interval,
                finalThumbWidth, finalThumbHeight, 0, finalTotalCount);
        final VideoFrameProvider frameProvider = frameProvider1;
        VideoFrameProvider.ThumbnailListener listener = new VideoFrameProvider.ThumbnailListener() {
            @Override
            public void onFetchThumbnailComplete(int position, Bitmap frame) {
                canvas.drawBitmap(frame, position * finalThumbWidth, 0, paint);
                frame.recycle();
            }

            @Override
            public void onFetchThumbnailListComplete() {
                VideoMediaUtils.saveBitmapAsJpeg(bitmap, thumbDir);
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putInt("duration",duration);
                writableMap.putInt("totalCount",finalTotalCount);
                writableMap.putInt("thumbWidth",DisplayUtils2.px2dp(getCurrentActivity(),finalThumbWidth));
                writableMap.putInt("thumbHeight",DisplayUtils2.px2dp(getCurrentActivity(),finalThumbHeight));
                writableMap.putString("path", Uri.fromFile(thumbDir).toString());
                promise.resolve(writableMap);
                frameProvider.release();
            }

            @Override
            public void onFetchThumbnailFailed(int status) {
                promise.reject("-3","获取缩略图失败");
                frameProvider.release();
            }
        };
        frameProvider.setListener(listener);
        // One request per frame index; the results come back through the listener, which saves the
        // strip and resolves once the provider reports the list complete.
        for (int i = 0; i < finalTotalCount; i++) {
            frameProvider.getThumbnail(i);
        }
    }

    /**
     * Resolves with the file URI of the "dzugc" storage directory, found as the parent of a path
     * requested with no file name. "level" 1 selects LEVEL_ONE, and any other value or no value
     * selects LEVEL_DEFAULT; any exception rejects with that exception.
     */
    @ReactMethod
    public void nativeRootPath(ReadableMap params, Promise promise) {
        try {
            StorageConstants level = StorageConstants.LEVEL_DEFAULT;
            if(params.hasKey("level")) {
                level = params.getInt("level") == 1 ? StorageConstants.LEVEL_ONE : StorageConstants.LEVEL_DEFAULT;
            }
            File coverDir = CIPStorageCenter.requestFilePath(getCurrentActivity(),"dzugc",null, level);
            coverDir.getParentFile().mkdirs();
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("rootPath", Uri.fromFile(coverDir.getParentFile()).toString());
            promise.resolve(writableMap);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * Delegates every file operation to FileModule, which settles the promise.
     */
    @ReactMethod
    public void operateFile(ReadableMap param, Promise promise) {
        FileModule fileModule = new FileModule(getCurrentActivity());
        fileModule.execute(param, promise);
    }

    /**
     * Constructor and generation run in one try block, so an exception from either rejects the
     * promise with that exception.
     */
    @ReactMethod
    public void textToImage(ReadableMap params, Promise promise) {
        try {
            TextBitmapModule module = new TextBitmapModule(getCurrentActivity());
            module.generateTextImage(params, promise);
        }catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * Delegates to ImageEditor, which settles the promise.
     */
    @ReactMethod
    public void toPicture(ReadableMap param, Promise promise) {
        ImageEditor imageEditor = new ImageEditor(getCurrentActivity());
        imageEditor.edit(param, promise);
    }

    /**
     * Clips "info.cut.from".."to" out of the video into a cached MP4 and resolves with its URI,
     * metadata and a thumbnail. from and to are compared with 15 * 1000, so they act as
     * milliseconds, and they are multiplied by 1000 when passed to clipVideo.
     */
    @Deprecated
    @ReactMethod
    public void transVideo(ReadableMap params, Promise promise) {
        final String videoPath = Uri.parse(params.getString("videoPath")).getPath();
        final String sceneToken = params.getString("sceneToken");
        ReadableMap mapInfo = params.getMap("info");
        ReadableMap cutInfo = mapInfo.getMap("cut");
        final int from = cutInfo.getInt("from");
        final int to = cutInfo.getInt("to");
        StorageConstants level = StorageConstants.LEVEL_DEFAULT;
        if(params.hasKey("level")) {
            level = params.getInt("level") == 1 ? StorageConstants.LEVEL_ONE : StorageConstants.LEVEL_DEFAULT;
        }

        File videoDir = CIPStorageCenter.requestFilePath(getCurrentActivity(),"dzugc",
                "video_" + from + "_" + to + "_" + videoPath.hashCode() + ".mp4", level);
        videoDir.getParentFile().mkdirs();
        final File outputFile = videoDir;

        Jarvis.newThread("UGC.transVideo", new Runnable() {
            @Override
            public void run() {
                VideoTranscoder2 transcoder = new VideoTranscoder2(getCurrentActivity(), videoPath, outputFile.getPath(), sceneToken);
                // Clips longer than 15 s get the DefaultInstanceFactory format strategy and a
                // target bitrate of 1036800. For example from 2000 to 20000 spans 18000 ms, which
                // qualifies, and clipVideo then gets 2,000,000 to 20,000,000.
                if (to - from > 15 * 1000) {
                    transcoder.setFormatStrategy(DefaultInstanceFactory.newInstance());
                    transcoder.setTargetVideoBitrate(1036800);
                }
                transcoder.clipVideo(from * 1000L, to * 1000L);

                // The listener is registered before process() is called, so completion and failure
                // events from processing reach this promise.
                transcoder.setTranscodeListener(new VideoTranscoder.TranscodeCallback() {
                    @Override
                    public void onTranscodeProgress(double progress) {

                    }

                    @Override
                    public void onTranscodeCompleted() {
                        WritableMap params = new WritableNativeMap();
                        params.putString("path",Uri.fromFile(outputFile).toString());
                        // Metadata is read again from the written output file; width and height
                        // are passed through px2dp, unlike the raw values returned by
                        // getVideoInfo.
                        MediaMetaInfo info = getVideoInfo(getCurrentActivity(),outputFile.getAbsolutePath());
                        params.putInt("duration", (int) info.duration);
                        params.putInt("bitRate", info.bitRate);
                        params.putInt("width", DisplayUtils2.px2dp(getCurrentActivity(), info.width));
                        params.putInt("height", DisplayUtils2.px2dp(getCurrentActivity(), info.height));
                        // The byte count is stored as a double so that sizes above the int range
                        // keep their value.
                        params.putDouble("fileSize", info.fileSize);
                        File thumbDir = CIPStorageCenter.requestFilePath(getCurrentActivity(),"dzugc",
                                "video_thumb_" + outputFile.getAbsolutePath().hashCode() + ".jpg", StorageConstants.LEVEL_DEFAULT);
                        thumbDir.getParentFile().mkdirs();
                        DurationFormatter.saveVideoThumbnail(getCurrentActivity(), outputFile.getAbsolutePath(),
                                thumbDir.getAbsolutePath(),new Size(512, 384), sceneToken);
                        params.putString("thumb", Uri.fromFile(thumbDir).toString());
                        promise.resolve(params);
                    }

                    @Override
                    public void onTranscodeFailed(Exception exception) {
                        promise.reject("-2",exception.getMessage());
                        exception.printStackTrace();
                    }
                });

                try {
                    ProcessResult result = transcoder.process();
                    // A permission-check failure from process() rejects with "-1", as does any
                    // exception thrown from it.
                    if(result == ProcessResult.PERMISSION_CHECK_FAILED) {
                        promise.reject("-1","编辑失败，需要存储权限");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject("-1","编辑失败");
                }
            }
        }).start();
    }

    /**
     * Uploads the video found at the path of "videoPath" with its duration, bit rate and size from
     * getVideoInfo; this method settles the promise only through onFailure.
     */
    @Deprecated
    @ReactMethod
    public void uploadVideo(ReadableMap params, final Promise promise) {
        String videoPath = Uri.parse(params.getString("videoPath")).getPath();
        String userToken = params.getString("userToken");
        MediaMetaInfo info = getVideoInfo(getCurrentActivity(), videoPath);
        // 上传视频
        MvUploader mvUploader = new MvUploader();
        mvUploader.uploadAsync(userToken,videoPath,info.duration,
                info.bitRate,info.width,info.height,
                new UploadCallback3() {
                    @Override
                    public void onFailure(int code, String errMsg) {
                        // The error code is prefixed with "-", so code 5 rejects as "-5".
                        promise.reject("-"+code,errMsg);
                    }
                });
    }

    /**
     * After the permission check, resolves with the duration, bit rate, stored (unrotated) pixel
     * width and height, file size and whether an audio track exists; a -1 duration rejects with
     * "-2".
     */
    @ReactMethod
    public void getVideoInfo(ReadableMap params, Promise promise) {
        String videoPath = params.getString("videoPath");
        String sceneToken = params.getString("sceneToken");
        if(Privacy.createPermissionGuard().checkPermission(getCurrentActivity(), "Storage.read", sceneToken) < 0) {
            Privacy.createPermissionGuard().requestPermission(getCurrentActivity(), "Storage.read", sceneToken, new PermissionResultCallback() {
                @Override
                public void onResult(String permissionName, int requestCode) {
                    if(requestCode < 0) {
                        promise.reject("-1","获取视频信息需要存储访问权限");
                    }
                }
            });
            return;
        }
        MediaMetaInfo info = getVideoInfo(getCurrentActivity(), videoPath);
        if(info.getDurationInt() == -1) {
            promise.reject("-2","加载视频失败");
            return;
        }
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putInt("duration",info.getDurationInt());
        writableMap.putInt("bitRate",info.bitRate);
        writableMap.putInt("width",info.getWidth());
        writableMap.putInt("height",info.getHeight());
        // fileSize stays -1 for content and network URLs, because getVideoInfo does not measure
        // those.
        writableMap.putDouble("fileSize", info.fileSize);
        boolean hasAudioTrack = VideoMediaUtils.hasAudioTrack(getCurrentActivity(), videoPath);
        writableMap.putBoolean("hasAudioTrack", hasAudioTrack);
        promise.resolve(writableMap);
    }
}

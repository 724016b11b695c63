/*
 * Exposes two script-callable video operations, picking one video and copying a video file into
 * the shared DCIM folder, through a name-based dispatcher. Both operations first request the
 * "Storage" API permission with a scene token and do their work only in the granted callback.
 * Picking stores the caller's callback and token in fields, opens the media picker with this
 * module as its finish callback, and answers later from onResult. That result path takes the
 * stored callback on the UI thread, then looks the first selected item up in MediaStore on an IO
 * thread and returns path, duration, size, dimensions and a cover image path.
 */
package com.meituan.doraemon.api.modules;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dianping.titans.utils.LocalIdUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.storage.file.MCFileOperate;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.api.utils.BitmapUtil;
import com.meituan.doraemon.api.utils.DataFormatChecker;
import com.meituan.doraemon.api.utils.FileUtils;
import com.meituan.doraemon.api.utils.SelectVideoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.titans.widget.IMediaWidgetCallback;
import com.sankuai.titans.widget.MediaWidget;
import com.sankuai.titans.widget.PickerBuilder;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.ContentResolverWrapper;

/**
 * Module instance that also acts as the picker's result receiver, so the pick state lives in its
 * fields rather than in the call that opened the picker.
 */
public class MCVideoModule extends MCBaseModule implements IMediaWidgetCallback {

    public static final String TAG = "MCVideoModule";
    public static final String MODULE_NAME = "MCVideoModule";
    /**
     * Used as maxDuration when the caller passes none; also passed straight to the picker builder.
     */
    public static final int DEFAULT_MAX_DURATION = 60;
    /**
     * Static hook read by every PatchProxy.isSupport check below; when a check returns true,
     * accessDispatch handles the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(145604033880749608L);
    }

    /**
     * Scene token from the latest chooseVideo call; it is passed to the picker and to the content
     * resolver, then cleared by resetToken once the resolver is created.
     */
    public String chooseVideoToken;

    /**
     * 将异步回调的 Bridge 变成成员变量,因为 MediaWidget.getInstance().openMediaPicker(activity, builder) 的回调函数里已经拿不到了
     */
    public IModuleResultCallback mBridgeCallback;

    @Override
    @NonNull
    public String getModuleName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3341073)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3341073);
        }
        return MODULE_NAME;
    }

    @Override
    public void invoke(@NonNull String methodName, IModuleMethodArgumentMap moduleArguments, final IModuleResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{methodName, moduleArguments, resultCallback}, this, changeQuickRedirect, 16120140)) {
            PatchProxy.accessDispatch(new Object[]{methodName, moduleArguments, resultCallback}, this, changeQuickRedirect, 16120140);
            return;
        }
        // Routes by exact method name; any other name gets the "function does not exist" callback
        // and is logged with that name.
        switch (methodName) {
            case "chooseVideo":
                chooseVideo(moduleArguments, resultCallback);
                break;
            case "saveVideoToPhotosAlbum":
                saveVideoToPhotosAlbum(moduleArguments, resultCallback);
                break;
            default:
                ErrorCodeMsg.notExistFunctionCallBack(methodName, resultCallback);
                MCLog.codeLog(getModuleName(), "MethodKey:" + methodName);
                break;
        }
    }

    /**
     * 拍摄或从手机相册中选视频，返回图片路径和视频尺寸
     *
     * @param moduleArguments 参数
     * @param resultCallback  回调
     */
    private void chooseVideo(IModuleMethodArgumentMap moduleArguments, IModuleResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{moduleArguments, resultCallback}, this, changeQuickRedirect, 13038126)) {
            PatchProxy.accessDispatch(new Object[]{moduleArguments, resultCallback}, this, changeQuickRedirect, 13038126);
            return;
        }
        // Without a callback there is nobody to answer, so the call does nothing at all.
        if (resultCallback == null) {
            return;
        }

        // Each key is optional, but when present it must be a Number, or the call fails with a
        // params error.
        int maxDuration = DEFAULT_MAX_DURATION;
        int minDuration = 0;
        if (moduleArguments != null && moduleArguments.hasKey("maxDuration")) {
            if (moduleArguments.getType("maxDuration") == ModuleArgumentType.Number) {
                maxDuration = moduleArguments.getInt("maxDuration");
            } else {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }
        // Checked after parsing so that both the default and a caller value are validated; e.g.
        // maxDuration 0 or -5 fails here.
        if (maxDuration <= 0) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        if (moduleArguments != null && moduleArguments.hasKey("minDuration")) {
            if (moduleArguments.getType("minDuration") == ModuleArgumentType.Number) {
                minDuration = moduleArguments.getInt("minDuration");
            } else {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }
        // With no minDuration the range is 0..maxDuration; e.g. min 10 with the default max 60
        // passes, min 70 fails, and min equal to max is accepted.
        if (minDuration < 0 || minDuration > maxDuration) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // The token and callback are saved before the permission request because the picker
        // reports through onResult, which has no access to this call's locals.
        chooseVideoToken = DataFormatChecker.getSceneToken(moduleArguments);
        mBridgeCallback = resultCallback;
        final int finalMinDuration = minDuration;
        final int finalMaxDuration = maxDuration;
        // Both branches of the callback answer the caller: granted opens the picker, denied
        // reports the permission error through the stored callback.
        getMCContext().requestAPIPermissons("chooseVideo", new String[]{"Storage"}, chooseVideoToken, new IPermissionCallback() {
            @Override
            public void onGranted(String scene) {
                final Activity activity = getCurrentActivity();
                if (activity != null) {
                    PickerBuilder builder = new PickerBuilder();
                    // Sources allow both album and camera, and the validated durations and token
                    // are forwarded; this module is registered as the finish callback so onResult
                    // runs when the user is done.
                    builder.mediaType("video")
                            .source("album", "camera")
                            .accessToken(chooseVideoToken)
                            .requestCode(61015)
                            .minDuration(finalMinDuration)
                            .maxDuration(finalMaxDuration)
                            .mediaSize("original")
                            .finishCallback(MCVideoModule.this);
                    MediaWidget.getInstance().openMediaPicker(activity, builder);
                } else {
                    // No foreground activity means the picker cannot be shown, so the call ends
                    // with a context error and the stored callback stays set.
                    ErrorCodeMsg.contextErrorCallBack(resultCallback);
                }
            }

            @Override
            public void onDenied(int errCode, String errMsg) {
                if (mBridgeCallback != null) {
                    ErrorCodeMsg.errorPermissionCallback(errCode, mBridgeCallback, errMsg);
                }
                MCLog.i(TAG, "requestAPIPermissions denied");
            }
        });
    }

    /**
     * 保存视频到系统相册
     *
     * @param moduleArguments 参数
     * @param resultCallback  回调
     */
    private void saveVideoToPhotosAlbum(IModuleMethodArgumentMap moduleArguments, final IModuleResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{moduleArguments, resultCallback}, this, changeQuickRedirect, 4305756)) {
            PatchProxy.accessDispatch(new Object[]{moduleArguments, resultCallback}, this, changeQuickRedirect, 4305756);
            return;
        }
        // A missing argument map is rejected before the callback null check, so the error is
        // reported through whatever callback was passed.
        if (moduleArguments == null) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        if (resultCallback == null) {
            return;
        }

        String filePathTemp = null;
        // filePath must be present and of String type; any other type leaves it null, which the
        // empty check below turns into a params error.
        if (moduleArguments.hasKey("filePath") && moduleArguments.getType("filePath") == ModuleArgumentType.String) {
            filePathTemp = moduleArguments.getString("filePath");
        }

        if (TextUtils.isEmpty(filePathTemp)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        final String filePath = filePathTemp;
        // The same scene token is used for the permission request and for the existence check on
        // the file.
        final String sceneToken = DataFormatChecker.getSceneToken(moduleArguments);
        getMCContext().requestAPIPermissons("saveVideoToPhotosAlbum", new String[]{"Storage"}, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String scene) {

                // A missing source file ends with code 4100 before any storage state is inspected.
                if (!FileUtils.isFileExist(getContext(), filePath, sceneToken)) {
                    ErrorCodeMsg.errorCallBack(4100, resultCallback);
                    return;
                }

                // 传进来的参数 filePath 可能已经带上了前缀
                String srcFileFullName = filePath;
                if (srcFileFullName.startsWith("file://")) {
                    srcFileFullName = srcFileFullName.substring(7);
                }
                // This returns "" when the path has no recognizable extension. That case ends in
                // 7202 below, and nothing is copied.
                String extFromUrl = MimeTypeMap.getFileExtensionFromUrl(srcFileFullName);
                // Copying is only attempted while external storage is mounted; otherwise the call
                // logs and fails with 7202.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
                    long now = System.currentTimeMillis();
                    // The target name is the current time in milliseconds plus the source
                    // extension, e.g. a source "clip.mp4" becomes "<DCIM>/<millis>.mp4".
                    String destinationFileFullName = directory + File.separator + now + "." + extFromUrl;
                    boolean success = !TextUtils.isEmpty(extFromUrl) && MCFileOperate.copyFile(srcFileFullName, destinationFileFullName) == MCFileOperate.CopyFileReturnType.SUCCESS;
                    if (TextUtils.isEmpty(extFromUrl) || !success) {
                        resultCallback.fail(7202, ErrorCodeMsg.getMsg(7202));
                    } else {
                        // The MIME type is derived from the same extension and handed to the media
                        // scanner with the new file.
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extFromUrl);
                        // Success is reported only from the scanner's completion listener, after
                        // the copied file has been scanned into the media library.
                        MediaScannerConnection.scanFile(getContext(), new String[]{destinationFileFullName}, new String[]{mimeType}, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                ErrorCodeMsg.defSuccessCallBack(resultCallback);
                            }
                        });
                    }
                } else {
                    MCLog.codeLog(TAG, "多媒体存储异常");
                    resultCallback.fail(7202, ErrorCodeMsg.getMsg(7202));
                }
            }

            @Override
            public void onDenied(int errCode, String errMsg) {
                // Denial is forwarded with the permission module's own code and message.
                ErrorCodeMsg.errorPermissionCallback(errCode, resultCallback, errMsg);
            }
        });
    }

    public MCVideoModule(MCContext context) {
        super(context);
        // Unlike the other patch checks this one does not return early, because the superclass has
        // already been constructed.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8684921)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8684921);
        }
    }

    /**
     * 回调
     *
     * @param selectedPhotos 由 MediaWidget 返回的地址列表
     * @param type           暂不处理
     **/
    @Override
    public void onResult(ArrayList<String> selectedPhotos, int type) {
        // The type argument is not used; the list alone decides the result.
        if (PatchProxy.isSupport(new Object[]{selectedPhotos, type}, this, changeQuickRedirect, 66386)) {
            PatchProxy.accessDispatch(new Object[]{selectedPhotos, type}, this, changeQuickRedirect, 66386);
            return;
        }
        onInternalResult(selectedPhotos);
    }

    /**
     * Everything here runs asynchronously, so the caller is answered exactly once, through the
     * callback taken below.
     */
    private void onInternalResult(final ArrayList<String> selectedPhotos) {
        if (PatchProxy.isSupport(new Object[]{selectedPhotos}, this, changeQuickRedirect, 1435306)) {
            PatchProxy.accessDispatch(new Object[]{selectedPhotos}, this, changeQuickRedirect, 1435306);
            return;
        }
        // mBridgeCallback is read and cleared on the UI thread, and the media lookup is then moved
        // off it with that callback, so a newer call is not answered or cleared by this one.
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null stored callback means no pick is pending (already answered or never
                // started), so the picker result is dropped.
                if (mBridgeCallback == null) {
                    return;
                }
                final IModuleResultCallback pickCallback = mBridgeCallback;
                mBridgeCallback = null;

                // An empty or null selection, e.g. the user backing out of the picker, is reported
                // as success with an empty map rather than as a failure.
                if (selectedPhotos == null || selectedPhotos.isEmpty()) {
                    IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                    pickCallback.success(resultMap);
                    return;
                }

                final Context context = getContext();
                // The cover image goes to the context's temp path when one is given, otherwise to
                // a "videocover" folder under the bitmap cache directory.
                String thumbTempDir = getMCContext().getTempFilePath(null);
                final String finalVideoCoverTempPath;
                if (TextUtils.isEmpty(thumbTempDir)) {
                    String thumbRootDir = String.valueOf(BitmapUtil.getCacheDirectory(context));
                    finalVideoCoverTempPath = thumbRootDir + File.separator + "videocover";
                } else {
                    finalVideoCoverTempPath = thumbTempDir;
                }
                // Only the first selected item is processed; any further items are ignored.
                Observable.from(selectedPhotos)
                        .first()
                        .map(new Func1<String, IModuleMethodArgumentMap>() {
                            @Override
                            public IModuleMethodArgumentMap call(String s) {
                                // The resolver is created with the pick token, so the token must
                                // still be set here; if no resolver comes back the token is kept
                                // and the item maps to null.
                                ContentResolverWrapper resolver = Privacy.createContentResolver(context, chooseVideoToken);
                                if (resolver == null) {
                                    return null;
                                }
                                resetToken();//去掉权限申请后生成的token
                                String[] VIDEO_THUMB_COLUMNS = new String[]{
                                        MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns._ID,
                                        MediaStore.Video.VideoColumns.DURATION};
                                // Content URIs are matched by their trailing id, plain paths by
                                // the DATA column, so both picker outputs resolve to the same
                                // MediaStore row.
                                boolean isContentURI = LocalIdUtils.isContentResource(s);
                                Cursor cursor;
                                if (isContentURI) {
                                    String originId = s.substring(s.lastIndexOf("/") + 1);
                                    String selection = MediaStore.Video.Media._ID + "=?";
                                    cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            VIDEO_THUMB_COLUMNS, selection, new String[]{originId},
                                            MediaStore.Video.VideoColumns.DATE_MODIFIED + " desc");
                                } else {
                                    String selection = MediaStore.Video.Media.DATA + "=?";
                                    cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            VIDEO_THUMB_COLUMNS, selection, new String[]{s},
                                            MediaStore.Video.VideoColumns.DATE_MODIFIED + " desc");
                                }
                                // A null cursor, like every other null return in this function,
                                // ends in onNext with null and a 3000 failure.
                                if (cursor == null) {
                                    return null;
                                }
                                String videoFilePath = null;
                                String thumbFilePath = null;
                                int videoDuration = 0;
                                long videoDurationNanos;
                                int videoId = 0;
                                // Only the first row is read; with no row the path stays null and
                                // the item fails below.
                                if (cursor.moveToFirst()) {
                                    videoDurationNanos = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                                    videoFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                                    videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                                    // MediaStore's DURATION column is in milliseconds; the result
                                    // map later divides by 1000, so 12345 becomes 12.345 seconds.
                                    videoDuration = (int) videoDurationNanos;
                                }
                                cursor.close();

                                if (TextUtils.isEmpty(videoFilePath)) {
                                    return null;
                                }

                                // The row's DATA path must point at an existing regular file
                                // before metadata is read from it.
                                File videoFile = new File(videoFilePath);
                                if (!videoFile.isFile()) {
                                    return null;
                                }

                                if (!videoFile.exists()) {
                                    return null;
                                }

                                // The retriever is released in the finally block on every path,
                                // including the IllegalArgumentException return.
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                try {
                                    retriever.setDataSource(videoFile.getAbsolutePath());

                                    int width = 0;
                                    int height = 0;

                                    try {
                                        // parseInt also throws NumberFormatException on a null
                                        // value, so missing width or height metadata leaves that
                                        // dimension at 0 instead of failing.
                                        width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                    } catch (NumberFormatException ex) {
                                        MCLog.codeLog(TAG, ex);
                                    }

                                    try {
                                        height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                    } catch (NumberFormatException ex) {
                                        MCLog.codeLog(TAG, ex);
                                    }

                                    // Size is the file length in bytes, narrowed to int for the
                                    // result map.
                                    int videoSize = (int) (videoFile.length());
                                    // The cover is built from the MediaStore id and saved at
                                    // quality 80; thumbFilePath stays null when no cover bitmap is
                                    // produced and becomes "" when saving yields no Uri.
                                    if (!TextUtils.isEmpty(finalVideoCoverTempPath)) {
                                        Bitmap bitmapForVideo = SelectVideoUtil.getVideoCover(context, videoId, finalVideoCoverTempPath);
                                        if (bitmapForVideo != null) {
                                            Uri uri = BitmapUtil.saveBitmap(bitmapForVideo, finalVideoCoverTempPath, 80);
                                            thumbFilePath = uri != null ? uri.toString() : "";
                                        }
                                    }

                                    //返回结果进行封装
                                    IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                                    resultMap.putString("tempFilePath", "file://" + videoFilePath);
                                    resultMap.putDouble("duration", videoDuration * 1.0 / 1000);
                                    resultMap.putInt("size", videoSize);
                                    resultMap.putInt("width", width);
                                    resultMap.putInt("height", height);
                                    resultMap.putString("thumbTempFilePath", thumbFilePath);
                                    return resultMap;
                                } catch (IllegalArgumentException ex) {
                                    MCLog.codeLog(TAG, ex);
                                    return null;
                                } finally {
                                    try {
                                        retriever.release();
                                    } catch (Exception ex) {
                                        MCLog.codeLog(TAG, ex);
                                    }
                                }
                            }
                        })
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<IModuleMethodArgumentMap>() {
                            @Override
                            public void onCompleted() {
                                // The pending callback was taken before the lookup started, so
                                // nothing is left to clear.
                            }

                            // Exceptions thrown inside the mapping function arrive here and are
                            // reported with the same 3000 code as a null result.
                            @Override
                            public void onError(Throwable e) {
                                pickCallback.fail(3000, ErrorCodeMsg.getMsg(3000));
                            }

                            @Override
                            public void onNext(IModuleMethodArgumentMap iModuleMethodArgumentMap) {
                                // Null stands for any lookup that found no usable video; a full
                                // map is passed on unchanged as success.
                                if (iModuleMethodArgumentMap == null) {
                                    pickCallback.fail(3000, ErrorCodeMsg.getMsg(3000));
                                    return;
                                }
                                pickCallback.success(iModuleMethodArgumentMap);
                            }
                        });
            }
        });
    }

    /**
     * Called from the lookup right after the content resolver is created, so the stored pick token
     * is used for that one resolver only.
     */
    public void resetToken() {
        chooseVideoToken = null;
    }

}

/*
 * Routes image requests from invoke to handlers that choose, preview, inspect, save, compress,
 * rotate and upload images, and leaves clipImage and clipImageWithArea abstract for a subclass.
 * Each handler checks its argument map, reports bad input through ErrorCodeMsg, then asks the
 * context for API permissions and does its work inside the granted callback, answering through the
 * caller's IModuleResultCallback. Choosing an image takes two calls: chooseImage keeps the
 * callback, scene token and an optional camera file in fields and opens the picker, and
 * onActivityResult later reads those fields, copies each picked file to a temp path and returns
 * the copies. Uploads and pick results are built with RxJava on the io scheduler, and rotation
 * runs through MCThreadUtil, so those callbacks arrive off the calling thread.
 */
package com.meituan.doraemon.api.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.storage.file.MCFileOperate;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.api.upload.DarkWatermarkInfo;
import com.meituan.doraemon.api.upload.SingleImgUploadResult;
import com.meituan.doraemon.api.upload.UploadStatus;
import com.meituan.doraemon.api.utils.BitmapUtil;
import com.meituan.doraemon.api.utils.DataFormatChecker;
import com.meituan.doraemon.api.utils.FileUtils;
import com.sankuai.titans.widget.MediaWidget;
import com.sankuai.titans.widget.PickerBuilder;
import com.sankuai.titans.widget.PlayerBuilder;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import unnamed.DealRequest;
import unnamed.ImageConfig2;
import unnamed.ImageRequest4;
import unnamed.PhotoUploadUtils;
import unnamed.TagInfo;
import unnamed.VersionedEntry;

/**
 * 图片模块，包含选择、上传、裁剪、预览等能力。
 */
public abstract class MCImageBaseModule extends MCBaseModule {

    /**
     * Returned by getModuleName, and also used as the log tag when chooseImage's permission
     * request is denied.
     */
    public static final String MODULE_NAME = "MCImageModule";
    public static final String TAG = "MCImageBaseModule";
    /**
     * Argument key that rotateImage reads for the source image.
     */
    public static final String FILE_PATH = "filePath";

    public static final String CROP_POSITIONX = "x";
    public static final String CROP_POSITIONY = "y";
    public static final String CROP_WIDTH = "width";
    public static final String CROP_HEIGHT = "height";

    /**
     * Bounds used in two places: rotateImage passes them to decodeBitmapByPath, and
     * handleImageScale uses them to pick a sample size.
     */
    public static final int CHOOSE_IMAGE_MAX_WIDTH_LIMIT = 2048;
    public static final int CHOOSE_IMAGE_MAX_HEIGHT_LIMIT = 2048;
    /**
     * rotateImage saves its output at quality 100 and caps it at 5 * 1024 * 1024 = 5,242,880 bytes
     * through saveBitmapLimitSize.
     */
    public static final int DEFAULT_ROTATE_IMAGE_QUALITY = 100;
    public static final int DEFAULT_ROTATE_IMAGE_SIZE = 5 * 1024 * 1024;
    /**
     * chooseImage uses this picker limit when the caller gives no "count".
     */
    public static final int CHOOSE_IMAGE_DEFAULT_MAX_COUNT = 9;

    public static final int IMAGE_QUALITY = 85;
    /**
     * 1000 * 60 * 10 = 600,000 ms, or ten minutes, given to VersionedEntry with the parsed
     * expiretime for every upload request.
     */
    public static final long validLifeTime = 1000 * 60 * 10;
    /**
     * Callback of the pending chooseImage call. It is set before the permission request, so a
     * second chooseImage before the picker returns replaces the first caller. It is cleared on
     * denial, on a cancelled or failed picker result, when no camera file exists, and when
     * onActivityResult takes it for delivery.
     */
    public IModuleResultCallback mBridgeCallback;
    public IModuleResultCallback mCropImageCallback;
    /**
     * Created only when "camera" is the sole source. onActivityResult reads it when the picker
     * returns no Intent data, then sets it back to null.
     */
    public File mTakePhotoMediaFile;
    /**
     * Scene token from the last chooseImage. It goes to the picker and is needed again in
     * onActivityResult to resolve the returned files; resetChooseImageToken clears it once a
     * non-empty result is taken.
     */
    public String chooseImageSceneToken;

    public MCImageBaseModule(MCContext MCContext) {
        super(MCContext);
    }

    /**
     * 预览图片，需要Storage权限
     */
    private void previewImage(final IModuleMethodArgumentMap moduleMethodArgumentMap,
                              final IModuleResultCallback resultCallback) {

        // Both the map and the callback are required. Without a map there is no "urls" to preview.
        if (resultCallback == null || moduleMethodArgumentMap == null) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        // A "urls" value of any type other than Array counts as missing, so it gets the same
        // parameter error as an empty array.
        IModuleMethodArgumentArray urls = moduleMethodArgumentMap.hasKey("urls") && moduleMethodArgumentMap.getType("urls") == ModuleArgumentType.Array ? moduleMethodArgumentMap.getArray("urls") : null;
        if (urls == null || urls.size() == 0) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // A single non-string entry rejects the whole call, but empty strings are dropped without
        // error. Input ["a", "", "b"] becomes ["a", "b"], so positions in this list can differ
        // from the caller's.
        final ArrayList<String> uriStrList = new ArrayList<>(urls.size());
        for (int i = 0; i < urls.size(); i++) {
            if (urls.getType(i) == ModuleArgumentType.String) {
                String uriStr = urls.getString(i);
                if (!TextUtils.isEmpty(uriStr)) {
                    uriStrList.add(uriStr);
                }
            } else {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }

        // "current" may be absent, a string or null. Any other type is a parameter error, while
        // null or empty simply leaves the start position at 0.
        String current = null;
        if (moduleMethodArgumentMap.hasKey("current")) {
            ModuleArgumentType type = moduleMethodArgumentMap.getType("current");
            if (type == ModuleArgumentType.String || type == ModuleArgumentType.Null) {
                current = moduleMethodArgumentMap.getString("current");
            } else {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }

        // The start index is matched against the filtered list, and indexOf takes the first match.
        // With ["a", "b", "b"] and current "b" the preview opens at 1; a current value not in the
        // list falls back to 0.
        int position = 0;
        if (!TextUtils.isEmpty(current)) {
            int index = uriStrList.indexOf(current); //需要通过current和urls的对比确定startPosition
            if (index != -1) {
                position = index;
            }
        }
        final int finalPosition = position;

        String sceneToken = DataFormatChecker.getSceneToken(moduleMethodArgumentMap);
        // Success is reported before the viewer is launched, and startPreviewActivity does nothing
        // if no Activity is available. The caller therefore sees success even when no preview
        // appears.
        getMCContext().requestAPIPermissons("previewImage", new String[]{"Storage"}, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String func) {
                ErrorCodeMsg.defSuccessCallBack(resultCallback);
                startPreviewActivity(uriStrList, finalPosition);
            }

            @Override
            public void onDenied(int code, String func) {
                ErrorCodeMsg.errorPermissionCallback(code, resultCallback, func);
            }
        });
    }

    /**
     * 编辑图片，由子类实现
     */
    public abstract void clipImage(IModuleMethodArgumentMap moduleMethodArgumentMap, IModuleResultCallback resultCallback);

    /**
     * 选取图片，需要Camera和Storage权限
     */
    private void chooseImage(IModuleMethodArgumentMap moduleMethodArgumentMap, IModuleResultCallback resultCallback) {
        // Without a callback nothing can be reported, so the call is dropped silently. A null map
        // is allowed here, and every option then takes its default.
        if (resultCallback == null) {
            return;
        }
        // "count" must be a Number above zero. Zero, negative or non-numeric values are parameter
        // errors, and an absent key keeps the default of 9.
        int maxCount = CHOOSE_IMAGE_DEFAULT_MAX_COUNT;
        if (moduleMethodArgumentMap != null && moduleMethodArgumentMap.hasKey("count")) {
            if (moduleMethodArgumentMap.getType("count") == ModuleArgumentType.Number) {
                maxCount = moduleMethodArgumentMap.getInt("count");
                if (maxCount <= 0) {
                    ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                    return;
                }
            } else {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }

        final List<String> chosenAssetIDs = new ArrayList<>();
        // "selectedIdentifiers" may be an Array or null, and null is treated as an empty array.
        // The count check runs before empty strings are dropped, so with count 2 the input ["x",
        // "", "y"] is rejected even though only two usable identifiers remain.
        if (moduleMethodArgumentMap != null && moduleMethodArgumentMap.hasKey("selectedIdentifiers")) {
            ModuleArgumentType type = moduleMethodArgumentMap.getType("selectedIdentifiers");
            if (type == ModuleArgumentType.Array || type == ModuleArgumentType.Null) {
                IModuleMethodArgumentArray selectedIdentifiers = moduleMethodArgumentMap.getArray("selectedIdentifiers");
                if (selectedIdentifiers == null) {
                    selectedIdentifiers = getModuleArgumentFactory().createMethodArgumentArrayInstance();
                }
                if (maxCount < selectedIdentifiers.size()) {
                    ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                    return;
                }
                for (int i = 0; i < selectedIdentifiers.size(); i++) {
                    if (selectedIdentifiers.getType(i) == ModuleArgumentType.String) {
                        String identifier = selectedIdentifiers.getString(i);
                        if (!TextUtils.isEmpty(identifier)) {
                            chosenAssetIDs.add(identifier);
                        }
                    } else {
                        ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                        return;
                    }
                }
            } else {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }

        // When "sourceType" is absent both sources are offered. When it is null or an empty array
        // the list stays empty and the picker receives no sources. Only "album" and "camera" are
        // accepted; any other string or type rejects the call.
        final List<String> sourceType = new ArrayList<>();
        if (moduleMethodArgumentMap != null && moduleMethodArgumentMap.hasKey("sourceType")) {
            ModuleArgumentType type = moduleMethodArgumentMap.getType("sourceType");
            if (type == ModuleArgumentType.Array || type == ModuleArgumentType.Null) {
                IModuleMethodArgumentArray mSourceType = moduleMethodArgumentMap.getArray("sourceType");
                if (mSourceType != null && mSourceType.size() > 0) {
                    for (int i = 0; i < mSourceType.size(); i++) {
                        if (mSourceType.getType(i) == ModuleArgumentType.String) {
                            String type_temp = mSourceType.getString(i);
                            if ("album".equals(type_temp) || "camera".equals(type_temp)) {
                                sourceType.add(type_temp);
                            } else {
                                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                                return;
                            }
                        } else {
                            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                            return;
                        }
                    }
                }
            } else {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        } else {
            sourceType.add("album");
            sourceType.add("camera");
        }

        // The callback and token go into fields because the picker result arrives later through
        // onActivityResult, not through this call.
        mBridgeCallback = resultCallback;
        chooseImageSceneToken = DataFormatChecker.getSceneToken(moduleMethodArgumentMap);
        final int finalMaxCount = maxCount;
        // The picker needs both Camera and Storage permission, even when only one source is
        // requested.
        getMCContext().requestAPIPermissons("chooseImage", new String[]{"Camera", "Storage"}, chooseImageSceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String func) {
                Activity activity = getCurrentActivity();
                if (activity != null) {
                    PickerBuilder pickerBuilder = new PickerBuilder();
                    // Request code 61014 must match the check in onActivityResult, or the picked
                    // files are never delivered.
                    pickerBuilder.mediaType("image").accessToken(chooseImageSceneToken).source(sourceType.toArray(new String[sourceType.size()])).requestCode(61014).chosenAssetIDs(chosenAssetIDs).maxCount(finalMaxCount);
                    // Only a camera-only picker gets a file created in advance. onActivityResult
                    // falls back to this file when the returned Intent is null.
                    if (sourceType.size() == 1 && "camera".equals(sourceType.get(0))) {
                        mTakePhotoMediaFile = MediaWidget.getInstance().createImageFile();
                        if (mTakePhotoMediaFile == null) {
                            ErrorCodeMsg.runErrorCallBack(resultCallback);
                            return;
                        }
                        pickerBuilder.resultFile(mTakePhotoMediaFile);
                    }
                    MediaWidget.getInstance().openMediaPicker(activity, pickerBuilder);
                } else {
                    // With no current Activity the picker cannot open, so a context error goes to
                    // the callback.
                    ErrorCodeMsg.contextErrorCallBack(resultCallback);
                }
            }

            @Override
            public void onDenied(int code, String func) {
                // Denial answers through the stored field, not the local callback, and then clears
                // the field so a late picker result cannot call it again.
                if (mBridgeCallback != null) {
                    ErrorCodeMsg.errorPermissionCallback(code, mBridgeCallback, func);
                    mBridgeCallback = null;
                }
                MCLog.i(MODULE_NAME, "requestAPIPermissions denied");
            }
        });
    }

    /**
     * 上传图片，需要Storage权限
     */
    private void uploadImage(IModuleMethodArgumentMap moduleMethodArgumentMap, final IModuleResultCallback resultCallback) {
        // Without a callback the upload does nothing at all.
        if (resultCallback == null) {
            return;
        }
        if (moduleMethodArgumentMap == null) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        // The three required strings are checked together, so any one that fails checkParamsValid
        // ends the call with a single parameter error.
        boolean isParam3Valid = DataFormatChecker.checkParamsValid(moduleMethodArgumentMap, "expiretime", true, ModuleArgumentType.String, true, null)
                && DataFormatChecker.checkParamsValid(moduleMethodArgumentMap, "bucket", true, ModuleArgumentType.String, true, null)
                && DataFormatChecker.checkParamsValid(moduleMethodArgumentMap, "authorization", true, ModuleArgumentType.String, true, null);
        if (!isParam3Valid) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        final String sceneToken = DataFormatChecker.getSceneToken(moduleMethodArgumentMap);
        // "filePaths" must be a non-empty Array; any other type counts as missing.
        IModuleMethodArgumentArray filePaths = moduleMethodArgumentMap.hasKey("filePaths") && moduleMethodArgumentMap.getType("filePaths") == ModuleArgumentType.Array ? moduleMethodArgumentMap.getArray("filePaths") : null;
        if (filePaths == null || filePaths.size() == 0) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // ImageConfig2 is initialised with the context before any upload request is built.
        ImageConfig2.getInstance().init(getContext());

        final String[] filePathArray = new String[filePaths.size()];
        for (int i = 0; i < filePaths.size(); i++) {
            String filePath = filePaths.getString(i);
            if (filePath != null) {
                // 转换为绝对路径
                String absoluteFilePath = getMCContext().filePathTranslateToAbsoluteFilePath(filePath);
                if (TextUtils.isEmpty(absoluteFilePath)) {
                    ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                    return;
                }
                if (!absoluteFilePath.startsWith("file://")) {
                    absoluteFilePath = "file://" + absoluteFilePath;
                }
                filePathArray[i] = absoluteFilePath;
            } else {
                filePathArray[i] = "";
            }
        }

        // Each value falls back to "" when missing, non-string or empty.
        final String bucket = getStringFromRNMap(moduleMethodArgumentMap, "bucket", "");
        final String authorization = getStringFromRNMap(moduleMethodArgumentMap, "authorization", "");
        final String expiretimeStr = getStringFromRNMap(moduleMethodArgumentMap, "expiretime", "");

        // The watermark is optional. If the key is present it must hold a non-null map, so an
        // explicit null is rejected, and the fields read from it must pass isValid. Missing
        // "type", "markId" or "markText" keys become "" before that check.
        final DarkWatermarkInfo darkWatermarkInfo = new DarkWatermarkInfo();
        if (moduleMethodArgumentMap.hasKey("darkWatermarkInfo")) {
            ModuleArgumentType watermarkInfoType = moduleMethodArgumentMap.getType("darkWatermarkInfo");
            if ((watermarkInfoType != ModuleArgumentType.Map && watermarkInfoType != ModuleArgumentType.Null)
                    || moduleMethodArgumentMap.getMap("darkWatermarkInfo") == null) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
            // 设置文件水印配置
            IModuleMethodArgumentMap watermarkInfoMap = moduleMethodArgumentMap.getMap("darkWatermarkInfo");
            String markType = watermarkInfoMap.hasKey("type") ? watermarkInfoMap.getString("type") : "";
            String markId = watermarkInfoMap.hasKey("markId") ? watermarkInfoMap.getString("markId") : "";
            String text = watermarkInfoMap.hasKey("markText") ? watermarkInfoMap.getString("markText") : "";

            darkWatermarkInfo.setType(markType).setMarkId(markId).setText(text);
            if (!darkWatermarkInfo.isValid()) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }

        // A non-numeric expiretime does not reject the call. The failure is logged, and the token
        // is built with an expiry of 0.
        long expireTime = 0;
        try {
            expireTime = Long.parseLong(expiretimeStr);
        } catch (NumberFormatException e) {
            MCLog.codeLog(getModuleName(), new Throwable("uploadImage expiretimeStr :" + expiretimeStr));
        }

        // One token object is shared by every file's request.
        final VersionedEntry uploadToken = new VersionedEntry(authorization, expireTime, validLifeTime);
        // These lists are filled only in onNext, which RxJava calls one item at a time, and read
        // only in onCompleted.
        final List<String> successUrlList = new ArrayList<>();
        final List<String> failPathList = new ArrayList<>();
        final List<SingleImgUploadResult> uploadResultList = new ArrayList<>();

        final Observer<SingleImgUploadResult> observer = new Observer<SingleImgUploadResult>() {
            @Override
            public void onCompleted() {
                // The status compares counts with the input length. With 3 files, 2 successes and
                // 1 failure give PARTIAL_SUCCESS. A result whose status is neither SUCCESS nor
                // FAIL counts toward neither list, so it also pushes the outcome toward
                // PARTIAL_SUCCESS.
                UploadStatus uploadStatus;
                if (successUrlList.size() == filePathArray.length) {
                    uploadStatus = UploadStatus.ALL_SUCCESS;
                } else if (failPathList.size() == filePathArray.length) {
                    uploadStatus = UploadStatus.ALL_FAIL;
                } else {
                    uploadStatus = UploadStatus.PARTIAL_SUCCESS;
                }
                // The map holds "status", "successUrls", "failPaths" and "uploadResults".
                // uploadResults holds one entry per emitted item, in input order.
                IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                resultMap.putInt("status", uploadStatus.getCode());
                resultMap.putArray("successUrls", strListToRNArray(successUrlList));
                resultMap.putArray("failPaths", strListToRNArray(failPathList));
                resultMap.putArray("uploadResults", uploadResultListToRNList(uploadResultList));
                resultCallback.success(resultMap);
            }

            @Override
            public void onError(Throwable e) {
                // An exception thrown in the map step ends the stream. Results gathered so far are
                // dropped, and the caller gets only a context error.
                MCLog.codeLog(getModuleName(), e);
                ErrorCodeMsg.contextErrorCallBack(resultCallback);
            }

            @Override
            public void onNext(SingleImgUploadResult singleImgUploadResult) {
                // The success URL stored here is imageRequest4.key, set in the map step, not the
                // url that onUploadSucceed receives.
                if (singleImgUploadResult.status == SingleImgUploadResult.Status.SUCCESS) {
                    successUrlList.add(singleImgUploadResult.successUrl);
                } else if (singleImgUploadResult.status == SingleImgUploadResult.Status.FAIL) {
                    failPathList.add(singleImgUploadResult.filePath);
                }
                uploadResultList.add(singleImgUploadResult);
            }
        };
        getMCContext().requestAPIPermissons("uploadImage", new String[]{"Storage"}, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String func) {
                // Files are uploaded one after another in input order on an io thread. The status
                // is read in onNext right after map returns, so it reflects only the TagInfo
                // callbacks fired before uploadFile returned.
                Observable.from(filePathArray)
                        .map(new Func1<String, SingleImgUploadResult>() {
                            @Override
                            public SingleImgUploadResult call(final String filePath) {
                                final SingleImgUploadResult singleImgUploadResult = new SingleImgUploadResult();
                                singleImgUploadResult.filePath = filePath;

                                DealRequest.DealRequestBuilder dealRequestBuilder = new DealRequest.DealRequestBuilder(bucket, sceneToken);
                                // The paging settings are added only for a valid watermark. A
                                // DarkWatermarkInfo left at its defaults when the key was absent
                                // goes through the same check.
                                if (darkWatermarkInfo.isValid()) {
                                    //传入暗水印的配置信息
                                    dealRequestBuilder.withPaging(darkWatermarkInfo.getType(), darkWatermarkInfo.getMode(), darkWatermarkInfo.getWatermarkResource());
                                }
                                DealRequest dealRequest = dealRequestBuilder.withConfig(uploadToken).withTagInfo(new TagInfo() {
                                    @Override
                                    public void onUploadProgress(long uploadedSizeInByte, long totalSizeInByte) {
                                    }

                                    @Override
                                    public void onUploadSucceed(String url) {
                                        // Only the status is recorded on success; the url
                                        // parameter is not kept.
                                        singleImgUploadResult.status = SingleImgUploadResult.Status.SUCCESS;
                                    }

                                    @Override
                                    public void onUploadFailed(int errorCode, String msg) {
                                        // Failure marks the result and logs the file, bucket,
                                        // expiry and error. The item is still emitted, so
                                        // onCompleted counts it under failPaths.
                                        singleImgUploadResult.status = SingleImgUploadResult.Status.FAIL;
                                        String uploadImageError = "filePath = " + filePath +
                                                "bucket = " + bucket +
                                                "expiretime = " + expiretimeStr +
                                                "errorCode = " + errorCode +
                                                "errorMsg = " + msg;
                                        MCLog.codeLog(getModuleName(), "upload image fail: " + uploadImageError);
                                    }
                                }).setDeprecatedFlag(true).build();

                                ImageRequest4 imageRequest4 = PhotoUploadUtils.uploadFile(BitmapUtil.getPathFromUri(getContext(), Uri.parse(filePath), sceneToken), dealRequest);
                                singleImgUploadResult.successUrl = imageRequest4.key;
                                singleImgUploadResult.watermarkUrl = imageRequest4.localPath;
                                return singleImgUploadResult;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .subscribe(observer);
            }

            @Override
            public void onDenied(int code, String func) {
                ErrorCodeMsg.errorPermissionCallback(code, resultCallback, func);
            }
        });
    }

    /**
     * 获取图片信息
     */
    private void getImageInfo(IModuleMethodArgumentMap moduleMethodArgumentMap, IModuleResultCallback resultCallback) {
        // As in the other handlers, a missing callback ends the call and a missing map is a
        // parameter error.
        if (resultCallback == null) {
            return;
        }
        if (moduleMethodArgumentMap == null) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        // "src" must be a non-empty String.
        String filePath = moduleMethodArgumentMap.hasKey("src") && moduleMethodArgumentMap.getType("src") == ModuleArgumentType.String ? moduleMethodArgumentMap.getString("src") : null;
        if (TextUtils.isEmpty(filePath)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        final String sceneToken = DataFormatChecker.getSceneToken(moduleMethodArgumentMap);
        final String finalFilePath = filePath;
        // Unlike the other handlers, this one asks only for "Storage.read".
        getMCContext().requestAPIPermissons("getImageInfo", new String[]{"Storage.read"}, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String func) {
                final String filePath = finalFilePath;
                // 检查文件是否存在
                if (FileUtils.isFileExist(getContext(), filePath, sceneToken)) {

                    Context context = getContext();
                    Uri originUri = BitmapUtil.getFileUri(context, Uri.parse(filePath), sceneToken);

                    // Width, height and MIME type are read from the returned options' outWidth,
                    // outHeight and outMimeType.
                    BitmapFactory.Options boundOption = BitmapUtil.getBoundOptionByUri(getContext(), originUri, sceneToken);
                    IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                    String pathWithoutScheme = filePath;
                    if (filePath.startsWith("file://")) {
                        pathWithoutScheme = filePath.substring("file://".length());
                    }
                    // The MIME type is reduced to its subtype: "image/png" becomes "png", and a
                    // null type becomes "".
                    String imgFormat = boundOption.outMimeType != null ? boundOption.outMimeType.replace("image/", "") : "";

                    resultMap.putInt("width", boundOption.outWidth);
                    resultMap.putInt("height", boundOption.outHeight);
                    resultMap.putString("path", filePath);
                    resultMap.putString("orientation", BitmapUtil.getImageOrientationDesc(filePath));
                    resultMap.putString("type", imgFormat);
                    resultMap.putInt("size", MCFileOperate.getFileSize(pathWithoutScheme).getSize());
                    resultCallback.success(resultMap);
                } else {
                    ErrorCodeMsg.errorCallBack(4100, resultCallback);
                }
            }

            @Override
            public void onDenied(int code, String func) {
                ErrorCodeMsg.errorPermissionCallback(code, resultCallback, func);
            }
        });
    }

    /**
     * 保存图片到相册，需要Storage权限
     */
    public void saveImageToPhotosAlbum(IModuleMethodArgumentMap moduleMethodArgumentMap, final IModuleResultCallback resultCallback) {
        // Unlike its sibling handlers, this public method does not return early on a null
        // callback. Its denial branch checks for null instead.
        if (moduleMethodArgumentMap == null) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        // "filePath" must be a non-empty String.
        String filePath = moduleMethodArgumentMap.hasKey("filePath") && moduleMethodArgumentMap.getType("filePath") == ModuleArgumentType.String ? moduleMethodArgumentMap.getString("filePath") : null;
        if (TextUtils.isEmpty(filePath)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        final String sceneToken = DataFormatChecker.getSceneToken(moduleMethodArgumentMap);
        final String finalFilePath = filePath;
        getMCContext().requestAPIPermissons("saveImageToPhotosAlbum", new String[]{"Storage"}, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String func) {
                try {
                    // The current time in milliseconds is used as both the title and the
                    // description of the MediaStore entry.
                    String id = String.valueOf(System.currentTimeMillis());
                    final Context context = getContext();
                    // A missing file gives error 4100. Otherwise the file is announced to the
                    // media scanner first and then inserted into the image store.
                    if (FileUtils.isFileExist(context, finalFilePath, sceneToken)) {
                        String imgPath = BitmapUtil.getPathFromUri(context, Uri.parse(finalFilePath), sceneToken);
                        // Notify the media scanner
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgPath))));
                        // Insert into media store
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), imgPath, id, id);
                        ErrorCodeMsg.defSuccessCallBack(resultCallback);
                    } else {
                        ErrorCodeMsg.errorCallBack(4100, resultCallback);
                    }
                } catch (FileNotFoundException | IllegalArgumentException e) {
                    MCLog.codeLog(getModuleName(), e);
                    ErrorCodeMsg.errorCallBack(7004, resultCallback);
                }
            }

            @Override
            public void onDenied(int code, String func) {
                if (resultCallback != null) {
                    ErrorCodeMsg.errorPermissionCallback(code, resultCallback, func);
                }
            }
        });
    }

    /**
     * 压缩图片接口
     */
    private void compressImage(IModuleMethodArgumentMap moduleMethodArgumentMap, final IModuleResultCallback resultCallback) {
        // Without a callback nothing happens, and a missing map is a parameter error.
        if (resultCallback == null) {
            return;
        }
        if (moduleMethodArgumentMap == null) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        String filePath = moduleMethodArgumentMap.hasKey("src") && moduleMethodArgumentMap.getType("src") == ModuleArgumentType.String ? moduleMethodArgumentMap.getString("src") : null;
        if (TextUtils.isEmpty(filePath)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // Quality defaults to 80. If given, it must be a Number within 0 to 100 inclusive, so 100
        // is accepted and 101 or -1 is rejected.
        int quality = 80;
        if (moduleMethodArgumentMap.hasKey("quality")) {
            if (moduleMethodArgumentMap.getType("quality") == ModuleArgumentType.Number) {
                quality = moduleMethodArgumentMap.getInt("quality");
            } else {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }
        if (quality < 0 || quality > 100) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        final int finalQuality = quality;
        final String sceneToken = DataFormatChecker.getSceneToken(moduleMethodArgumentMap);
        final String finalFilePath = filePath;
        getMCContext().requestAPIPermissons("compressImage", new String[]{"Storage"}, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String func) {
                final String filePath = finalFilePath;
                if (FileUtils.isFileExist(getContext(), filePath, sceneToken)) {
                    // The output goes to the context's temp path. When that is empty it falls back
                    // to a "photo" folder in the cache directory.
                    String dst = getMCContext().getTempFilePath(null);
                    if (TextUtils.isEmpty(dst)) {
                        dst = BitmapUtil.getCacheDirectory(getContext()) + File.separator + "photo";
                    }

                    // BitmapUtil.compressImage returns the written path, or null on failure, which
                    // becomes error 7006.
                    String retPath = BitmapUtil.compressImage(getContext(), filePath, finalQuality, dst, sceneToken);

                    if (retPath != null) {
                        IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                        resultMap.putString("tempFilePath", retPath);
                        resultCallback.success(resultMap);
                    } else {
                        resultCallback.fail(7006, ErrorCodeMsg.getMsg(7006));
                    }
                } else {
                    ErrorCodeMsg.errorCallBack(4100, resultCallback);
                }
            }

            @Override
            public void onDenied(int code, String func) {
                ErrorCodeMsg.errorPermissionCallback(code, resultCallback, func);
            }
        });
    }

    /**
     * 旋转图片接口
     */
    private void rotateImage(IModuleMethodArgumentMap moduleMethodArgumentMap, final IModuleResultCallback resultCallback) {
        if (resultCallback == null) {
            return;
        }
        if (moduleMethodArgumentMap == null) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        // "degrees" must be a Number and "filePath" a String, and both are required.
        boolean paramsValid = DataFormatChecker.checkParamsValid(moduleMethodArgumentMap, "degrees", true, ModuleArgumentType.Number, true, null)
                && DataFormatChecker.checkParamsValid(moduleMethodArgumentMap, FILE_PATH, true, ModuleArgumentType.String, true, null);
        if (!paramsValid) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        final String filePath = moduleMethodArgumentMap.getString(FILE_PATH);
        // Degrees are read as a double and truncated toward zero: 90.7 becomes 90 and -45.9
        // becomes -45.
        final int degrees = (int) moduleMethodArgumentMap.getDouble("degrees");
        final String sceneToken = DataFormatChecker.getSceneToken(moduleMethodArgumentMap);
        getMCContext().requestAPIPermissons("rotateImage", new String[]{"Storage"}, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String func) {
                if (FileUtils.isFileExist(getContext(), filePath, sceneToken)) {
                    // Java's % keeps the sign, so 0, 360, -360 and -720 all take this branch. The
                    // caller then gets back its own path with no decode or copy.
                    if (degrees % 360 == 0) {
                        IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                        resultMap.putString("tempFilePath", filePath);
                        resultCallback.success(resultMap);
                        return;
                    }

                    // Decoding, rotating and saving run on a worker thread, so the success or
                    // failure callbacks come from that thread.
                    MCThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Uri uri = BitmapUtil.getFileUri(getContext(), Uri.parse(filePath), sceneToken);
                                // The image is decoded within the 2048 by 2048 limits. A null
                                // result means it could not be decoded and is reported as error
                                // 3300.
                                Bitmap vBitmap = BitmapUtil.decodeBitmapByPath(uri.getPath(), CHOOSE_IMAGE_MAX_WIDTH_LIMIT, CHOOSE_IMAGE_MAX_HEIGHT_LIMIT);
                                MCLog.i(TAG, "onGranted: " + vBitmap + " uri: " + uri);
                                if (vBitmap == null) {
                                    resultCallback.fail(3300, ErrorCodeMsg.getMsg(3300));
                                    return;
                                }

                                Bitmap rotateBitmap = BitmapUtil.rotateBitmap(vBitmap, degrees);
                                // The rotated copy is written to the cache "photo" folder at
                                // quality 100 with the 5 MB cap. A null Uri from saving is also
                                // reported as error 3300.
                                Uri filePathUri = BitmapUtil.saveBitmapLimitSize(rotateBitmap, BitmapUtil.getCacheDirectory(getContext()) + File.separator + "photo", DEFAULT_ROTATE_IMAGE_QUALITY, DEFAULT_ROTATE_IMAGE_SIZE);
                                // Both bitmaps are recycled once saving is done, whether or not it
                                // succeeded.
                                vBitmap.recycle();
                                rotateBitmap.recycle();

                                if (filePathUri != null) {
                                    IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                                    resultMap.putString("tempFilePath", filePathUri.toString());
                                    resultCallback.success(resultMap);
                                } else {
                                    resultCallback.fail(3300, ErrorCodeMsg.getMsg(3300));
                                }

                            } catch (Throwable th) {
                                // Any Throwable in the worker, including decode errors, is logged
                                // and reported as 3300 so the caller always gets an answer.
                                MCLog.codeLog(TAG, th);
                                resultCallback.fail(3300, ErrorCodeMsg.getMsg(3300));
                            }
                        }
                    });
                } else {
                    // The file-existence check runs on the permission callback's thread before any
                    // work is queued.
                    ErrorCodeMsg.errorCallBack(4100, resultCallback);
                }
            }

            @Override
            public void onDenied(int code, String func) {
                ErrorCodeMsg.errorPermissionCallback(code, resultCallback, func);
            }
        });
    }

    @Override
    @NonNull
    public String getModuleName() {
        return MODULE_NAME;
    }

    /**
     * Maps each bridge method key to its handler. clipImage and clipImageWithArea go to the
     * subclass, and an unknown key is reported through notExistFunctionCallBack and logged.
     */
    @Override
    public void invoke(@NonNull String methodKey, IModuleMethodArgumentMap moduleMethodArgumentMap, IModuleResultCallback resultCallback) {
        switch (methodKey) {
            case "chooseImage":
                chooseImage(moduleMethodArgumentMap, resultCallback);
                break;
            case "clipImage":
                clipImage(moduleMethodArgumentMap, resultCallback);
                break;
            case "clipImageWithArea":
                clipImageWithArea(moduleMethodArgumentMap, resultCallback);
                break;
            case "previewImage":
                previewImage(moduleMethodArgumentMap, resultCallback);
                break;
            case "getImageInfo":
                getImageInfo(moduleMethodArgumentMap, resultCallback);
                break;
            case "saveImageToPhotosAlbum":
                saveImageToPhotosAlbum(moduleMethodArgumentMap, resultCallback);
                break;
            case "uploadImage":
                uploadImage(moduleMethodArgumentMap, resultCallback);
                break;
            case "compressImage":
                compressImage(moduleMethodArgumentMap, resultCallback);
                break;
            case "rotateImage":
                rotateImage(moduleMethodArgumentMap, resultCallback);
                break;
            default:
                ErrorCodeMsg.notExistFunctionCallBack(methodKey, resultCallback);
                MCLog.codeLog(getModuleName(), "MethodKey:" + methodKey);
                break;
        }
    }

    /**
     * Handles only request code 61014, the code chooseImage gives the picker; other codes fall
     * through untouched. A non-OK result code fails the pending choose with error 3000.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 61014) {
            if (resultCode == Activity.RESULT_OK) {
                // If no choose is pending, for example after a denial cleared the field, the
                // result is ignored.
                if (mBridgeCallback == null) {
                    return;
                }
                // MediaWidget parses the result with the stored token before the Intent is checked
                // for null.
                Bundle data2 = MediaWidget.onActivityResult(activity, requestCode, resultCode, data, chooseImageSceneToken);
                List<String> identifierlst = null;
                // A null Intent is treated as a camera capture. It succeeds only if the file made
                // in chooseImage exists; otherwise error 3000 is reported and the pending callback
                // is cleared.
                if (data == null) {
                    if (mTakePhotoMediaFile == null || !mTakePhotoMediaFile.exists()) {
                        mBridgeCallback.fail(3000, ErrorCodeMsg.getMsg(3000));
                        mBridgeCallback = null;
                        return;
                    }
                    identifierlst = new ArrayList<>();
                    // The camera file's absolute path stands in as the single picked identifier,
                    // and the field is cleared so a later result cannot reuse it.
                    identifierlst.add(mTakePhotoMediaFile.getAbsolutePath());
                    mTakePhotoMediaFile = null;
                } else if (data2 != null) {
                    // The picker's selection is read from the "SELECTED_PHOTOS" list in the parsed
                    // Bundle.
                    identifierlst = data2.getStringArrayList("SELECTED_PHOTOS");
                }
                if (identifierlst != null && !identifierlst.isEmpty()) {
                    // The callback and token are copied into locals and the fields are cleared
                    // before the background work starts. A later chooseImage can then set new
                    // fields without changing where these results go.
                    final IModuleResultCallback pickCallback = mBridgeCallback;
                    final String pickSceneToken = chooseImageSceneToken;
                    mBridgeCallback = null;
                    resetChooseImageToken();
                    // result map producer
                    Observable.from(identifierlst)
                            .map(new Func1<String, IModuleMethodArgumentMap>() {
                                @Override
                                public IModuleMethodArgumentMap call(String s) {
                                    // Each identifier is resolved to a file Uri with the token
                                    // captured for this pick; an empty identifier yields null.
                                    if (!TextUtils.isEmpty(s)) {
                                        Uri uri = Uri.parse(s);
                                        uri = BitmapUtil.getFileUri(getContext(), uri, pickSceneToken);
                                        String filePath = uri.getPath();
                                        // Each copy is named from the current millisecond and a
                                        // random suffix under the temp directory, or under
                                        // cache/photo/ when the context gives no temp path.
                                        String fileName = "photo_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg";
                                        String filePath2 = getMCContext().getTempFilePath(fileName);
                                        if (TextUtils.isEmpty(filePath2)) {
                                            filePath2 = BitmapUtil.getCacheDirectory(getContext()) + File.separator + "photo" + File.separator + fileName;
                                        }

                                        // A copy succeeds only if creating the parent folder does
                                        // not return FAILURE, the copy returns SUCCESS, and a
                                        // regular file exists afterwards. Otherwise null is
                                        // returned and the entry is dropped later.
                                        if (MCFileOperate.mkdir(new File(filePath2).getParent(), true) != MCFileOperate.MkDirReturnType.FAILURE
                                                && MCFileOperate.copyFile(filePath, filePath2) == MCFileOperate.CopyFileReturnType.SUCCESS) {
                                            File file = new File(filePath2);
                                            if (file.exists() && file.isFile()) {
                                                // The length is cast to int for the "size" field.
                                                int fileSize = (int) file.length();
                                                IModuleMethodArgumentMap newMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                                                newMap.putString("path", "file://" + filePath2);
                                                newMap.putString("identifier", s);
                                                newMap.putInt("size", fileSize);
                                                return newMap;
                                            }
                                        }
                                    }
                                    return null;
                                }
                            })
                            .filter(new Func1<IModuleMethodArgumentMap, Boolean>() {
                                @Override
                                public Boolean call(IModuleMethodArgumentMap map) {
                                    return map != null;
                                }
                            })
                            .map(new Func1<IModuleMethodArgumentMap, List<IModuleMethodArgumentMap>>() {
                                @Override
                                public List<IModuleMethodArgumentMap> call(IModuleMethodArgumentMap map) {
                                    List<IModuleMethodArgumentMap> list = new ArrayList<>();
                                    list.add(map);
                                    return list;
                                }
                            })
                            .reduce(new Func2<List<IModuleMethodArgumentMap>, List<IModuleMethodArgumentMap>, List<IModuleMethodArgumentMap>>() {
                                @Override
                                public List<IModuleMethodArgumentMap> call(List<IModuleMethodArgumentMap> map1, List<IModuleMethodArgumentMap> map2) {
                                    map1.addAll(map2);
                                    return map1;
                                }

                            })
                            .map(new Func1<List<IModuleMethodArgumentMap>, IModuleMethodArgumentArray>() {
                                @Override
                                public IModuleMethodArgumentArray call(List<IModuleMethodArgumentMap> maps) {
                                    IModuleMethodArgumentArray array = getModuleArgumentFactory().createMethodArgumentArrayInstance();

                                    for (IModuleMethodArgumentMap map : maps) {
                                        array.pushMap(map);
                                    }

                                    return array;
                                }
                            })
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber<IModuleMethodArgumentArray>() {
                                @Override
                                public void onCompleted() {
                                    // The pending callback and token were taken before the
                                    // background work started, so nothing is left to clear.
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any failure in the chain is reported to the captured
                                    // callback as error 3000.
                                    ErrorCodeMsg.errorCallBack(3000, pickCallback);
                                }

                                @Override
                                public void onNext(IModuleMethodArgumentArray array) {
                                    IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                                    // On success one map with "tempFiles" is sent, holding the
                                    // array built above.
                                    resultMap.putArray("tempFiles", array);
                                    pickCallback.success(resultMap);
                                }
                            });
                } else {
                    // An empty or missing selection still answers with success and an empty
                    // "tempFiles" array.
                    IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                    IModuleMethodArgumentArray emptyTempFileArray = getModuleArgumentFactory().createMethodArgumentArrayInstance();
                    resultMap.putArray("tempFiles", emptyTempFileArray);
                    mBridgeCallback.success(resultMap);
                }
            } else {
                // A cancelled or failed picker result gives error 3000 and clears the pending
                // callback.
                if (mBridgeCallback != null) {
                    mBridgeCallback.fail(3000, ErrorCodeMsg.getMsg(3000));
                    mBridgeCallback = null;
                }
            }
        }
    }


    /**
     * Closes the given resource, doing nothing for null and ignoring any Throwable that close
     * throws.
     */
    private static void closeSilently(@Nullable Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Implemented by a subclass and reached through invoke under the "clipImageWithArea" key.
     */
    public abstract void clipImageWithArea(IModuleMethodArgumentMap moduleMethodArgumentMap, IModuleResultCallback resultCallback);

    /**
     * Opens the media player at the given index with the indicator and exit animation on. When
     * there is no current Activity it does nothing and reports nothing.
     */
    private void startPreviewActivity(ArrayList<String> urls, int position) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            PlayerBuilder builder = new PlayerBuilder();
            builder.assets(urls).firstAssetIndex(position).showIndicate(true).showExitAnimate(true);
            MediaWidget.getInstance().openMediaPlayer(activity, builder);
        }
    }

    /**
     * Cleared once a pick's results are taken, so a later picker result cannot reuse the old
     * token.
     */
    private void resetChooseImageToken() {
        chooseImageSceneToken = null;
    }

    /**
     * 按最大宽高限制对图片采样缩放后保存。
     */
    private static Uri handleImageScale(Uri uri, String cacheDirectory, int desiredQuality) {
        // Reads the image bounds first, then decodes with a sample size from the larger rounded
        // ratio. A 4096 by 4096 image gives ratios 2 and 2, so it decodes at 2048 by 2048. RGB_565
        // stores no alpha and uses half the memory of ARGB_8888. Any Throwable is logged and gives
        // null.
        try {
            String filePath = uri.getPath();
            BitmapFactory.Options boundOption = new BitmapFactory.Options();
            boundOption.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, boundOption);
            int heightRatio = 1;
            int widthRatio = 1;
            if (boundOption.outHeight > CHOOSE_IMAGE_MAX_HEIGHT_LIMIT) {
                // Calculate ratios of height and width to requested height and width
                heightRatio = Math.round((float) boundOption.outHeight / (float) CHOOSE_IMAGE_MAX_HEIGHT_LIMIT);
                boundOption.outHeight = CHOOSE_IMAGE_MAX_HEIGHT_LIMIT;
            }
            if (boundOption.outWidth > CHOOSE_IMAGE_MAX_WIDTH_LIMIT) {
                widthRatio = Math.round((float) boundOption.outWidth / (float) CHOOSE_IMAGE_MAX_WIDTH_LIMIT);
                boundOption.outWidth = CHOOSE_IMAGE_MAX_WIDTH_LIMIT;
            }
            // Choose the larger ratio as inSampleSize value so that both
            // dimensions stay within the limits.
            boundOption.inJustDecodeBounds = false;
            boundOption.inPreferredConfig = Bitmap.Config.RGB_565;
            boundOption.inSampleSize = Math.max(heightRatio, widthRatio);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, boundOption);
            return BitmapUtil.saveBitmap(bitmap, cacheDirectory, desiredQuality);
        } catch (Throwable e) {
            MCLog.codeLog(TAG, e);
            return null;
        }
    }

    /**
     * Returns the default for a null map, an empty key, a missing key, a non-String value or an
     * empty string. With {"bucket": ""}, asking for "bucket" with default "x" returns "x".
     */
    public static String getStringFromRNMap(IModuleMethodArgumentMap map, String key, String defaultValue) {
        String string = null;

        if (map == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        if (map.hasKey(key) && map.getType(key) == ModuleArgumentType.String) {
            string = map.getString(key);
        }

        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        } else {
            return string;
        }

    }

    /**
     * Copies the strings in order into a new bridge array. A null list yields null, not an empty
     * array.
     */
    public IModuleMethodArgumentArray strListToRNArray(List<String> list) {
        if (list == null) {
            return null;
        }

        IModuleMethodArgumentArray rnArray = getModuleArgumentFactory().createMethodArgumentArrayInstance();
        for (String item : list) {
            rnArray.pushString(item);
        }

        return rnArray;
    }

    /**
     * Turns each upload result into a map of filePath, successUrl and watermarkUrl, in list order,
     * without the status. A null entry becomes a null slot, and a null list yields null.
     */
    public IModuleMethodArgumentArray uploadResultListToRNList(List<SingleImgUploadResult> list) {
        if (list == null) {
            return null;
        }

        IModuleMethodArgumentArray rnArray = getModuleArgumentFactory().createMethodArgumentArrayInstance();
        for (SingleImgUploadResult singleImgUploadResult : list) {
            if (singleImgUploadResult == null) {
                rnArray.pushNull();
                continue;
            }
            IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
            map.putString("filePath", singleImgUploadResult.filePath);
            map.putString("successUrl", singleImgUploadResult.successUrl);
            map.putString("watermarkUrl", singleImgUploadResult.watermarkUrl);
            rnArray.pushMap(map);
        }

        return rnArray;
    }
}

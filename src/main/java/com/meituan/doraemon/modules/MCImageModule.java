/*
 * Bridges script calls for picking, uploading, cropping, previewing and saving images onto Android
 * activities and an upload service. invoke routes each method key to a private handler. Picking
 * and cropping start other activities and finish later in onActivityResult, which answers through
 * a callback stored in a field when the request began: mBridgeCallback for picking and
 * mCropImageCallback for cropping. Because each kind of request keeps only one stored callback, a
 * second request of the same kind made before the first returns replaces the earlier callback.
 * Uploads run each path through an RxJava chain and report one combined status, while preview and
 * save answer at once.
 */
package com.meituan.doraemon.modules;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.imagemanager.utils.uploadphoto.MTUploadPhotoService;
import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.component.imagepicker.model.ImageItem;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;
import com.meituan.doraemon.component.imagepicker.model.SelectImageResult;
import com.meituan.doraemon.component.imagepicker.utils.BitmapUtil;
import com.meituan.doraemon.component.imagepicker.views.ImageCropActivity;
import com.meituan.doraemon.component.imagepicker.views.ImagePreviewActivity;
import com.meituan.doraemon.image.ImageSourceType;
import com.meituan.doraemon.image.SelectImageAdapter;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.doraemon.upload.UploadRes;
import com.meituan.doraemon.api.upload.UploadStatus;
import com.meituan.doraemon.utils.RNDataUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageConfig2;
import unnamed.TagInfo;
import unnamed.VersionedEntry;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class MCImageModule extends MCBaseModule {
    private static final String MODULE_NAME = "MCImageModule";
    /**
     * Passed unchanged as the third argument of every VersionedEntry upload token built in
     * uploadImage.
     */
    private static final long validLifeTime = 600000;

    /**
     * Set by clipImage only after its file path check passes, and read in onActivityResult for
     * request code 1001.
     */
    private IModuleResultCallback mCropImageCallback;

    /**
     * Zero until configImageParams first runs, then fixed at 1.5 times the screen height of the
     * current activity at that moment and reused by later picks.
     */
    private int limitSize;

    public MCImageModule(MCContext mcContext) {
        super(mcContext);
    }

    /**
     * 按方法名分发JS调用到对应的图片方法
     */
    @Override
    public void invoke(@NonNull String methodKey, IModuleMethodArgumentMap argumentMap, IModuleResultCallback moduleResultCallback) {
        // Unknown keys fail with code 1001 when a callback exists, and the key is logged even when
        // no callback was given.
        switch (methodKey) {
            case "chooseImage":
                chooseImage(argumentMap, moduleResultCallback);
                break;
            case "uploadImage":
                uploadImage(argumentMap, moduleResultCallback);
                break;
            case "clipImage":
                clipImage(argumentMap, moduleResultCallback);
                break;
            case "previewImage":
                previewImage(argumentMap, moduleResultCallback);
                break;
            case "saveImageToPhotosAlbum":
                saveImageToPhotosAlbum(argumentMap, moduleResultCallback);
                break;
            default:
                if (moduleResultCallback != null) {
                    moduleResultCallback.fail(1001,ErrorCodeMsg.getMsg(1001));
                }
                MCLog.codeLog(getModuleName(), "MethodKey:" + methodKey);
                break;
        }

    }



/*
*系统相册
* */

    private void saveImageToPhotosAlbum(IModuleMethodArgumentMap argumentMap, IModuleResultCallback moduleResultCallback) {
        // Without a callback nothing can be reported, so the call returns with no work done.
        if(moduleResultCallback == null){
            return;
        }
        if (argumentMap == null) {
            moduleResultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }
        String path = null;
        if(argumentMap.hasKey("filePath")) {
            path = argumentMap.getString("filePath");
        }

        // Covers both an absent key and an empty string, which fail with the same 1003 code as a
        // null map.
        if(TextUtils.isEmpty(path)){
            moduleResultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        try {
            // The current time in milliseconds serves as both the title and the description of the
            // inserted image.
            String name = String.valueOf(System.currentTimeMillis());
            Uri uri = Uri.parse(path);
            // The given string is parsed as a Uri and handed to BitmapUtil.getPathFromUri, whose
            // result is used for both the scan broadcast and the MediaStore insert.
            String path1 = BitmapUtil.getPathFromUri(getContext(), uri);
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path1)));
            getContext().sendBroadcast(scannerIntent);
            // insertImage throws FileNotFoundException when the file cannot be opened, which lands
            // in the catch below as code 7004 after the scan broadcast has already been sent.
            MediaStore.Images.Media.insertImage(getContext().getContentResolver(), path1, name, name);
            moduleResultCallback.success(null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            moduleResultCallback.fail(7004, ErrorCodeMsg.getMsg(7004));
        }
    }


/*
*  image chooser
* */
    private IModuleResultCallback mBridgeCallback;

    private void chooseImage(final IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        // Stored before the permission request because onGranted and onDenied run later and read
        // the field, not the parameter.
        mBridgeCallback = callback;
        final String MODULE_KEY_PICK_IMAGE = "chooseImage";
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        getMCContext().requestAPIPermissons(MODULE_KEY_PICK_IMAGE, permissions, new IPermissionCallback() {
            @Override
            public void onGranted(String apiName) {
                // The null map is only checked after permissions are granted, so a denied request
                // reports the denial code instead of 1003.
                if (argumentMap == null) {
                    mBridgeCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
                    return;
                }

                int pickImageCount;
                if (argumentMap.hasKey("count")) {
                    pickImageCount = argumentMap.getInt("count");
                } else {
                    // Without a count the picker allows up to 9 images.
                    pickImageCount = 9;
                }

                // The picker's answer is handled in onActivityResult under request code 1, which
                // reads mBridgeCallback.
                SelectImageAdapter.selectImage(getCurrentActivity(), ImageSourceType.ALBUM, configImageParams(pickImageCount));
            }

            @Override
            public void onDenied(int code, String msg) {
                final String TAG = "MCImageModule";
                if (mBridgeCallback != null) {
                    mBridgeCallback.fail(code, msg);
                }
                MCLog.i(TAG, "requestAPIPermissions denied");
            }
        });
    }

    /**
     * 设置图片拾取选项
     */
    private ImageParams configImageParams(int count) {
        // Zero means not yet computed; the cast truncates, so a screen height of 1281 gives 1921.5
        // and then 1921.
        if (limitSize == 0) {
            limitSize = (int) (BitmapUtil.getScreenHeight(getCurrentActivity()) * 1.5);
        }
        String tempFilePath = getMCContext().getTempFilePath("photo");
        // Uses the context's temp path for "photo" when one is given, otherwise a "photo" folder
        // under the cache directory; clipImage picks its save path by the same rule.
        String savePath = TextUtils.isEmpty(tempFilePath) ? BitmapUtil.getCacheDirectory(getContext()) + File.separator + "photo" : tempFilePath;
        ImageParams params = new ImageParams();
        // Compression is set to 90, and limitSize is used as both the maximum width and the
        // maximum height.
        params.setCompression(90);
        params.setMaxWidth(limitSize);
        params.setMaxHeight(limitSize);
        params.setMaxNum(count);
        params.setImgSavePath(savePath);
        return params;
    }

    /**
     * Tag for the Android log line written when an upload fails.
     */
    private static final String TAG = "MCImageModule";
/*
* 上传图片
* */


    private void uploadImage(IModuleMethodArgumentMap argumentMap, final IModuleResultCallback callback) {
        //初始化图片上传的libs
        ImageConfig2.getInstance().init(getContext());

        // A missing "filePaths" array fails with 1003 before any upload starts.
        IModuleMethodArgumentArray array = argumentMap.getArray("filePaths");
        if (array == null) {
            callback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        // Order is kept, so index i here matches the emission order that onError uses to find the
        // paths that never got a result.
        final String[] filePaths = new String[array.size()];

        for (int i = 0; i < array.size(); i++) {
            filePaths[i] = array.getString(i);
        }

        String bucket = RNDataUtil.getStringFromRNMap(argumentMap, "bucket", "");
        final String businessName = RNDataUtil.getStringFromRNMap(argumentMap, "businessName", "doraemon");
        final String authorization = RNDataUtil.getStringFromRNMap(argumentMap, "authorization", "");
        // The expiry arrives as a string; an empty or non-numeric value fails Long.parseLong, is
        // logged, and leaves expiretime at 0.
        final String expiretimeStr = RNDataUtil.getStringFromRNMap(argumentMap, "expiretime", "");

        long expiretime = 0;

        try {
            expiretime = Long.parseLong(expiretimeStr);
        } catch (NumberFormatException e) {
            MCLog.codeLog(getModuleName(), new Throwable("uploadImage expiretimeStr :" + expiretimeStr));
        }

        // One token object is built here and shared by every upload in this call.
        final VersionedEntry uploadToken = new VersionedEntry(authorization, expiretime, validLifeTime);
        final List<String> successUrlList = new ArrayList<>();
        final List<String> failPathList = new ArrayList<>();

        Observer<UploadRes> observer = new Observer<UploadRes>() {
            @Override
            public void onCompleted() {
                if (callback != null) {
                    UploadStatus status;
                    // The counts decide the status. With 3 paths, 3 successes give ALL_SUCCESS, 3
                    // failures give ALL_FAIL, and 2 successes plus 1 failure give PARTIAL_SUCCESS.
                    // An empty path array matches the first test and gives ALL_SUCCESS.
                    if (successUrlList.size() == filePaths.length) {
                        status = UploadStatus.ALL_SUCCESS;
                    } else if (failPathList.size() == filePaths.length) {
                        status = UploadStatus.ALL_FAIL;
                    } else {
                        status = UploadStatus.PARTIAL_SUCCESS;
                    }

                    // This local map shadows the method parameter of the same name and holds only
                    // the reply.
                    IModuleMethodArgumentMap argumentMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                    IModuleMethodArgumentArray successUrls = getModuleArgumentFactory().createMethodArgumentArrayInstance();
                    IModuleMethodArgumentArray failPaths = getModuleArgumentFactory().createMethodArgumentArrayInstance();

                    RNDataUtil.strListToRNArray(successUrlList, successUrls);
                    RNDataUtil.strListToRNArray(failPathList, failPaths);

                    argumentMap.putInt("status", status.getCode());
                    argumentMap.putArray("successUrls", successUrls);
                    argumentMap.putArray("failPaths", failPaths);

                    // successUrls holds the paths returned by the upload service, while failPaths
                    // holds the caller's original strings.
                    callback.success(argumentMap);
                }
            }

            @Override
            public void onError(Throwable e) {
                MCLog.codeLog(getModuleName(), e);
                // Paths not yet counted are treated as failed. With 4 paths, 1 success and an
                // error before the second result, indices 1 to 3 go to failPathList, so
                // onCompleted reports PARTIAL_SUCCESS.
                for (int i = successUrlList.size() + failPathList.size(); i < filePaths.length; i++) {
                    failPathList.add(filePaths[i]);
                }
                // Called directly so that an error still produces one success callback carrying a
                // status, rather than a fail call.
                onCompleted();
            }

            @Override
            public void onNext(UploadRes uploadRes) {
                // A result whose status is neither SUCCESS nor FAIL enters neither list, so the
                // counts fall short of the path count and the status becomes PARTIAL_SUCCESS.
                if (uploadRes.status == UploadRes.Status.SUCCESS) {
                    successUrlList.add(uploadRes.path);
                } else if (uploadRes.status == UploadRes.Status.FAIL) {
                    failPathList.add(uploadRes.path);
                }
            }
        };

        // Each path is uploaded inside map, and the filled UploadRes is passed on. With no
        // scheduler given, RxJava runs the chain on the calling thread during subscribe.
        Observable.from(filePaths).map(new Func1<String, UploadRes>() {
            @Override
            public UploadRes call(final String filePath) {
                final UploadRes result = new UploadRes();
                // The caller's string is parsed as a Uri and resolved through BitmapUtil before
                // upload; businessName defaults to "doraemon" and bucket to an empty string.
                MTUploadPhotoService.getInstance().uploadWithToken(BitmapUtil.getPathFromUri(getContext(), Uri.parse(filePath)), businessName, new TagInfo() {
                    @Override
                    public void onUploadSucceed(String path) {
                        result.path = path;
                        result.status = UploadRes.Status.SUCCESS;
                    }

                    @Override
                    public void onUploadProgress(long uploaded, long total) {
                    }

                    @Override
                    public void onUploadFailed(int errorCode, String errorMsg) {
                        // On failure the original input string, not the resolved file path, is
                        // recorded, so failPaths echoes exactly what the caller sent.
                        result.path = filePath;
                        result.status = UploadRes.Status.FAIL;

                        String errorLog = "filePath = " + filePath + "bucket = " + bucket + "businessName = " + businessName
                                + "expiretime = " + expiretimeStr + "errorCode = " + errorCode + "errorMsg = " + errorMsg;
                        Log.e(TAG, "onUploadFailed: " + errorLog);
                        MCLog.codeLog(getModuleName(), "upload image fail: "+errorLog);
                    }
                }, bucket, uploadToken);

                return result;
            }
        }).subscribe(observer);
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode,
                                 final Intent data) {
        // Results are handled on the UI thread, and the stored bridge callbacks are invoked from
        // there.
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Request code 1 is the image picker result; 1001 is the crop screen started by
                // clipImage.
                if (requestCode == 1) {
                    if (data != null && resultCode == Activity.RESULT_OK) {

                        if (mBridgeCallback == null) {
                            return;
                        }
                        //使用者取出结果
                        SelectImageResult selectImageResult = data.getParcelableExtra("callbackResultFromPickImageKey");
                        IModuleMethodArgumentMap resultMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                        IModuleMethodArgumentArray tempFilesArray = getModuleArgumentFactory().createMethodArgumentArrayInstance();

                        // An absent or empty selection still succeeds, with an empty tempFiles
                        // array.
                        if (selectImageResult != null && selectImageResult.getSelectImageList() != null && !selectImageResult.getSelectImageList().isEmpty()) {
                            for (ImageItem temp : selectImageResult.getSelectImageList()) {
                                IModuleMethodArgumentMap tempFileMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                                // An item without a final Uri is reported with an empty path
                                // rather than skipped.
                                tempFileMap.putString("path", temp.getFinalUri() != null ? temp.getFinalUri().toString() : "");
                                tempFileMap.putInt("size", temp.getSize());
                                tempFilesArray.pushMap(tempFileMap);
                            }
                        }
                        resultMap.putArray("tempFiles", tempFilesArray);
                        mBridgeCallback.success(resultMap);
                    } else {
                        // Cancelling the picker or returning no data fails with 7001.
                        if (mBridgeCallback != null) {
                            mBridgeCallback.fail(7001,ErrorCodeMsg.getMsg(7001));
                        }
                    }
                } else if(requestCode == 1001) {
                    // Missing data, a result other than RESULT_OK, or no stored crop callback all
                    // end here; 7003 is sent only when a callback exists.
                    if(data == null || resultCode != Activity.RESULT_OK || mCropImageCallback == null){
                        if (mCropImageCallback != null) {
                            mCropImageCallback.fail(7003, ErrorCodeMsg.getMsg(7003));
                        }
                        return;
                    } else {
                        String filePath = data.getStringExtra("filePath");
                        // The crop screen must return its saved file in the "filePath" extra; an
                        // empty value also fails with 7003.
                        if(TextUtils.isEmpty(filePath)) {
                            mCropImageCallback.fail(7003, ErrorCodeMsg.getMsg(7003));
                            return;
                        }
                        IModuleMethodArgumentMap argumentMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                        argumentMap.putString("filePath", filePath);
                        mCropImageCallback.success(argumentMap);
                    }
                }
            }
        });
    }

    /*
    * 截图
    * */

    private void clipImage(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        // An empty or missing "filePath" fails with 7003 before mCropImageCallback is replaced, so
        // a pending crop keeps its callback.
        String url = RNDataUtil.getStringFromRNMap(argumentMap, "filePath", "");
        if (TextUtils.isEmpty(url)) {
            callback.fail(7003, ErrorCodeMsg.getMsg(7003));
            return;
        }

        mCropImageCallback = callback;
        double widthScale = 1.0;
        double heightScale = 1.0;
        // Builds the crop screen's data Uri with the image path URL-encoded and both scales
        // defaulting to 1.0; widthScale 16 and heightScale 9 add
        // "&widthScale=16.0&heightScale=9.0".
        String scheme = "doraemon://doraemon.meituan.com/img-crop?" +
                "imgUrl=" + Uri.encode(url) + "&widthScale=" + (argumentMap.hasKey("widthScale") ? argumentMap.getDouble("widthScale") : widthScale) +
                "&heightScale=" + (argumentMap.hasKey("heightScale") ? argumentMap.getDouble("heightScale") : heightScale);
        Uri uri = Uri.parse(scheme);
        String tempFilePath = getMCContext().getTempFilePath("photo");
        String savePath = TextUtils.isEmpty(tempFilePath) ?
                BitmapUtil.getCacheDirectory(getContext()) + File.separator + "photo" : tempFilePath;
        Intent intent = new Intent(getCurrentActivity(), ImageCropActivity.class);
        intent.putExtra("savePath", savePath);
        intent.setData(uri);
        // Request code 1001 ties the result to the crop branch of onActivityResult.
        getCurrentActivity().startActivityForResult(intent, 1001);
    }

    /*
    * 图片预览
    * */
    private void previewImage(IModuleMethodArgumentMap argumentMap, IModuleResultCallback callback) {
        if(callback == null){
            return;
        }
        if (argumentMap == null) {
            callback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }
        IModuleMethodArgumentArray nativeArray = null;
        if(argumentMap.hasKey("urls")) {
            nativeArray = argumentMap.getArray("urls");
        }

        // A missing, null or empty "urls" array fails with 1003.
        if(nativeArray == null || nativeArray.size() == 0){
            callback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        ArrayList<Uri> arrayList = new ArrayList<Uri>(nativeArray.size());
        for(int i = 0; i < nativeArray.size(); i++){
            String url = nativeArray.getString(i);
            // Empty entries are skipped, so positions shift: urls ["a", "", "b"] become two Uris,
            // and "b" sits at position 1.
            if(TextUtils.isEmpty(url)){
                continue;
            }
            Uri imageLocalUri = Uri.parse(url);
            arrayList.add(imageLocalUri);
        }

        String currentUrl = null;
        if(argumentMap.hasKey("current")) {
            currentUrl = argumentMap.getString("current");
        }

        int currentPos = 0;
        if(!TextUtils.isEmpty(currentUrl)){
            Uri currentUri = Uri.parse(currentUrl);
            // Matching uses Uri equality on the parsed strings; a current value that is not in the
            // list gives -1, which is passed on as the position.
            currentPos = arrayList.indexOf(currentUri);
        }

        // Success is reported before the preview opens, since the preview is not started for a
        // result and sends nothing back.
        callback.success(null);
        startPreviewActivity(arrayList, currentPos);
    }

    private void startPreviewActivity(ArrayList<Uri> uriList, int position){
        Intent intent = new Intent(getCurrentActivity(), ImagePreviewActivity.class);
        // select_mode is set to false, and the Uri list and position are passed as extras along
        // with event 1.
        intent.putExtra("select_mode", false);
        intent.putExtra("selected", uriList );
        intent.putExtra("pos", position);
        intent.putExtra("event", 1);
        getCurrentActivity().startActivity(intent);
    }

    @NonNull
    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }
}

/*
 * Crops images for mini-apps in two ways. clipImage opens the interactive ImageCropActivity and
 * receives its answer in onActivityResult under request code 61013. clipImageWithArea cuts a given
 * rectangle on a worker thread through crop. Both validate arguments, check that the file exists,
 * request the "Storage" permission and keep the caller's callback in the inherited field
 * mCropImageCallback. crop or onActivityResult later answers that field and clears it after
 * success. Because a single field holds the pending callback, a new request replaces one that has
 * not been answered yet.
 */
package com.meituan.doraemon.api.modules;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.component.imagepicker.views.ImageCropActivity;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.api.utils.BitmapUtil;
import com.meituan.doraemon.api.utils.DataFormatChecker;
import com.meituan.doraemon.api.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class MCImageModule extends MCImageBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8689635233045859370L);
    }

    public MCImageModule(@NonNull MCContext mcContext) {
        super(mcContext);
        if (PatchProxy.isSupport(new Object[]{mcContext}, this, changeQuickRedirect, 14713191)) {
            PatchProxy.accessDispatch(new Object[]{mcContext}, this, changeQuickRedirect, 14713191);
            return;
        }
    }

    // 裁剪参数
    public static final String CROP_POSITIONX = "x";
    public static final String CROP_POSITIONY = "y";
    public static final String CROP_WIDTH = "width";
    public static final String CROP_HEIGHT = "height";

    // 返回参数
    public static final String FILE_PATH = "filePath";

    /**
     * Cuts the rectangle given in upright, EXIF-corrected coordinates out of the source file and
     * writes it to imgSavePath. The caller has already ensured x, y >= 0 and width, height > 0.
     * All results go to mCropImageCallback, never to a return value.
     */
    private void crop(int positionX, int positionY, int width, int height, String imgSrcPath, String imgSavePath) {
        if (PatchProxy.isSupport(new Object[]{new Integer(positionX), new Integer(positionY), new Integer(width), new Integer(height), imgSrcPath, imgSavePath}, this, changeQuickRedirect, 11333076)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(positionX), new Integer(positionY), new Integer(width), new Integer(height), imgSrcPath, imgSavePath}, this, changeQuickRedirect, 11333076);
            return;
        }
        // Rect edges are exclusive, e.g. x=10, y=20, width=100, height=50 gives Rect(10, 20, 110,
        // 70).
        Rect cropRect = new Rect(positionX, positionY, positionX + width, positionY + height);

        InputStream inputStream = null;
        BitmapRegionDecoder bitmapRegionDecoder = null;
        try {
            inputStream = new FileInputStream(imgSrcPath);
            Bitmap bitmap = null;
            // The region decoder reads only the requested area, and its width and height are those
            // of the stored pixels, not of the rotated view.
            bitmapRegionDecoder = BitmapRegionDecoder.newInstance(inputStream, false);
            int imgWidth = bitmapRegionDecoder.getWidth();
            int imgHeight = bitmapRegionDecoder.getHeight();

            // A rotation of -1 is treated as unreadable metadata and ends the crop with error
            // 3300.
            int degree = BitmapUtil.getExifRotation(new File(imgSrcPath));
            if (degree == -1) {
                ErrorCodeMsg.errorCallBack(3300, mCropImageCallback);
                return;
            }

            // Maps the upright rect back into stored-pixel space by rotating it by -degree about
            // the origin. Any coordinate that turns negative is shifted by the full image width or
            // height. Example: degree 90, stored image 400x300, rect (10,20,110,70) maps to
            // (20,-110,70,-10); top < 0, so it shifts by 300 to (20,190,70,290), a 50x100 region.
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(-degree);
                RectF srcRect = new RectF(cropRect);
                RectF transRect = new RectF();
                matrix.mapRect(transRect, srcRect);
                float dx = transRect.left < 0 ? imgWidth : 0;
                float dy = transRect.top < 0 ? imgHeight : 0;
                transRect.offset(dx, dy);
                // The mapped float bounds are truncated to ints for the decoder.
                cropRect = new Rect((int) transRect.left, (int) transRect.top, (int) transRect.right, (int) transRect.bottom);
            }

            // A rect that does not fit the image makes decodeRegion throw
            // IllegalArgumentException, which is reported as 3300 here.
            try {
                bitmap = bitmapRegionDecoder.decodeRegion(cropRect, new BitmapFactory.Options());
            } catch (IllegalArgumentException e) {
                ErrorCodeMsg.errorCallBack(3300, mCropImageCallback);
                return;
            }
            // Rotating the decoded region by +degree turns it upright again. The saved file's EXIF
            // rotation is then set to 0 so viewers do not rotate it a second time.
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            Bitmap adjustedBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Uri resultUri = BitmapUtil.saveBitmap(adjustedBmp, imgSavePath);
            adjustedBmp.recycle();
            BitmapUtil.setExifRotation(new File(imgSavePath), 0);
            // saveBitmap returns null when writing fails; the bitmap is already recycled by then,
            // so nothing else needs releasing.
            if (resultUri == null) {
                ErrorCodeMsg.errorCallBack(3300, mCropImageCallback);
                return;
            }
            IModuleMethodArgumentMap returnMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
            returnMap.putString(FILE_PATH, resultUri.toString());
            // Clearing the field after success makes a later crop-screen result for this request
            // return early in onActivityResult.
            mCropImageCallback.success(returnMap);
            mCropImageCallback = null;
        } catch (Exception e) {
            ErrorCodeMsg.errorCallBack(3300, mCropImageCallback);
        } finally {
            // Runs on every path, including the early returns above, so the decoder and the stream
            // are always released.
            if (bitmapRegionDecoder != null) {
                bitmapRegionDecoder.recycle();
            }
            closeSilently(inputStream);
        }
    }

    /**
     * Accepts null and swallows close errors, so cleanup in a finally block cannot throw over the
     * result already reported.
     */
    private static void closeSilently(@Nullable Closeable c) {
        if (PatchProxy.isSupport(new Object[]{c}, null, changeQuickRedirect, 6762709)) {
            PatchProxy.accessDispatch(new Object[]{c}, null, changeQuickRedirect, 6762709);
            return;
        }
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable ignored) {
            //do nothing.
        }
    }

    @Override
    public void clipImage(final IModuleMethodArgumentMap methodArgumentMap, final IModuleResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect, 3408580)) {
            PatchProxy.accessDispatch(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect, 3408580);
            return;
        }
        // With no callback nothing can be reported, so the request is dropped silently.
        if (resultCallback == null) {
            return;
        }
        // A missing filePath becomes "" through the default value and is rejected as a params
        // error.
        final String filePath = getStringFromRNMap(methodArgumentMap, "filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        mCropImageCallback = resultCallback;

        // The optional scale options default to 1.0 and false, but if present they must have the
        // right type. Their values are only forwarded to the crop screen as strings, e.g. 1.0
        // becomes "1.0".
        double widthScale = 1.0;
        if (methodArgumentMap.hasKey("widthScale")) {
            if (methodArgumentMap.getType("widthScale") != ModuleArgumentType.Number) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
            widthScale = methodArgumentMap.getDouble("widthScale");
        }

        double heightScale = 1.0;
        if (methodArgumentMap.hasKey("heightScale")) {
            if (methodArgumentMap.getType("heightScale") != ModuleArgumentType.Number) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
            heightScale = methodArgumentMap.getDouble("heightScale");
        }

        boolean scaleType = false;
        if (methodArgumentMap.hasKey("scaleType")) {
            if (methodArgumentMap.getType("scaleType") != ModuleArgumentType.Boolean) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
            scaleType = methodArgumentMap.getBoolean("scaleType");
        }
        // The scene token is used both for the file existence check and for the permission
        // request.
        final String sceneToken = DataFormatChecker.getSceneToken(methodArgumentMap);

        //用户权限检查
        String[] permissions = new String[]{"Storage"};
        // Existence is checked before any permission prompt, and a missing file ends with error
        // 4100.
        boolean fileExist = FileUtils.isFileExist(getContext(), filePath, sceneToken);
        if (!fileExist) {
            ErrorCodeMsg.errorCallBack(4100, resultCallback);
            return;
        }
        // Final copies let the anonymous permission callback capture the parsed options.
        final double finalWidthScale = widthScale;
        final double finalHeightScale = heightScale;
        final boolean finalScaleType = scaleType;
        getMCContext().requestAPIPermissons("clipImage", permissions, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String s) {

                if (getCurrentActivity() == null) {
                    ErrorCodeMsg.contextErrorCallBack(resultCallback);
                    return;
                }
                if (getCurrentActivity() == null) {
                    ErrorCodeMsg.contextErrorCallBack(resultCallback);
                    return;
                }
                Uri.Builder builder = Uri.parse("doraemon://doraemon.meituan.com/img-crop?").buildUpon();
                builder.appendQueryParameter("imgUrl", filePath)
                        .appendQueryParameter("widthScale", String.valueOf(finalWidthScale))
                        .appendQueryParameter("heightScale", String.valueOf(finalHeightScale))
                        .appendQueryParameter("scaleType", String.valueOf(finalScaleType))
                        .appendQueryParameter("", sceneToken);
                // Without a temp path from the context, the crop is saved as "photo" in the cache
                // directory.
                String imgSavePath = getMCContext().getTempFilePath(null);
                if (TextUtils.isEmpty(imgSavePath)) {
                    imgSavePath = BitmapUtil.getCacheDirectory(getContext()) + File.separator + "photo";
                }
                Intent intent = new Intent(getCurrentActivity(), ImageCropActivity.class);
                intent.putExtra("savePath", imgSavePath);
                intent.setData(builder.build());
                // Request code 61013 must match the check in onActivityResult, which receives the
                // crop screen's result.
                getCurrentActivity().startActivityForResult(intent, 61013);
            }

            @Override
            public void onDenied(int ret, String des) {
                // A denial is forwarded with the code and description supplied by the permission
                // layer.
                ErrorCodeMsg.errorPermissionCallback(ret, resultCallback, des);
            }
        });
    }

    @Override
    public void clipImageWithArea(final IModuleMethodArgumentMap methodArgumentMap, final IModuleResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect, 13730679)) {
            PatchProxy.accessDispatch(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect, 13730679);
            return;
        }
        if (resultCallback == null) {
            return;
        }
        if (methodArgumentMap == null) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        // All five keys must be present, the four geometry values as numbers and filePath as a
        // string; either failure is a params error.
        if (!methodArgumentMap.hasKey(CROP_WIDTH) || !methodArgumentMap.hasKey(CROP_HEIGHT)
                || !methodArgumentMap.hasKey(CROP_POSITIONX) || !methodArgumentMap.hasKey(CROP_POSITIONY)
                || !methodArgumentMap.hasKey(FILE_PATH)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        } else {
            if (methodArgumentMap.getType(CROP_WIDTH) != ModuleArgumentType.Number || methodArgumentMap.getType(CROP_HEIGHT) != ModuleArgumentType.Number
                    || methodArgumentMap.getType(CROP_POSITIONX) != ModuleArgumentType.Number || methodArgumentMap.getType(CROP_POSITIONY) != ModuleArgumentType.Number
                    || methodArgumentMap.getType(FILE_PATH) != ModuleArgumentType.String) {
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }

        final int width = methodArgumentMap.getInt(CROP_WIDTH);
        final int height = methodArgumentMap.getInt(CROP_HEIGHT);
        final int x = methodArgumentMap.getInt(CROP_POSITIONX);
        final int y = methodArgumentMap.getInt(CROP_POSITIONY);

        // Only lower bounds are checked here: x and y may be 0, while width and height must be
        // positive. An area outside the image surfaces later from crop as 3300.
        if (x < 0 || y < 0 || width <= 0 || height <= 0) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        final String filePath = getStringFromRNMap(methodArgumentMap, FILE_PATH, "");
        if (TextUtils.isEmpty(filePath)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        final String sceneToken = DataFormatChecker.getSceneToken(methodArgumentMap);

        //用户权限检查
        String[] permissions = new String[]{"Storage"};
        boolean fileExist = FileUtils.isFileExist(getContext(), filePath, sceneToken);
        if (!fileExist) {
            ErrorCodeMsg.errorCallBack(4100, resultCallback);
            return;
        }

        // The callback is stored only after every check passes, so from here on only crop or a
        // permission denial answers it.
        mCropImageCallback = resultCallback;
        getMCContext().requestAPIPermissons("clipImageWithArea", permissions, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String s) {
                String imgSavePath = getMCContext().getTempFilePath(null);
                if (TextUtils.isEmpty(imgSavePath)) {
                    imgSavePath = BitmapUtil.getCacheDirectory(getContext()) + File.separator + "photo";
                }
                final String finalImgSavePath = imgSavePath;
                final String finalImgSrcPath = Uri.parse(filePath).getPath();
                // Decoding and saving run off the calling thread, so crop answers the callback
                // from the worker thread.
                MCThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        crop(x, y, width, height, finalImgSrcPath, finalImgSavePath);
                    }
                });

            }

            @Override
            public void onDenied(int ret, String des) {
                ErrorCodeMsg.errorPermissionCallback(ret, resultCallback, des);
            }
        });

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 5229067)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 5229067);
            return;
        }
        // The base module sees every result first; only request code 61013 is handled here.
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (requestCode == 61013) {
            // A null field means no clipImage request is pending, or it has already been answered.
            if (mCropImageCallback == null) {
                return;
            }
            // A cancel is reported as 3000; any other non-OK code, or missing data, is reported as
            // 7003.
            if (resultCode == Activity.RESULT_CANCELED) {
                mCropImageCallback.fail(3000, ErrorCodeMsg.getMsg(3000));
                return;
            }
            if (data == null || resultCode != Activity.RESULT_OK) {
                mCropImageCallback.fail(7003, ErrorCodeMsg.getMsg(7003));
                return;
            }
            String filePath = data.getStringExtra(FILE_PATH);
            if (TextUtils.isEmpty(filePath)) {
                mCropImageCallback.fail(7003, ErrorCodeMsg.getMsg(7003));
                return;
            }
            if (!filePath.startsWith("file://")) {
                filePath = "file://" + filePath;
            }

            IModuleMethodArgumentMap returnMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
            returnMap.putString(FILE_PATH, filePath);
            mCropImageCallback.success(returnMap);
            mCropImageCallback = null;
        }
    }
}

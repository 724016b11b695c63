/*
 * Crops an image by opening an in-app image editor, then copies the editor's output into the
 * container temp directory. cropImage resolves src to a real path and reads only the image bounds.
 * It then derives a crop center and size from explicit _mt coordinates or from a cropScale ratio,
 * builds the editor intent with createCropIntent and starts it with request code 200. onResult
 * maps the result code to cancel or failure. On success it hands work to ExecutorHolder, where
 * getFirstLocalPath pulls the edited file path from the intent and copyToTempFile copies it under
 * a fresh name. Each branch reports its outcome through the callback or the context.
 */
package com.meituan.msi.api.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.cropimage.CropImageParam;
import com.meituan.msi.api.cropimage.CropImageResponse;
import com.meituan.msi.api.cropimage.ICropImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ActivityResultCallback;
import unnamed.ExecutorHolder;
import unnamed.FileUtils;
import unnamed.IntentResolver;
import unnamed.MiniAppFileApi;
import unnamed.MsiCallback;
import unnamed.MsiContext;
import unnamed.MsiLogger;

public class CropImage implements IMsiApi, ICropImage, ActivityResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7720575297570594498L);
    }

    /**
     * 获取cropimage返回的结果
     *
     * @param data onresult获取的data
     * @return 裁剪结果的本地路径
     */
    public static String getFirstLocalPath(Intent data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6694488)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6694488);
        }
        // Every failure path returns an empty string rather than null, and onResult treats that as
        // an empty result with error 20003.
        if (data == null) {
            return "";
        }
        String stringExtra = data.getStringExtra("mediaList");
        if (TextUtils.isEmpty(stringExtra)) {
            return "";
        }
        try {
            // mediaList is a JSON array string, and only the localPath of its first object is
            // used; for example [{"localPath":"/x/a.jpg"}] gives /x/a.jpg, and [] gives "".
            JSONArray jSONArray = new JSONArray(stringExtra);
            return jSONArray.length() > 0 ? jSONArray.optJSONObject(0).optString("localPath") : "";
        } catch (JSONException e) {
            MsiLogger.log("parse cropImage failed: " + e.getMessage() + ", raw=" + stringExtra);
            return "";
        }
    }

    /**
     * Text after the last '.' of the file name. For example "a.jpg" gives "jpg", while "a." and "a" give "".
     */
    private String getFileExtension(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11136690)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11136690);
        }
        // 46 is the char code of '.'.
        int lastIndexOf = str.lastIndexOf(46);
        // Also returns "" when the last dot sits before the last '/', so for "/a.b/c" the dot at
        // index 2 precedes the slash at index 4 and the result is "" rather than "b/c".
        return (lastIndexOf < 0 || lastIndexOf >= str.length() + (-1) || lastIndexOf < str.lastIndexOf('/')) ? "" : str.substring(lastIndexOf + 1);
    }

    /**
     * Carries the source path and crop box as extras; cropImage passes the crop center, not a
     * corner, as originX and originY. Returns null when context is null or nothing resolves the
     * intent, and cropImage reports that null as an open-editor failure with 20002.
     */
    public static Intent createCropIntent(Context context, String str, int i, int i2, int i3, int i4) {
        Object[] objArr = {context, str, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4440513)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4440513);
        } else if (context == null) {
            return null;
        } else {
            Intent intent = new Intent("com.sankuai.waimai.ugc.creator.UGC_IMAGE_EDIT");
            // setPackage limits resolution to activities inside the host app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtra("onlyCrop", true);
            intent.putExtra("cropImagePath", str);
            intent.putExtra("originX", i);
            intent.putExtra("originY", i2);
            intent.putExtra("width", i3);
            intent.putExtra("height", i4);
            if (IntentResolver.canResolveActivity(context.getPackageManager(), intent)) {
                return intent;
            }
            return null;
        }
    }

    /**
     * Copies the cropped file into the container temp directory and returns its container path, or
     * "" when the copy fails.
     */
    private String copyToTempFile(String str, MsiContext msiContext) {
        Object[] objArr = {str, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7526358)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7526358);
        }
        MiniAppFileApi fileApi = msiContext.getFileApi();
        String fileExtension = getFileExtension(str);
        // The temp name is built from the current time, and the source extension is appended so
        // the copy keeps the source's file type; for example "/x/a.png" gives a name ending in
        // ".png", while an extensionless source gets no suffix.
        String tempFileName = fileApi.getTempFileName("crop_" + System.currentTimeMillis(), 0);
        if (!TextUtils.isEmpty(fileExtension)) {
            tempFileName = tempFileName + "." + fileExtension;
        }
        File file = new File(fileApi.getTmpDir(), tempFileName);
        FileUtils.deleteIfExists(file);
        return FileUtils.copyFile(str, file.getAbsolutePath()) ? fileApi.getContainerTmpFile(tempFileName) : "";
    }

    @Override
    public void onResult(final int i, final Intent intent, final MsiContext msiContext) {
        Object[] objArr = {new Integer(i), intent, msiContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15764694)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15764694);
        } else if (i == 0) {
            msiContext.fail(101, "cancel cropImage", ApiErrorInfo.cancelError(10001));
        } else if (i != -1) {
            msiContext.fail(500, "cropImage fail", ApiErrorInfo.defaultError(20001));
        } else if (intent == null) {
            msiContext.fail(500, "cropImage fail", ApiErrorInfo.defaultError(20001));
        } else {
            // Parsing and copying are handed to ExecutorHolder.execute, so success or failure is
            // reported from inside the Runnable rather than directly from onResult.
            ExecutorHolder.execute(new Runnable() {
                @Override
                public void run() {
                    String firstLocalPath = CropImage.getFirstLocalPath(intent);
                    if (TextUtils.isEmpty(firstLocalPath)) {
                        msiContext.fail(500, "result is empty", ApiErrorInfo.defaultError(20003));
                        return;
                    }
                    // Errors 20003 and 20004 tell apart an editor result with no path from a path
                    // whose copy into the temp directory failed.
                    String copyCropResult = CropImage.this.copyToTempFile(firstLocalPath, msiContext);
                    if (TextUtils.isEmpty(copyCropResult)) {
                        msiContext.fail(500, "save result failed", ApiErrorInfo.defaultError(20004));
                        return;
                    }
                    CropImageResponse cropImageResponse = new CropImageResponse();
                    cropImageResponse.tempFilePath = copyCropResult;
                    msiContext.onSuccess(cropImageResponse);
                }
            });
        }
    }

    @Override
    @MsiApiDefaultImpl
    public void cropImage(CropImageParam cropImageParam, MsiCallback msiCallback) {
        Object[] objArr = {cropImageParam, msiCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12377880)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12377880);
            return;
        }
        // src is mapped to a filesystem path through the file API; an empty mapping fails with
        // 10099 and a missing file fails with 10003, both before any decoding.
        String realPath = msiCallback.getFileApi().getRealPath(cropImageParam.src);
        if (TextUtils.isEmpty(realPath)) {
            msiCallback.fail("src invalid", ApiErrorInfo.defaultError(10099));
        } else if (!new File(realPath).exists()) {
            msiCallback.fail("file doesn't exist " + cropImageParam.src, ApiErrorInfo.defaultError(10003));
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
            // allocating pixels; an undecodable file leaves both at -1, which every branch below
            // turns into a non-positive crop size and the 29999 failure.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(realPath, options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            CropImageParam.CropImageMtParam mtParam = cropImageParam._mt;
            int centerX = 0;
            int centerY;
            int cropWidth;
            int cropHeight;
            // Explicit box path. Both width and height must be positive, and each is clamped to
            // the image. x and y are floored at 0, and the box is shifted left or up when it would
            // run past the right or bottom edge. For example, a 1000x800 image with x=900, y=100
            // and a 300x200 box keeps 300x200, moves x to 700, and gives center (850, 200).
            if (mtParam != null && mtParam.width > 0 && mtParam.height > 0) {
                cropWidth = Math.min(mtParam.width, imageWidth);
                cropHeight = Math.min(cropImageParam._mt.height, imageHeight);
                int max = Math.max(cropImageParam._mt.x, 0);
                int max2 = Math.max(cropImageParam._mt.y, 0);
                if (max + cropWidth > imageWidth) {
                    max = Math.max(imageWidth - cropWidth, 0);
                }
                if (max2 + cropHeight > imageHeight) {
                    max2 = Math.max(imageHeight - cropHeight, 0);
                }
                centerX = max + (cropWidth / 2);
                centerY = max2 + (cropHeight / 2);
            } else if (!TextUtils.isEmpty(cropImageParam.cropScale)) {
                double parseDouble;
                double parseDouble2;
                try {
                    // cropScale must look like "w:h". Text without a colon throws
                    // ArrayIndexOutOfBoundsException and non-numeric parts throw
                    // NumberFormatException, and both are reported as 29999. Parts after the
                    // second are ignored, so "16:9:4" acts as 16:9.
                    String[] split = cropImageParam.cropScale.split(":");
                    parseDouble = Double.parseDouble(split[0]);
                    parseDouble2 = Double.parseDouble(split[1]);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    msiCallback.fail("Invalid cropScale value. Both width and height in the aspect ratio must be greater than 0, for example 16:9", ApiErrorInfo.defaultError(29999));
                    return;
                }
                if (parseDouble <= 0.0d || parseDouble2 <= 0.0d) {
                    msiCallback.fail("Invalid cropScale value. Both width and height in the aspect ratio must be greater than 0, for example 16:9", ApiErrorInfo.defaultError(29999));
                    return;
                }
                // 按宽高比取图片内最大的裁剪区域，中心与图片中心对齐
                double d = parseDouble / parseDouble2;
                // Portrait case. For a 600x800 image at 16:9, cropHeight = 600/1.777 = 337, which
                // fits, so the box is 600x337. At 1:2 (d=0.5), cropHeight = 1200 exceeds 800, so
                // the box becomes 400x800.
                if (imageWidth < imageHeight) {
                    cropHeight = (int) (imageWidth / d);
                    if (cropHeight > imageHeight) {
                        cropWidth = (int) (imageHeight * d);
                        cropHeight = imageHeight;
                    } else {
                        cropWidth = imageWidth;
                    }
                } else {
                    // Landscape or square case: full height is tried first. For a 1000x800 image,
                    // 1:1 gives 800x800. At 16:9 the width 1422 exceeds 1000, so the box falls
                    // back to 1000x562.
                    cropWidth = (int) (imageHeight * d);
                    if (cropWidth <= imageWidth) {
                        cropHeight = imageHeight;
                    } else {
                        cropHeight = (int) (imageWidth / d);
                        cropWidth = imageWidth;
                    }
                }
                // The ratio box is always centered on the image, for example at (500, 400) for a
                // 1000x800 image.
                centerX = imageWidth / 2;
                centerY = imageHeight / 2;
            } else {
                // With neither an explicit box nor a cropScale, these zeros make the size check
                // below fail with 29999.
                centerY = 0;
                cropWidth = 0;
                cropHeight = 0;
            }
            // Also catches ratios so extreme that the int cast truncates a side to 0; for example,
            // 1:1000 on a 1000x800 image gives cropWidth 0.
            if (cropWidth <= 0 || cropHeight <= 0) {
                msiCallback.fail("cropScale or both width and height must be provided", ApiErrorInfo.defaultError(29999));
                return;
            }
            Intent createCropIntent = createCropIntent(msiCallback.getHost().getContext(), realPath, centerX, centerY, cropWidth, cropHeight);
            if (createCropIntent == null) {
                msiCallback.fail("cropImage open editor failed", ApiErrorInfo.defaultError(20002));
            } else {
                // The editor is started with request code 200, and onResult handles the returned
                // result code and intent.
                msiCallback.startActivityForResult(createCropIntent, 200);
            }
        }
    }
}

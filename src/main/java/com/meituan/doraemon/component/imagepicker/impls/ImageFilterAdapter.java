/*
 * Post-processes picked images by writing corrected copies and updating each ImageItem's uri,
 * finalUri and size, based on the ImageParams given at construction. filterImageOrientation works
 * on the original uri: it rotates the image by the angle found in MediaStore or EXIF data, saves
 * it at quality 100, and points both uris at the copy. filterImageScale then reads the finalUri,
 * downsamples the image to the configured maximum size, saves it at the configured compression,
 * and records the new file size. filterResultAndSource copies each processed finalUri onto result
 * items whose uri string matches. The per-item work reads the Context from the ImagePickerImpl
 * singleton's environment; it catches and logs any Throwable, leaving that item unchanged.
 */
package com.meituan.doraemon.component.imagepicker.impls;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.text.TextUtils;

import com.meituan.doraemon.component.imagepicker.ImagePickerImpl;
import com.meituan.doraemon.component.imagepicker.model.ImageItem;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;
import com.meituan.doraemon.component.imagepicker.model.SelectImageResult;
import com.meituan.doraemon.component.imagepicker.utils.BitmapUtil;
import com.meituan.doraemon.component.imagepicker.utils.CollectionUtils;
import com.meituan.doraemon.component.imagepicker.utils.ImageConstants;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;

/**
 * 图片过滤适配器，对返回图片压缩，朝向等处理
 */
public class ImageFilterAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;


    private static final String TAG = "ImageFilterAdapter";

    /**
     * Supplies the maximum width and height, the save path, and the compression value.
     */
    private ImageParams mImageParams;


    public ImageFilterAdapter(ImageParams imageParams) {
        if (PatchProxy.isSupport(new Object[]{imageParams}, this, changeQuickRedirect, false, "f5d94133932ab000896706d66202ef21",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageParams}, this, changeQuickRedirect, false, "f5d94133932ab000896706d66202ef21");
            return;
        }
        this.mImageParams = imageParams;
    }


    /**
     * 调整图片尺寸
     *
     * @param imageItems
     */
    public void filterImageScale(List<ImageItem> imageItems) {
        if (PatchProxy.isSupport(new Object[]{imageItems}, this, changeQuickRedirect, false, "e9f2b954e533345f1970b0a7dc7a6190",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageItems}, this, changeQuickRedirect, false, "e9f2b954e533345f1970b0a7dc7a6190");
            return;
        }
        for (ImageItem item : imageItems) {
            filterImageScale(item);
        }
    }

    /**
     * 调整图片尺寸
     *
     * @param imageItem
     */
    private void filterImageScale(ImageItem imageItem) {
        if (PatchProxy.isSupport(new Object[]{imageItem}, this, changeQuickRedirect, false, "bbdfa404a8246b474ddc62546d44164f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageItem}, this, changeQuickRedirect, false, "bbdfa404a8246b474ddc62546d44164f");
            return;
        }
        try {
            // Reads finalUri, not uri, so this picks up the rotated copy when the orientation pass
            // has run; a null finalUri throws and is logged by the catch below.
            String path = imageItem.getFinalUri().getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            //先读取图片的大小
            options.inJustDecodeBounds = true;
            //只读边,不读内容
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            int ratioWidth = 1;
            int ratioHeight = 1;
            int currentHeight = options.outHeight;
            int currentWidth = options.outWidth;
            int maxWidth = mImageParams.getMaxWidth();
            int maxHeight = mImageParams.getMaxHeight();
            // Example with a 1024 by 1024 limit: a 4000 by 3000 image gives ratioHeight =
            // round(2.93) = 3 and ratioWidth = round(3.91) = 4, so the sample size is 4 and the
            // result is 1000 by 750. Rounding can go down: a 1300-pixel side gives round(1.27) =
            // 1, so that side is not reduced.
            if (currentHeight > maxHeight) {
                ratioHeight = Math.round((options.outHeight * 1.0f) / maxHeight);
                options.outHeight = maxHeight;
            }
            if (currentWidth > maxWidth) {
                ratioWidth = Math.round((options.outWidth * 1.0f) / maxWidth);
                options.outWidth = maxWidth;
            }
            options.inJustDecodeBounds = false;
            // RGB_565 stores 2 bytes per pixel and has no alpha channel, so any transparency is
            // lost in the saved copy.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // The larger ratio wins so that both sides shrink together. BitmapFactory rounds a
            // sample size down to a power of two, so a ratio of 3 decodes at 2.
            options.inSampleSize = Math.max(ratioHeight, ratioWidth);
            bitmap = BitmapFactory.decodeFile(path, options);
            Context context = ImagePickerImpl.getInstance().getImagePickerEnvironment().getContext();
            // Without a Context the uri cannot be resolved to a file, so the item keeps its
            // previous finalUri and size.
            if (context == null) {
                return;
            }
            Uri uri = BitmapUtil.saveBitmap(bitmap, mImageParams.getImgSavePath(), mImageParams.getCompression());
            if (uri == null) {
                return;
            }
            // The size is updated only if the saved uri resolves to an existing regular file;
            // finalUri is replaced either way.
            String filePath = BitmapUtil.getPathFromUri(context, uri);
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                // The long length is narrowed to int, so a length above Integer.MAX_VALUE would
                // wrap.
                int fileSize = (int) file.length();
                imageItem.setSize(fileSize);
            }
            imageItem.setFinalUri(uri);
        } catch (Throwable e) {
            MCLog.codeLog(TAG, e);
        }

    }


    /**
     * 图片朝向校正
     *
     * @param imageItems
     */
    public void filterImageOrientation(List<ImageItem> imageItems) {
        if (PatchProxy.isSupport(new Object[]{imageItems}, this, changeQuickRedirect, false, "5c7b57e9bc959c0ae8ccf33ba81ffddf",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageItems}, this, changeQuickRedirect, false, "5c7b57e9bc959c0ae8ccf33ba81ffddf");
            return;
        }
        for (ImageItem item : imageItems) {
            filterImageOrientation(item);
        }

    }


    /**
     * 图片朝向校正
     *
     * @param imageItem
     */
    private void filterImageOrientation(ImageItem imageItem) {
        if (PatchProxy.isSupport(new Object[]{imageItem}, this, changeQuickRedirect, false, "de5f23eb56806eee0de884cff53c202a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageItem}, this, changeQuickRedirect, false, "de5f23eb56806eee0de884cff53c202a");
            return;
        }
        // Works from the original uri. An item with no uri is left untouched.
        Uri oriUri = imageItem.getUri();
        if (oriUri == null) {
            return;
        }
        try {
            Context context = ImagePickerImpl.getInstance().getImagePickerEnvironment().getContext();
            // Yields 0, 90, 180 or 270, with 0 for an unknown scheme, an unsupported value or a
            // failed lookup.
            int orientation = getExifOrientation(context, oriUri.toString());
            MCLog.i(TAG, "filterImageOrientation -> orientation : " + orientation);
            // When rotation is needed and the rotated copy is saved at quality 100, both URIs are
            // replaced by it. The configured compression is applied later by filterImageScale.
            if (orientation > 0) {
                String filePath = getFilePath(context, oriUri);
                // If no local path can be found, the image is not rotated and both uris stay as
                // they were.
                if (!TextUtils.isEmpty(filePath)) {
                    //decode bitmap
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    //rotate bitmap
                    Bitmap bitmapNew = BitmapUtil.rotateBitmap(bitmap, orientation);
                    Uri uri = BitmapUtil.saveBitmap(bitmapNew, mImageParams.getImgSavePath(), 100);
                    if (uri != null) {
                        imageItem.setFinalUri(uri);
                        imageItem.setUri(uri);
                    }
                }
            } else {
                // For an upright image, finalUri is reset to the original uri, which drops any
                // finalUri set earlier.
                imageItem.setUri(oriUri);
                imageItem.setFinalUri(oriUri);
            }
        } catch (Throwable e) {
            MCLog.codeLog(TAG, e);
        }
    }


    /**
     * 过滤获取正确的原始和处理后图片对照关系
     *
     * @param oriImageItems
     * @param result
     */
    public void filterResultAndSource(List<ImageItem> oriImageItems, SelectImageResult result) {
        if (PatchProxy.isSupport(new Object[]{oriImageItems, result}, this, changeQuickRedirect, false, "65d5ecc61a31d143bd142435dbc0d820",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oriImageItems, result}, this, changeQuickRedirect, false, "65d5ecc61a31d143bd142435dbc0d820");
            return;
        }
        // An empty or null list on either side leaves the result unchanged.
        if (CollectionUtils.isEmpty(oriImageItems) || CollectionUtils.isEmpty(result.getSelectImageList())) {
            return;
        }
        for (ImageItem oriItem : oriImageItems) {
            for (ImageItem result1 : result.getSelectImageList()) {
                if (TextUtils.equals(oriItem.getUri().toString(), result1.getUri().toString())) {
                    result1.setFinalUri(oriItem.getFinalUri());
                }
            }
        }
    }


    private String getFilePath(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "704879be77d63ee3bf39c809c92a1775",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "704879be77d63ee3bf39c809c92a1775");
        }
        String path = "";
        String uriStr = uri.toString();
        if (uriStr.startsWith("file:///")) {
            path = uri.getPath();
        } else if (uriStr.startsWith("content")) {
            Cursor cursor = null;
            try {
                String[] projection = new String[]{MediaStore.MediaColumns.DATA};
                cursor = context.getContentResolver().query(Uri.parse(uriStr), projection,
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (Throwable error) {
                MCLog.codeLog(TAG, error);
            } finally {
                if (cursor != null) {
                    // Closed in finally so the cursor is released even when the query or read
                    // throws.
                    cursor.close();
                }
            }
        }
        return path;
    }


    private int getExifOrientation(Context context, String uriString) {
        if (PatchProxy.isSupport(new Object[]{context, uriString}, this, changeQuickRedirect, false, "ee64c6f233338783ed61be9a7d456aa9",
                4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context, uriString}, this, changeQuickRedirect, false, "ee64c6f233338783ed61be9a7d456aa9");
        }
        int orientation = 0;
        if (uriString.startsWith("content")) {
            orientation = getMediaOrientation(context, uriString);
        } else if (uriString.startsWith("file:///") && !uriString.startsWith("file:///android_asset/")) {
            orientation = getFileOrientation(uriString);
        }
        return orientation;
    }

    /**
     * Reads the ORIENTATION column of the first row. A value is kept only if it is in
     * ImageConstants.VALID_ORIENTATIONS and is not -1; otherwise, or on any failure, the result is
     * 0.
     */
    private int getMediaOrientation(Context context,String uriString) {
        if (PatchProxy.isSupport(new Object[]{context, uriString}, this, changeQuickRedirect, false, "22d0d2319b5234d6caaddf0e14cc073f",
                4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context, uriString}, this, changeQuickRedirect, false, "22d0d2319b5234d6caaddf0e14cc073f");
        }
        int result = 0;
        Cursor cursor = null;
        try {
            String[] projection = new String[]{MediaStore.Images.ImageColumns.ORIENTATION};
            cursor = context.getContentResolver().query(Uri.parse(uriString), projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int orientation = cursor.getInt(0);
                if (ImageConstants.VALID_ORIENTATIONS.contains(orientation) && orientation != -1) {
                    result = orientation;
                } else {
                    MCLog.i(TAG, "Unsupported orientation: " + orientation);
                }
            }
        } catch (Throwable error) {
            MCLog.codeLog(TAG, error);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Maps the EXIF orientation tag to degrees. Mirrored or transposed values fall to the default
     * branch and are logged, and they give 0, as does a file that cannot be read.
     */
    private int getFileOrientation(String uriString) {
        if (PatchProxy.isSupport(new Object[]{uriString}, this, changeQuickRedirect, false, "40ad574f02ae96e0583073292324ad20",
                4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{uriString}, this, changeQuickRedirect, false, "40ad574f02ae96e0583073292324ad20");
        }
        int rotation = 0;
        try {
            // The scheme-specific part, the text after "file:", is used as the file path.
            ExifInterface exifInterface = new ExifInterface(Uri.parse(uriString).getSchemeSpecificPart());
            // A missing tag falls back to 1, the normal orientation, which maps to no rotation.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_UNDEFINED:
                    rotation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    MCLog.i(TAG, "Unsupported EXIF orientation: " + orientation);
                    break;
            }
        } catch (Throwable e) {
            MCLog.codeLog(TAG, e);
        }
        return rotation;
    }

}

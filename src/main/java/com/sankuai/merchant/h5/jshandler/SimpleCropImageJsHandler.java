/*
 * Crops a rectangle out of a locally stored image for a web page and returns the saved crop as a
 * new local id. exec reads the path, rectangle and format from the call arguments into fields,
 * refuses anything containing "http", and resolves the local id to a file before calling crop.
 * crop turns the source Uri into a File: file Uris are used directly, and content Uris go through
 * a query or a copied temp file. If EXIF says the image is rotated, crop maps the upright
 * rectangle into the stored pixel grid. It then decodes just that region, rotates it upright and
 * writes it with saveOutput. The saved file's local id, byte size and dimensions go back through
 * jsCallback, and failures inside crop end in jsCallbackError with code -1.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.utils.LocalIdUtils;
import com.meituan.android.paladin.a;
import com.meituan.android.privacy.interfaces.Privacy;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContentResolverWrapper;
import unnamed.FileUtils;
import unnamed.UriPathResolver;

public class SimpleCropImageJsHandler extends BaseJsHandler {
    static {
        a.c(4663564972453670029L);
    }

    /**
     * Local id or path from the "path" argument; any value containing "http" is refused in exec.
     */
    public String url;
    /**
     * Crop size and top-left corner in upright, EXIF-corrected pixel coordinates. They are read
     * with optDouble, so a missing key gives NaN, which the int casts in crop turn into 0.
     */
    public double width;
    public double height;
    public double x;
    public double y;
    /**
     * File Uri of the output. exec sets a timestamped name in the external cache directory, and
     * crop assigns a fresh one before writing, so the file written is the one named in crop.
     */
    public Uri destination;
    /**
     * Selects PNG instead of JPEG in saveOutput; it is false when the argument is absent.
     */
    public boolean saveAsPng;
    /**
     * Host activity captured in exec; crop needs it for the content resolver and the cache
     * directory, so crop must run after exec has set it.
     */
    public Activity novaActivity;

    /**
     * Crops the given region out of the image, undoing its EXIF rotation, saves the result
     * to the external cache directory and reports it back to the page.
     *
     * @param sourceUri
     * @param x
     * @param y
     * @param w
     * @param h
     */
    private void crop(Uri sourceUri, double x, double y, double w, double h) {
        // The resolver carries this handler's scene token, and getFromMediaUri uses it for content
        // Uris.
        ContentResolverWrapper cr = Privacy.createContentResolver(novaActivity, getSceneToken());
        File sourceFile = getFromMediaUri(novaActivity, cr, sourceUri);
        destination = Uri.fromFile(new File(novaActivity.getExternalCacheDir(), "cropped_" + System.currentTimeMillis()));
        // The doubles are truncated towards zero, so x = 10.9 and w = 100.5 give left 10 and right
        // 111 (the int of 111.4).
        Rect rect = new Rect((int) x, (int) y, (int) (x + w), (int) (y + h));
        FileInputStream inputStream = null;
        BitmapRegionDecoder decoder = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            // The decoder reports the stored, unrotated size, which the rotation step below uses
            // to shift the mapped rectangle back into range.
            decoder = BitmapRegionDecoder.newInstance(inputStream, false);
            int originalWidth = decoder.getWidth();
            int originalHeight = decoder.getHeight();

            // degree is 0, 90, 180 or 270; with 0 the mapping is skipped and the later rotation is
            // the identity.
            int degree = getExifRotation(sourceFile);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                // Rotating by -degree maps upright coordinates to stored ones, but about the
                // origin, so coordinates land negative and are shifted below. Example for 90: rect
                // (10,20,110,70) maps to (20,-110,70,-10), and with a stored height of 3000 the
                // offset makes it (20,2890,70,2990).
                matrix.setRotate(-degree);
                //将exif的左上角跟图片实际的左上角重合
                RectF oldRect = new RectF(rect);
                RectF deltaRect = new RectF();
                matrix.mapRect(deltaRect, oldRect);
                // Only axes that went negative are shifted, by the full stored width or height:
                // both axes for 180, only the vertical one for 90, only the horizontal one for
                // 270.
                deltaRect.offset(deltaRect.left < 0 ? originalWidth : 0, deltaRect.top < 0 ? originalHeight : 0);
                rect = new Rect((int) deltaRect.left, (int) deltaRect.top, (int) deltaRect.right, (int) deltaRect.bottom);
            }
            try {
                // decodeRegion throws IllegalArgumentException for a rect outside the image. It is
                // reported to the page with the stored size and angle.
                Bitmap cropped = decoder.decodeRegion(rect, new BitmapFactory.Options());
                Matrix matrix = new Matrix();
                matrix.setRotate(degree);
                // Rotating the decoded region by +degree restores the upright orientation the page
                // measured in, so for 90 and 270 the reported width and height are swapped
                // relative to the decoded region.
                Bitmap exifCorrectedCropped = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
                saveOutput(exifCorrectedCropped, destination);
                // saveOutput swallows write errors, so success is judged by whether the
                // destination file now exists.
                if (!new File(destination.getPath()).exists()) {
                    jsCallbackError(-1, "Error saving cropped image");
                    return;
                }
                try {
                    // The saved path is turned into a local id, so the page can refer to the crop
                    // the same way it referred to the source.
                    String path = UriPathResolver.getRealPathFromUri(jsHost().getContext(), destination, getSceneToken());
                    String localId = new LocalIdUtils.Builder(path).build();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("localId", localId);
                    jsonObject.put("imageSizeBytes", FileUtils.getFileSize(path, 1));
                    jsonObject.put("width", exifCorrectedCropped.getWidth());
                    jsonObject.put("height", exifCorrectedCropped.getHeight());
                    jsCallback(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsCallbackError(-1, "internal error");
                }
            } catch (IllegalArgumentException ex) {
                // The rectangle in this message is the one after mapping, so for a rotated image
                // it is in stored coordinates.
                jsCallbackError(-1, "Rectangle " + rect + " is outside of the image ("
                        + originalWidth + "," + originalHeight + "," + degree + ")");
            }

        } catch (IOException e) {
            // An IOException here comes from opening the source or creating the decoder. An
            // OutOfMemoryError from decoding or rotating a large region is also caught, so the
            // page still gets an answer.
            jsCallbackError(-1, "Error cropping image: " + e.getMessage());
        } catch (OutOfMemoryError e) {
            jsCallbackError(-1, "OOM cropping image: " + e.getMessage());
        } finally {
            // The stream and decoder are released on every path, including the early return after
            // a failed save.
            closeSilently(inputStream);
            if (decoder != null) decoder.recycle();
        }


    }

    private static int getExifRotation(File imageFile) {
        // A null or unreadable file counts as 0, and so does any orientation other than the three
        // plain rotations, mirrored ones included; no mapping or rotation is then applied.
        if (imageFile == null) return 0;
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            // We only recognize a subset of orientation tag values.
            switch (exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION,
                    android.media.ExifInterface.ORIENTATION_UNDEFINED)) {
                case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Resolve the Uri to a {@link File} object.
     *
     * @param context
     * @param cr
     * @param uri The MediaStore Uri for an image.
     * @return A {@link File} object referencing the image, null otherwise.
     */
    private static File getFromMediaUri(Context context, ContentResolverWrapper cr, Uri uri) {
        if (uri == null) {
            return null;
        }

        // The file Uri's path is used without checking that it exists; a missing file surfaces as
        // an IOException when crop opens it.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        } else if ("content".equals(uri.getScheme())) {
            String[] columns = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
            Cursor cursor = null;
            try {
                cursor = cr.query(uri, columns, null, null, null);
                // Check if we got anything at all
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex;
                    // For this gallery provider authority the display-name column is read instead
                    // of the data column, and the File is built from that value.
                    if (uri.toString().startsWith("content://com.google.android.gallery3d")) {
                        columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    } else {
                        columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    }
                    // Verify column index and return a file using the file path
                    if (columnIndex != -1) {
                        String fileName = cursor.getString(columnIndex);

                        // An empty or null column value is treated as no result.
                        if (!TextUtils.isEmpty(fileName))
                            return new File(fileName);
                    }
                }
                // No usable path in the query result
                return null;
            } catch (IllegalArgumentException ex) {
                //If that failed, fall through to getting a PFD
                return getFromMediaUriPfd(context, cr, uri);
            } catch (SecurityException ex) {
                //whoops, no READ permission. it's ok, just return null.
                return null;
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        // Any other scheme, including a Uri without one, yields null.
        return null;
    }

    /**
     * Resolve the Uri to a {@link File} object by copying its content into a temporary file.
     *
     * @param context
     * @param cr
     * @param uri The Uri for an image.
     * @return A {@link File} object referencing the image, null otherwise.
     */
    private static File getFromMediaUriPfd(Context context, ContentResolverWrapper cr, Uri uri) {
        if (uri == null) {
            return null;
        }

        FileDescriptor fd;
        ParcelFileDescriptor pfd;
        try {
            // An IOException while opening the Uri gives null before any temp file is made.
            pfd = cr.openFileDescriptor(uri, "r");
            fd = pfd.getFileDescriptor();
        } catch (IOException e) {
            return null;
        }

        String tempFilename = null;
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(fd);

            // The copy goes to a new, uniquely named file in the app's internal cache directory,
            // so each call gets its own file.
            tempFilename = getTempFilename(context);
            output = new FileOutputStream(tempFilename);

            int read;
            // Copies in 4096-byte chunks until read returns -1, so content of any length is
            // handled without loading it whole.
            byte[] bytes = new byte[4096];
            while ((read = input.read(bytes)) != -1) {
                output.write(bytes, 0, read);
            }
            return new File(tempFilename);
        } catch (IOException ignored) {
            // Nothing we can do
        } finally {
            closeSilently(input);
            closeSilently(output);
            // All three are closed whether the copy succeeded or not, and closeSilently tolerates
            // the null ones.
            closeSilently(pfd);
        }
        return null;
    }

    /**
     * Closes c and swallows every Throwable, so cleanup in finally blocks never replaces the
     * outcome already chosen.
     */
    private static void closeSilently(@Nullable Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            // Do nothing
        }
    }

    private static String getTempFilename(Context context) throws IOException {
        // createTempFile puts a unique part between "image" and "tmp" and creates the empty file,
        // which the caller then overwrites.
        File file = File.createTempFile("image", "tmp", context.getCacheDir());
        return file.getAbsolutePath();
    }

    private void saveOutput(Bitmap croppedBitmap, Uri uri) {
        if (uri != null) {
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(uri.getPath());
                // Quality 90 applies to JPEG; PNG is lossless and ignores it. A failed open is
                // ignored here, and crop detects it by the missing file.
                croppedBitmap.compress(saveAsPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, outputStream);
            } catch (IOException ignore) {
            } finally {
                closeSilently(outputStream);
            }

            // The EXIF stamp runs after the stream is closed, since ExifInterface rewrites the
            // file on disk.
            setExifRotation(new File(uri.getPath()));
        }
        // The bitmap is recycled whether or not a destination was given, so callers must not draw
        // it afterwards.
        croppedBitmap.recycle();
    }

    /**
     * Marks the saved image as upright, since the pixels have already been rotated.
     *
     * @param file
     * @return whether the EXIF data could be written
     */
    private static boolean setExifRotation(File file) {
        try {
            final ExifInterface ei = new ExifInterface(file.getAbsolutePath());
            ei.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            ei.saveAttributes();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    @Override
    public void exec() {
        // When the host has no Activity, nothing happens and no callback is sent.
        if (jsHost().getActivity() instanceof Activity) {
            novaActivity = jsHost().getActivity();
            destination = Uri.fromFile(new File(novaActivity.getExternalCacheDir(), "cropped_" + System.currentTimeMillis()));
            url = jsBean().argsJson.optString("path");
            width = jsBean().argsJson.optDouble("width");
            height = jsBean().argsJson.optDouble("height");
            x = jsBean().argsJson.optDouble("x");
            y = jsBean().argsJson.optDouble("y");
            saveAsPng = jsBean().argsJson.optBoolean("saveAsPng", false);
            // A value containing "http" anywhere is refused, so only local ids or paths reach the
            // lookup.
            if (url.contains("http")) {
                jsCallbackError(-1, "url error");
            } else {
                File file = LocalIdUtils.getFile(url, getSceneToken());
                // A null file means the id did not resolve, and it is reported as a url error.
                if (file != null) {
                    if (!com.dianping.util.TextUtils.a(file.getAbsolutePath())) {
                        // The id is resolved a second time to build the Uri handed to crop.
                        crop(Uri.fromFile(LocalIdUtils.getFile(url, getSceneToken())), x, y, width, height);
                    }
                } else {
                    jsCallbackError(-1, "url error");
                }
            }
        }

    }

}

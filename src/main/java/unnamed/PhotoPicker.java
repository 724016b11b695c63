package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera or picks one from the album for a web page's file input, and
 * hands its file path on: a picked picture is read where the gallery keeps it (or copied to the
 * cache when it has no file), a photo taken is saved to the cache as a JPEG.
 */
public class PhotoPicker {

    private static final String CACHE_DIR = "photo_picker";

    /** The camera, answering the photo in its result; null when no camera app is there. */
    public Intent createCameraIntent(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return intent.resolveActivity(activity.getPackageManager()) != null ? intent : null;
    }

    /** The album, answering the picture picked. */
    public Intent createAlbumIntent(int requestCode) {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public void handleAlbumResult(Activity activity, int requestCode, int resultCode, Intent intent, PhotoCallback callback) {
        String path = null;
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            path = pathOf(activity, intent.getData());
        }
        callback.onResult(new PhotoResult(path));
    }

    public void handleCameraResult(Activity activity, int requestCode, int resultCode, Intent intent, PhotoCallback callback) {
        String path = null;
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getExtras() != null) {
            Object data = intent.getExtras().get("data");
            if (data instanceof Bitmap) {
                path = save(activity, (Bitmap) data);
            }
        }
        callback.onResult(new PhotoResult(path));
    }

    private static String pathOf(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
            // read below through the content resolver
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File file = new File(cacheDir(activity), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            IoUtils.copy(in, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    private static String save(Activity activity, Bitmap bitmap) {
        File file = new File(cacheDir(activity), "photo_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    private static File cacheDir(Activity activity) {
        File dir = new File(activity.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}

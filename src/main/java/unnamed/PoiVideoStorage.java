/*
 * Manages cache directories and file names for POI videos and images, and keeps a persisted list
 * of upload status items. The list is stored as one parcelable in CIPStorageCenter under fixed
 * keys. Every change reads the whole list, edits or copies the array, and writes it back while
 * holding the shared lock. Items are matched by video path, and the first match wins. The class
 * also writes bitmaps to JPEG files and converts org.json trees into plain maps and lists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.poi.video.model.UploadStatusInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiVideoStorage {

    /**
     * Guards every read-modify-write of the stored upload status. getUploadStatus takes the same
     * monitor, which Java allows to be re-entered from inside the mutators.
     */
    public static final Object lock = new Object();

    private static final String SP_KEY = "poiVideoSPKey";
    private static final String SP_KEY_UPLOAD_STATUS = "uploadStatus";

    /**
     * Returns the same path as getVideoCacheDir, which has already created the directory.
     */
    public static String getVideoDir(Context context) {
        String ret = getVideoCacheDir(context);
        new File(ret).isDirectory();
        return ret;
    }

    public static String getVideoCacheDir(Context context) {
        String ret;
        // Uses the external cache when external storage is mounted and the internal cache
        // otherwise. The "poiVideo" subfolder is created if it is missing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ret = context.getExternalCacheDir() + File.separator + "poiVideo";
        } else {
            ret = context.getCacheDir().getAbsolutePath() + File.separator + "poiVideo";
        }
        ensureDir(ret);
        return ret;
    }

    public static String getImageDir(Context context) {
        String ret;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ret = context.getExternalCacheDir() + File.separator + "poiImg";
        } else {
            ret = context.getCacheDir().getAbsolutePath() + File.separator + "poiImg";
        }
        ensureDir(ret);
        return ret;
    }


    /**
     * Builds "poiVideo_" + a yyyyMMddHHmmss timestamp + "_" + a random UUID + ".mp4". The UUID
     * keeps names distinct even when two files are created in the same second.
     */
    public static String createVideoFileName() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("poiVideo_");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String nowDate = dateFormat.format(new Date());
        stringBuilder.append(nowDate);
        stringBuilder.append("_");
        stringBuilder.append(UUID.randomUUID().toString());
        stringBuilder.append(".mp4");
        return stringBuilder.toString();
    }

    /**
     * A null path gives "" rather than throwing.
     */
    public static String getFileName(String filePath) {
        if (filePath == null) {
            return "";
        }
        return new File(filePath).getName();
    }

    /**
     * Strips exactly the last four characters, which fits a ".mp4" or ".jpg" extension. For
     * example, "a.mp4" becomes "a". Names of four characters or fewer return "".
     */
    public static String getFileNameWithoutExtension(String filePath) {
        String fileName = getFileName(filePath);
        if (fileName.length() <= 4) {
            return "";
        }
        return fileName.substring(0, fileName.length() - 4);
    }

    /**
     * Reads the list without holding the lock and returns the first item whose video path equals
     * videoPath, or null if none matches.
     */
    public static UploadStatusInfo.UploadStatusItem findUploadStatusItem(Context context, String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        UploadStatusInfo uploadStatusInfo = getUploadStatus(context);
        UploadStatusInfo.UploadStatusItem[] uploadStatusItems = uploadStatusInfo.items;
        if (uploadStatusItems == null) {
            uploadStatusItems = new UploadStatusInfo.UploadStatusItem[0];
        }
        for (int i = 0; i < uploadStatusItems.length; i++) {
            if (uploadStatusItems[i] != null && videoPath.equals(uploadStatusItems[i].getVideoPath())) {
                return uploadStatusItems[i];
            }
        }
        return null;
    }

    /**
     * Returns an empty UploadStatusInfo instead of null when nothing is stored, so callers only
     * need to handle null items.
     */
    public static UploadStatusInfo getUploadStatus(Context context) {
        synchronized (lock) {
            final UploadStatusInfo uploadStatusInfo = CIPStorageCenter.instance(context, SP_KEY).getParcelable(SP_KEY_UPLOAD_STATUS, UploadStatusInfo.CREATOR);
            return uploadStatusInfo != null ? uploadStatusInfo : new UploadStatusInfo(null);
        }
    }

    /**
     * Appends by copying into an array one slot longer. Paths are not checked for duplicates, and
     * lookups by path only ever see the first matching item.
     */
    public static void addUploadStatusItem(Context context, UploadStatusInfo.UploadStatusItem uploadStatusItem) {
        if (context == null || uploadStatusItem == null) {
            return;
        }
        synchronized (PoiVideoStorage.lock) {
            UploadStatusInfo uploadStatusInfo = getUploadStatus(context);
            UploadStatusInfo.UploadStatusItem[] uploadStatusItems = uploadStatusInfo.items;
            if (uploadStatusItems == null) {
                uploadStatusItems = new UploadStatusInfo.UploadStatusItem[0];
            }
            UploadStatusInfo.UploadStatusItem[] newUploadStatusItems = new UploadStatusInfo.UploadStatusItem[uploadStatusItems.length + 1];
            for (int i = 0; i < uploadStatusItems.length; i++) {
                newUploadStatusItems[i] = uploadStatusItems[i];
            }
            newUploadStatusItems[newUploadStatusItems.length - 1] = uploadStatusItem;
            uploadStatusInfo.items = newUploadStatusItems;
            saveUploadStatus(context, uploadStatusInfo);
        }
    }


    /**
     * Takes no lock itself; every caller already holds the lock around the read and this write.
     */
    private static void saveUploadStatus(Context context, UploadStatusInfo uploadStatusInfo) {
        CIPStorageCenter.instance(context, SP_KEY).setParcelable(SP_KEY_UPLOAD_STATUS, uploadStatusInfo);
    }

    /**
     * Removes only the first item matching videoPath. For [A, B, C] with B at index 1, C moves
     * from index 2 to index 1, giving [A, C]. Nothing is written when there is no match.
     */
    public static void removeUploadStatusItem(Context context, String videoPath) {
        if (context == null || TextUtils.isEmpty(videoPath)) {
            return;
        }
        synchronized (PoiVideoStorage.lock) {
            UploadStatusInfo uploadStatusInfo = getUploadStatus(context);
            UploadStatusInfo.UploadStatusItem[] uploadStatusItems = uploadStatusInfo.items;
            if (uploadStatusItems == null) {
                uploadStatusItems = new UploadStatusInfo.UploadStatusItem[0];
            }
            int index = -1;
            for (int i = 0; i < uploadStatusItems.length; i++) {
                if (uploadStatusItems[i] != null && videoPath.equals(uploadStatusItems[i].getVideoPath())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                UploadStatusInfo.UploadStatusItem[] newUploadStatusItems = new UploadStatusInfo.UploadStatusItem[uploadStatusItems.length - 1];
                for (int i = 0; i < uploadStatusItems.length; i++) {
                    if (i == index) {
                        continue;
                    }
                    newUploadStatusItems[i > index ? i - 1 : i] = uploadStatusItems[i];
                }
                uploadStatusInfo.items = newUploadStatusItems;
                saveUploadStatus(context, uploadStatusInfo);
            }
        }
    }

    /**
     * For the matching item, failed sets the failure flag, and otherwise progress increases by
     * exactly 1. The status is saved only when an item matched.
     */
    private static void markUploadStatus(Context context, String videoPath, boolean failed) {
        if (context == null || TextUtils.isEmpty(videoPath)) {
            return;
        }
        synchronized (PoiVideoStorage.lock) {
            UploadStatusInfo uploadStatusInfo = getUploadStatus(context);
            UploadStatusInfo.UploadStatusItem[] uploadStatusItems = uploadStatusInfo.items;
            if (uploadStatusItems == null) {
                // Without stored items there is nothing to mark, so the method returns early.
                return;
            }
            int index = -1;
            for (int i = 0; i < uploadStatusItems.length; i++) {
                if (uploadStatusItems[i] != null && videoPath.equals(uploadStatusItems[i].getVideoPath())) {
                    if (failed) {
                        uploadStatusItems[i].setFailed(true);
                    } else {
                        uploadStatusItems[i].setProgress(uploadStatusItems[i].getProgress() + 1);
                    }
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                saveUploadStatus(context, uploadStatusInfo);
            }
        }
    }

    public static void markUploadFailed(Context context, String videoPath) {
        markUploadStatus(context, videoPath, true);
    }

    public static void increaseUploadProgress(Context context, String videoPath) {
        markUploadStatus(context, videoPath, false);
    }

    /**
     * Creates missing parent directories and the file itself, then writes the bitmap as a JPEG at
     * quality 100. It returns the absolute path, or null when the bitmap is null or an IOException
     * occurs.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String imagePath) {
        if (bitmap == null) {
            VideoLogger.logWarning("AppFileUtils", "saveBitmap but bitmap is null.");
            return null;
        }
        File file;
        try {
            file = new File(imagePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * The ".jpg" suffix is always appended, so imageName must not already carry an extension.
     */
    public static String saveBitmapWithName(Context context, Bitmap bitmap, String imageDir, String imageName) {
        return saveBitmap(context, bitmap, imageDir + File.separator + imageName + ".jpg");
    }

    /**
     * Removes imagePath from the image list of the first item matching videoPath. The status is
     * saved only when that removal actually changed the list.
     */
    public static void removeUploadFileItem(Context context, String videoPath, String imagePath) {
        if (context == null || TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(imagePath)) {
            return;
        }
        synchronized (PoiVideoStorage.lock) {
            UploadStatusInfo uploadStatusInfo = getUploadStatus(context);
            UploadStatusInfo.UploadStatusItem[] uploadStatusItems = uploadStatusInfo.items;
            if (uploadStatusItems == null) {
                return;
            }
            boolean save = false;
            for (int i = 0; i < uploadStatusItems.length; i++) {
                if (uploadStatusItems[i] != null && videoPath.equals(uploadStatusItems[i].getVideoPath())) {
                    save = uploadStatusItems[i].getImagePaths().remove(imagePath);
                    break;
                }
            }
            if (save) {
                saveUploadStatus(context, uploadStatusInfo);
            }
        }
    }

    /**
     * mkdir creates just the last directory level, so it does nothing useful if the parent does
     * not exist.
     */
    public static void ensureDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Recursively turns nested JSONObject values into maps and nested JSONArray values into lists.
     * Other values are kept as org.json returns them. A null array gives an empty list.
     */
    public static List<Object> jsonArrayToList(JSONArray array) throws Exception{
        List<Object> list = new LinkedList<>();
        if(null == array) {
            return list;
        }
        for(int i = 0; i < array.length(); i ++) {
            Object obj = array.get(i);
            if(obj instanceof JSONObject) {
                obj = jsonObjectToMap((JSONObject) obj);
            }
            if(obj instanceof JSONArray) {
                obj = jsonArrayToList((JSONArray) obj);
            }
            list.add(obj);
        }
        return list;
    }

    /**
     * Works as the mirror of jsonArrayToList for objects. A null object gives an empty map, and
     * errors from JSONObject.get propagate as exceptions.
     */
    public static Map<String, Object> jsonObjectToMap(JSONObject jsonObject) throws Exception {
        Map<String, Object> map = new HashMap<>();
        if(null == jsonObject) {
            return map;
        }
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object obj = jsonObject.get(key);
            if(obj instanceof JSONObject) {
                obj = jsonObjectToMap((JSONObject) obj);
            }
            if(obj instanceof JSONArray) {
                obj = jsonArrayToList((JSONArray) obj);
            }
            map.put(key, obj);
        }
        return map;
    }
}

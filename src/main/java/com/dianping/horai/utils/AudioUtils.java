package com.dianping.horai.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.dianping.horai.sound.AudioFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Files of the queue app kept on the device, and its sound output. */
public class AudioUtils {

    /**
     * The folder name under the queue app's folder on external storage, made if missing; the app's
     * files dir holds it when external storage can't be written.
     */
    public static File getStorageDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "horai" + File.separator + name);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = new File(CommonUtilsKt.app().getFilesDir(), "horai" + File.separator + name);
            dir.mkdirs();
        }
        return dir;
    }

    /** Mutes (false) or unmutes (true) the media stream the queue's voices and broadcasts play on. */
    public static void setAudioEnabled(boolean enabled) {
        AudioManager audioManager = (AudioManager) CommonUtilsKt.app().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    enabled ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
        }
    }
    /**
     * A local path for the picked file uri: the file itself, or the path the media store gives;
     * else the content is copied into the app's cache under its display name. Null when it can't
     * be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0) {
                    String data = cursor.getString(dataIndex);
                    if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
                        return data;
                    }
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File target = new File(context.getCacheDir(), new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /** Copies every file under the folder from into the folder to, keeping sub folders. */
    public static void copyDir(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return;
        }
        File[] children = new File(from).listFiles();
        if (children == null) {
            return;
        }
        new File(to).mkdirs();
        for (File child : children) {
            String target = to + File.separator + child.getName();
            if (child.isDirectory()) {
                copyDir(child.getPath(), target);
            } else {
                FileSizeUtils.copyFile(child.getPath(), target);
            }
        }
    }

    /** Deletes the folder (or file) at path with all it holds. */
    public static void deleteDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        FileSizeUtils.deleteFile(path);
    }

    /** Makes the voice folders of helper ready (the working folder exists) before files go there. */
    public static void prepare(AudioFileHelper helper) {
        String workingDir = helper.getWorkingDir();
        if (!TextUtils.isEmpty(workingDir)) {
            new File(workingDir).mkdirs();
        }
    }
}

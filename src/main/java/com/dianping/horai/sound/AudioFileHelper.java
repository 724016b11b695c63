package com.dianping.horai.sound;

import android.text.TextUtils;

import com.dianping.horai.manager.OfflineResourceManger;
import com.dianping.horai.model.CustomVoiceInfo;
import com.dianping.horai.utils.AudioUtils;
import com.dianping.horai.utils.CommonUtilsKt;

import java.io.File;

/**
 * Where the voice files of the custom voice packages are: the package folders and the working
 * folder (QueueVoiceUtils' layout), the local copy of an uploaded file, and the names of those
 * files.
 */
public class AudioFileHelper {

    private static final AudioFileHelper INSTANCE = new AudioFileHelper();

    public static AudioFileHelper getInstance() {
        return INSTANCE;
    }

    /** The name shown for an uploaded file: its name without the upload's time prefix. */
    public static String getDisplayName(String url) {
        return QueueVoiceUtils.getShowVoiceFileName(url);
    }

    /** The name a package keeps an uploaded file under (QueueVoiceUtils.getVoiceFileName). */
    public static String getFileName(String url) {
        return QueueVoiceUtils.getVoiceFileName(url);
    }

    /** The name of the guide file of the stored package packageId; "" when it is not stored. */
    public static String getFileName(Long packageId) {
        if (packageId == null) {
            return "";
        }
        CustomVoiceInfo info = CommonUtilsKt.customVoiceInfoDao().load(packageId);
        return info == null ? "" : getFileName(info.callNoInstruct);
    }

    /** The local copy of the uploaded file at url, kept by the uploader. */
    public static String getLocalPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return OfflineResourceManger.INSTANCE.generateLocalFilePathWithUrl(url);
    }

    public static String getPackageDir(long packageId) {
        return QueueVoiceUtils.getVoiceFileDirectory(packageId);
    }

    public static String getPackageDir(int packageId) {
        return getPackageDir((long) packageId);
    }

    public static String getPackageFilePath(long packageId, String fileName) {
        return QueueVoiceUtils.getVoiceFilePath(packageId, fileName);
    }

    public static String getPackageFilePath(int packageId, String fileName) {
        return getPackageFilePath((long) packageId, fileName);
    }

    /** The folder a package is edited in before it is saved. */
    public static String getWorkingDir() {
        return QueueVoiceUtils.getVoiceTmpFileDirectory();
    }

    /** path itself when it is absolute, else path inside the audio folder dirName. */
    public static String getFilePath(String dirName, String path) {
        if (!TextUtils.isEmpty(path) && new File(path).isAbsolute()) {
            return path;
        }
        return joinPath(dirName, path);
    }

    /** The file name inside the audio folder dirName. */
    public static String joinPath(String dirName, String name) {
        return new File(AudioUtils.getStorageDir(dirName), name == null ? "" : name).getPath();
    }

    /** The folder of the voice package packageId. */
    public static String getAudioDir(long packageId) {
        return getPackageDir(packageId);
    }

    /** The voice file of the table flag key in the folder dir; "" when there is none. */
    public static String getAudioFilePath(String key, String dir) {
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        String path = QueueVoiceUtils.findVoiceFilePath(key, dir);
        return path == null ? "" : path;
    }

    /** The voice file of the table flag key in the voice package packageId. */
    public static String getFileTargetPath(String key, long packageId) {
        return getAudioFilePath(key, getAudioDir(packageId));
    }

    /** The local copy of the uploaded file at url. */
    public static String getDownloadFilePath(String url) {
        return getLocalPath(url);
    }
}

/*
 * Builds and parses voice file names of the form "<prefix>$<url>$<name>", maps a voice package id
 * to its storage directory, and checks or fetches the audio files a custom voice package needs.
 * The completeness check loads the package record from the database when none is passed, then
 * requires the call-number file and every table file with a non-empty URL to exist under the
 * package directory, and sets the record's downloadComplete flag to match. The download routine
 * runs that check first, starts downloads only for missing files, and reports each outcome as a
 * CustomVoiceDownloadEvent posted on EventBus. Deleting a package removes its database row and its
 * directory.
 */
package com.dianping.horai.sound;

import android.text.TextUtils;

import com.dianping.horai.constants.CustomVoiceDownloadEvent;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.utils.DownloadManager;
import com.dianping.horai.model.CustomVoiceInfo;
import com.dianping.horai.model.CustomVoiceInfoDao;
import com.dianping.horai.model.TableVoiceInfo;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.FileUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QueueVoiceUtils {

    private static final String VOICE_PACKAGE_DIR = "queue_video_res";

    public static String formatQueueVoiceContent(String voiceContent) {
        return voiceContent + HoraiSoundPlayerEngine.APPEND_VOICE_END;
    }

    public static String formatVoiceFileName(String shopname, String voiceUrl) {

        if (shopname.indexOf("$") > 0 && shopname.charAt(shopname.indexOf("$") + 1) == voiceUrl.charAt(0)) {
            return shopname;
        }
        return String.format("%d%s%s%s%s", System.currentTimeMillis(), "$", voiceUrl, "$", shopname);
    }

    /**
     * Returns everything after the first "$", so "123$abc$x" gives "abc$x". Null, empty or
     * "$"-free input gives "".
     */
    public static String getVoiceFileName(String path) {

        if (!TextUtils.isEmpty(path) && path.contains("$")) {
            if (path.indexOf("$") + 1 > 0) {
                return path.substring(path.indexOf("$") + 1);
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * Resolves the package directory, then searches it for the file whose leading segment equals
     * shopname.
     */
    public static String getVoiceFilePath(String shopname, long packageId) {
        String voicePath = getVoiceFileDirectory(packageId);
        return findVoiceFilePath(shopname, voicePath);
    }

    /**
     * Returns only the text after the last "$", so "123$abc$x" gives "x", the display name.
     */
    public static String getShowVoiceFileName(String path) {
        if (!TextUtils.isEmpty(path) && path.contains("$")) {
            if (path.lastIndexOf("$") + 1 > 0) {
                return path.substring(path.lastIndexOf("$") + 1);
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * Scans the files listed by FileUtils.getAllFile and returns the first path whose name, before
     * the first "$", equals table. It returns "" when the list is null or empty or nothing
     * matches.
     */
    public static String findVoiceFilePath(String table, String dirPath) {
        String voiceFilePath = "";
        List<String> voiceFiles = FileUtils.getAllFile(dirPath, false);
        if (voiceFiles != null && voiceFiles.size() > 0) {
            for (String tmpPath : voiceFiles) {
                File tmpFile = new File(tmpPath);
                String tmpFileName = tmpFile.getName();
                // String.split takes a regular expression, where a bare "$" means end of input, so
                // the dollar sign is escaped.
                String[] tmpVoice = tmpFileName.split("\\$");
                if (!TextUtils.isEmpty(tmpFileName)) {
                    if (tmpVoice[0].equals(table)) {
                        voiceFilePath = tmpPath;
                        break;
                    }
                }
            }
        }
        return voiceFilePath;
    }

    public static String getVoiceFilePath(long packageId, String voiceName) {
        // An id of 0 means no package, so no path is built.
        if (packageId == 0) {
            return "";
        }
        String voiceDirPath = getVoiceFileDirectory(packageId);
        return voiceDirPath + File.separator + voiceName;
    }

    public static String getVoiceFileDirectory(long packageId) {
        if (packageId != 0) {
            // Each package gets its own subdirectory queue_video_res/<packageId>, resolved through
            // FileUtils.getFilePath.
            return FileUtils.getFilePath(VOICE_PACKAGE_DIR + File.separator + packageId);
        }
        return "";
    }

    public static String getVoiceTmpFileDirectory() {
        return FileUtils.getFilePath(VOICE_PACKAGE_DIR + "/tmp");
    }

    public static String getVoiceTmpFilePath(String voiceName) {
        // The temporary file is named after the part of voiceName that follows its first "$".
        String tmpVoiceName = getVoiceFileName(voiceName);
        String voiceDirPath = getVoiceTmpFileDirectory();
        return voiceDirPath + File.separator + tmpVoiceName;
    }

    public static boolean checkoutVoiceFilesComplete(long packageId) {
        return checkoutVoiceFilesComplete(packageId, null);
    }

    public static boolean checkoutVoiceFilesComplete(long packageId, CustomVoiceInfo customVoiceInfo) {
        File file = new File(getVoiceFileDirectory(packageId));
        if (!file.exists()) return false;
        CustomVoiceInfo voiceInfo = customVoiceInfo;
        // Falls back to looking the record up by id; unique() yields null when no row matches.
        if (voiceInfo == null)
            voiceInfo = CommonUtilsKt.customVoiceInfoDao().queryBuilder().where(CustomVoiceInfoDao.Properties.Id.eq(packageId)).unique();

        if (voiceInfo == null) return false;
        if (TextUtils.isEmpty(voiceInfo.callNoInstruct)) return false;
        String callPath = getVoiceFileDirectory(packageId) + File.separator + getVoiceFileName(voiceInfo.callNoInstruct);
        File callFile = new File(callPath);
        if (!callFile.exists()) {
            // The flag changes only on the in-memory record; this method does not write it back to
            // the database.
            voiceInfo.downloadComplete = 0;
            return false;
        } else {
            //判断所有的table返回判断
            String tableVoiceString = voiceInfo.getTableNoVoice();
            // The table list is stored as JSON; a null or empty list leaves the call-number file
            // as the only required file.
            List<TableVoiceInfo> tableVoiceInfoList = HoraiInitApp.getGson().fromJson(tableVoiceString, new TypeToken<List<TableVoiceInfo>>() {
            }.getType());
            if (tableVoiceInfoList != null && tableVoiceInfoList.size() > 0) {

                for (TableVoiceInfo voiceInfo1 : tableVoiceInfoList) {
                    // Entries without a URL are skipped rather than counted as missing.
                    if (TextUtils.isEmpty(voiceInfo1.getUrl())) {
                        continue;
                    }
                    String tablePath = getVoiceFileDirectory(packageId) + File.separator + getVoiceFileName(voiceInfo1.getUrl());
                    File tableFile = new File(tablePath);
                    if (!tableFile.exists()) {
                        voiceInfo.downloadComplete = 0;
                        return false;
                    }
                }
            }

            // Reached only when the call file exists and every table file with a URL exists.
            voiceInfo.downloadComplete = 1;

            return true;
        }
    }

    public static void downloadVoicePackage(long packageId) {
        downloadVoicePackage(packageId, null);
    }

    /*
     * 检测并下载不存在的语音文件
     */
    public static void downloadVoicePackage(long packageId, CustomVoiceInfo customVoiceInfo) {
        // This check is made with the package id alone, so it looks the record up from the
        // database rather than using customVoiceInfo.
        if (checkoutVoiceFilesComplete(packageId)) {
            //不需要下载
            EventBus.getDefault().post(new CustomVoiceDownloadEvent(packageId, true));

            return;
        } else {

            //判断目录是否存在
            File file = new File(getVoiceFileDirectory(packageId));
            if (!file.exists()) {
                //目录不存在，说明此套语音文件从来没下载过,触发重新下载即可
                EventBus.getDefault().post(new CustomVoiceDownloadEvent(packageId, false));
                return;
            } else {

                //目录存在，说明部分文件没有下载，需要下载
                CustomVoiceInfo voiceInfo = customVoiceInfo;
                if (voiceInfo == null)
                    voiceInfo = CommonUtilsKt.customVoiceInfoDao().queryBuilder().where(CustomVoiceInfoDao.Properties.Id.eq(packageId)).unique();

                if (voiceInfo == null) {
                    EventBus.getDefault().post(new CustomVoiceDownloadEvent(packageId, false));
                    return;
                }

                if (TextUtils.isEmpty(voiceInfo.callNoInstruct)) {
                    EventBus.getDefault().post(new CustomVoiceDownloadEvent(packageId, false));
                    return;
                }
                String callPath = getVoiceFileDirectory(packageId) + File.separator + getVoiceFileName(voiceInfo.callNoInstruct);
                File callFile = new File(callPath);
                // True exactly when the call-number file is missing and a download for it is
                // started below.
                final boolean callDownloadStarted = !callFile.exists();
                if (callDownloadStarted) {
                    DownloadManager.getInstance(CommonUtilsKt.app()).startDownload2(voiceInfo.callNoInstruct, callFile, new DownloadManager.DownloadListener() {

                        @Override
                        public void onSuccess(long downloadId) {
                            // Re-checks the whole package, so success is reported only if every
                            // table file is also on disk by now.
                            if (checkoutVoiceFilesComplete(packageId)) {
                                EventBus.getDefault().post(new CustomVoiceDownloadEvent(packageId, true));
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // Any failure of the call-number download is reported as an incomplete
                            // package.
                            EventBus.getDefault().post(new CustomVoiceDownloadEvent(packageId, false));
                        }

                        @Override
                        public void onProgress(float progress) {
                        }
                    });
                }

                String tableInstruct = voiceInfo.getTableNoVoice();
                List<TableVoiceInfo> tableVoiceInfoList = HoraiInitApp.getGson().fromJson(tableInstruct, new TypeToken<List<TableVoiceInfo>>() {
                }.getType());
                if (tableVoiceInfoList != null && tableVoiceInfoList.size() != 0) {
                    final int[] tabelSuccessCount = {0};//局部变量需要转成成员遍历或者数组
                    // tableCount covers every entry, including files already on disk, which the
                    // else branch counts immediately. With 3 tables and 1 present, the counter
                    // starts at 1 and success is posted after the second download finishes, if the
                    // call file also exists.
                    final int tableCount = tableVoiceInfoList.size();
                    for (TableVoiceInfo voiceInfo1 : tableVoiceInfoList) {
                        String tablePath = getVoiceFileDirectory(packageId) + File.separator + getVoiceFileName(voiceInfo1.getUrl());
                        File tableFile = new File(tablePath);
                        if (!tableFile.exists()) {
                            // Each missing table file gets its own download and listener, all
                            // sharing one counter.
                            DownloadManager.getInstance(CommonUtilsKt.app()).startDownload2(voiceInfo1.getUrl(), tableFile, new DownloadManager.DownloadListener() {
                                @Override
                                public void onSuccess(long downloadId) {
                                    tabelSuccessCount[0] = tabelSuccessCount[0] + 1;
                                    //都下载完成才触发事件
                                    if (tabelSuccessCount[0] == tableCount && callFile.exists()) {
                                        // Posted only when every table file is counted and the
                                        // call-number file also exists.
                                        EventBus.getDefault().post(new CustomVoiceDownloadEvent(packageId, true));
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    // Each failed table download posts its own false event, so one
                                    // run can post several.
                                    EventBus.getDefault().post(new CustomVoiceDownloadEvent(packageId, false));
                                }

                                @Override
                                public void onProgress(float progress) {
                                }
                            });
                        } else {
                            // Files already present count toward tableCount so the success
                            // condition can still be met.
                            tabelSuccessCount[0] = tabelSuccessCount[0] + 1;
                        }
                    }
                } else if (!callDownloadStarted) {
                    // With no table entries this reports false only when no call-number download
                    // was started above.
                    EventBus.getDefault().post(new CustomVoiceDownloadEvent(packageId, false));
                }
            }
        }
    }


    /**
     * 删除下载语音文件
     */
    public static boolean deleteVoicePackage(long packageId) {

        //删除数据库文件
        CommonUtilsKt.customVoiceInfoDao().deleteByKey(packageId);

        //删除对应的语音文件夹
        return FileUtils.deleteDirectory(getVoiceFileDirectory(packageId));
    }

}

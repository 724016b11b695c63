/*
 * Keeps process-wide video selection settings in static fields and opens either a recording screen
 * or a selection screen for a result. configureAndLaunch first overwrites these settings from its
 * arguments. For mode 1 it then requests camera and microphone permission before opening the
 * recorder; for any other mode it opens the selector directly with the scene token. The settings
 * are static, so each call affects every later picker, and launchVideoPicker opens a screen
 * without touching them.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dianping.util.TextUtils;
import com.dianping.video.shopshortvideo.ui.RecordShortVideoActivity;
import com.sankuai.merchant.h5.jsvideo.SelectVideoActivity;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoPicker {

    static {
        com.meituan.android.paladin.a.c(1736621996075414540L);
    }

    // 视频时长
    public static int maxDurationSeconds = 10;
    // 视频最大文件大小
    public static int maxSizeBytes = 50 * 1024 * 1024;
    public static int minDurationSeconds = 1;
    // 是否裁剪
    public static boolean trimEnabled = false;
    public static boolean compressEnabled = true;
    public static int maxSelectCount = 4;
    // 视频格式
    public static List<String> videoFilePatterns = Arrays.asList("*.mp4", "*.mov", "*.3gp", "*.3g2");

    /**
     * Concurrent map, so lookups and writes from different threads need no extra locking.
     * getCachedVideo returns null without a lookup for keys that TextUtils.a accepts.
     */
    public static Map<String, VideoSelectListener> videoCache = new ConcurrentHashMap<>();

    public static VideoSelectListener getCachedVideo(String s) {
        if (TextUtils.a(s)) return null;
        return videoCache.get(s);
    }

    // 启动视频页面
    private static void startVideoPage(final Activity activity, final int mode, final int requestCode, final String sceneToken) {

        Intent intent;
        // Mode 1 opens the recorder without the scene token; any other value opens the selector
        // and passes the token.
        if (mode == 1) {
            intent = new Intent(activity, RecordShortVideoActivity.class);
        } else {
            intent = new Intent(activity, SelectVideoActivity.class);
            intent.putExtra("sceneToken", sceneToken);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /*
     * 时间转化 秒转分钟加秒
     * */
    public static String formatDuration(int totalSeconds) {
        // Example: 125 gives "2分钟5秒" and 120 gives "2分钟". Zero or any negative input gives an
        // empty string, since both parts are then at most zero.
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        StringBuilder result = new StringBuilder();

        if (minutes > 0) {
            result.append(minutes).append("分钟");
        }

        if (seconds > 0) {
            result.append(seconds).append("秒");
        }
        return result.toString();
    }

    // 配置并处理权限
    public static void configureAndLaunch(
            final Activity activity,
            final int mode,
            int maxDurationSeconds,
            boolean trimEnabled,
            boolean compressEnabled,
            int maxSizeMB,
            String formats,
            int minDurationSeconds,
            final int requestCode,
            final String sceneToken) {
        // Non-positive arguments keep the current static values, which may come from an earlier
        // call rather than from the defaults.
        if (maxDurationSeconds > 0)
            VideoPicker.maxDurationSeconds = maxDurationSeconds;

        if (minDurationSeconds > 0)
            VideoPicker.minDurationSeconds = minDurationSeconds;
        
        // This only shows a warning; the launch still goes ahead with the conflicting limits.
        if (VideoPicker.maxDurationSeconds<VideoPicker.minDurationSeconds){
            ToastHelper.showToast(activity,"视频最大限制时长小于最小限制时长");
        }

        VideoPicker.trimEnabled = trimEnabled;
        VideoPicker.compressEnabled = compressEnabled;

        if (maxSizeMB > 0)
            VideoPicker.maxSizeBytes = (int) Math.min((long) maxSizeMB * 1024 * 1024, Integer.MAX_VALUE);
        //格式
        if (!TextUtils.a(formats)) {
            // A new list replaces the old one, and parts are kept untrimmed, so " mp4" keeps its
            // space. If formats is rejected by TextUtils.a, the previous patterns stay in place.
            videoFilePatterns = new ArrayList<>();
            String[] formatArray = formats.split(",");
            for (int i = 0; i < formatArray.length; i++) {
                if (!TextUtils.a(formatArray[i])) {
                    videoFilePatterns.add(formatArray[i]);
                }
            }
        }
        if (mode == 1) {
            List<String> permission = new ArrayList<>();
            permission.add("Camera");
            permission.add("Microphone");
            // On a grant the recorder opens through launchVideoPicker; on a refusal only a toast
            // is shown and nothing opens.
            TitansPermissionUtil.requestPermissions(activity, permission, sceneToken, true, new IRequestPermissionCallback() {
                @Override
                public void onResult(boolean allGrand, int errorCode) {
                    if (allGrand) {
                        launchVideoPicker(activity, mode, requestCode, sceneToken);
                    } else {
                        ToastUtils4.showToast(activity, "没有相机和麦克风权限，请前往设置");
                    }
                }
            });
        } else {
            startVideoPage(activity, mode, requestCode, sceneToken);
        }

    }

    /**
     * Opens the screen directly, without updating settings or requesting permissions.
     */
    public static void launchVideoPicker(final Activity activity, final int mode, final int requestCode, final String sceneToken) {
        startVideoPage(activity, mode, requestCode, sceneToken);
    }

}

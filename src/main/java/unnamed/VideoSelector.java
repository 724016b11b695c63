/*
 * Configures and opens a video picker. chooseVideo parses optional JSON parameters into
 * ChooseVideoArgs with Gson and copies them into static picker settings. It then registers the
 * listener in a shared map under a string key and starts SelectVideoActivity with the args and
 * that key, using request code 1000. getListener looks the listener up by that key. The settings
 * are static and keep their values across calls, so a numeric option left out or non-positive
 * keeps whatever the previous call set.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dianping.util.TextUtils;
import com.dianping.video.activity.SelectVideoActivity;
import com.dianping.video.model.ChooseVideoArgs;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class VideoSelector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int maxTimeLen = 10;
    /**
     * Stored in bytes: 50 MB is 52428800.
     */
    public static int maxSize = 50 * 1024 * 1024;
    public static int minTimeLen = 1;
    public static boolean edit = true;
    public static boolean compress = true;
    public static int columns = 4;
    public static List<String> typeFilters = Arrays.asList("*.mp4", "*.mov", "*.3gp", "*.3g2");
    /**
     * Entries are added by every chooseVideo call; nothing in this class removes them.
     */
    public static Map<String, VideoSelectListener> listeners = new ConcurrentHashMap<>();

    static {
        com.meituan.android.paladin.a.c(-2018798985109693632L);
    }

    public static VideoSelectListener getListener(String key) {
        Object[] patchArgs = {key};
        if (PatchProxy.isSupport(patchArgs, null, changeQuickRedirect, 13487333)) {
            return (VideoSelectListener) PatchProxy.accessDispatch(patchArgs, null, changeQuickRedirect, 13487333);
        }
        if (TextUtils.a(key)) {
            return null;
        }
        return listeners.get(key);
    }

    public static String formatDuration(int i) {
        Object[] patchArgs = {i};
        if (PatchProxy.isSupport(patchArgs, null, changeQuickRedirect, 9053649)) {
            return (String) PatchProxy.accessDispatch(patchArgs, null, changeQuickRedirect, 9053649);
        }
        // Splits seconds into minutes and seconds and skips any zero part. For example, 125 gives
        // 2 minutes 5 seconds, 120 gives only minutes, and 0 gives an empty string.
        int minutes = i / 60;
        int seconds = i % 60;
        StringBuilder sb = new StringBuilder();
        if (minutes > 0) {
            sb.append(minutes);
            sb.append("分钟");
        }
        if (seconds > 0) {
            sb.append(seconds);
            sb.append("秒");
        }
        return sb.toString();
    }

    public static void chooseVideo(Activity activity, JSONObject params, @NonNull VideoSelectListener videoInfo) {
        Object[] patchArgs = {activity, params, videoInfo};
        if (PatchProxy.isSupport(patchArgs, null, changeQuickRedirect, 6884587)) {
            PatchProxy.accessDispatch(patchArgs, null, changeQuickRedirect, 6884587);
            return;
        }
        ChooseVideoArgs chooseVideoArgs;
        if (params != null) {
            chooseVideoArgs = new GsonBuilder().create().fromJson(params.toString(), ChooseVideoArgs.class);
        } else {
            chooseVideoArgs = new ChooseVideoArgs();
        }
        // compress and edit are always overwritten from the args, unlike the numeric settings,
        // which change only when the new value is positive.
        compress = chooseVideoArgs.isCompress();
        if (!TextUtils.a(chooseVideoArgs.getType())) {
            // A non-empty type string replaces the default filter list with its comma-separated
            // parts.
            typeFilters = new ArrayList();
            for (String str : chooseVideoArgs.getType().split(",")) {
                if (!TextUtils.a(str)) {
                    typeFilters.add(str);
                }
            }
        }
        if (chooseVideoArgs.getMaxTimeLen() > 0) {
            maxTimeLen = chooseVideoArgs.getMaxTimeLen();
        }
        if (chooseVideoArgs.getMinTimeLen() > 0) {
            minTimeLen = chooseVideoArgs.getMinTimeLen();
        }
        // This only shows a message; the picker still opens with the inconsistent limits.
        if (maxTimeLen < minTimeLen) {
            ToastUtils.show(activity, "视频最大限制时长不能小于最小时长");
        }
        if (chooseVideoArgs.getColumns() > 0) {
            columns = chooseVideoArgs.getColumns();
        }
        if (chooseVideoArgs.getMaxSize() > 0) {
            // The argument is in megabytes and is stored in bytes, so 20 becomes 20971520. A value
            // of 2048 or more is capped at Integer.MAX_VALUE.
            maxSize = (int) Math.min((long) chooseVideoArgs.getMaxSize() * 1024 * 1024, Integer.MAX_VALUE);
        }
        edit = chooseVideoArgs.isEdit();
        Intent intent = new Intent(activity, SelectVideoActivity.class);
        intent.putExtra("arguments_video_select", chooseVideoArgs);
        // The key comes from the listener's hashCode, so passing the same listener object again
        // overwrites its earlier entry.
        String listenerKey = String.valueOf(videoInfo.hashCode());
        listeners.put(listenerKey, videoInfo);
        intent.putExtra("select_video_listener", listenerKey);
        // Request code 1000 identifies this launch in the activity's result callback.
        activity.startActivityForResult(intent, 1000);
    }
}

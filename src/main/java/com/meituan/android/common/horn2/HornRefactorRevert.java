/*
 * Reacts to the "horn_refactor" config by creating or deleting a stop file under the app's files
 * directory. fromNew tells which logic this instance runs. listenRevert registers a callback that
 * parses each successful, non-empty result as JSON. On the new side an enabled flag deletes the
 * stop file, and on the old side a false or missing flag creates it through change2New. The
 * register call also carries a query map built from the app's version name.
 */
package com.meituan.android.common.horn2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn.IHorn;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.FileUtils6;
import unnamed.PackageInfoUtils;

/**
 * Switches between the old and the new Horn logic through a stop file,
 * driven by the "horn_refactor" config.
 */
public class HornRefactorRevert {

    public Context context;
    public IHorn horn;
    public boolean fromNew;

    public HornRefactorRevert(@NonNull IHorn horn, @NonNull Context context, boolean fromNew) {
        this.horn = horn;
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when there is no application context.
        this.context = appContext != null ? appContext : context;
        this.fromNew = fromNew;
        HighPriorityProcessHelper.updateIHorn(horn);
    }

    public void listenRevert() {
        horn.register("horn_refactor", new HornCallback() {
            @Override
            public void onChanged(boolean success, String result) {
                if (success && !TextUtils.isEmpty(result)) {
                    try {
                        onFetchResult(result);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }, queryConfig());
    }

    private void onFetchResult(String result) throws Throwable {
        // A missing "enable" key counts as false, so on the old side it leads to change2New.
        boolean isTrue = new JSONObject(result).optBoolean("enable", false);
        if (fromNew && isTrue) {
            File file = getStopFile(context);
            if (file.exists()) {
                System.out.println("HORN_DEBUG: Horn revert to old logic");
                file.delete();
            }
        }
        if (!fromNew && !isTrue) {
            change2New(context);
        }
    }

    @VisibleForTesting
    public Map<String, Object> queryConfig() {
        try {
            // lIndex is the last segment of the version name
            Map<String, Object> map = new HashMap<>();
            String versionName = PackageInfoUtils.getPackageInfo(context).versionName;
            // For example, version name "10.2.403" gives lIndex 403. A non-numeric last segment
            // throws, and the method then returns null instead of a map.
            map.put("lIndex", Integer.parseInt(versionName.substring(versionName.lastIndexOf('.') + 1)));
            return map;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File getStopFile(@NonNull Context context) {
        // The leading slash is resolved under the files directory, so the path ends in horn/stop.
        return new File(context.getFilesDir(), "/horn/stop");
    }

    public static void change2New(@NonNull Context context) {
        File file = getStopFile(context);
        // An existing stop file is left as it is, so repeated calls do nothing more.
        if (file.exists()) {
            return;
        }
        File parent = file.getParentFile();
        // The horn directory may not exist yet, and the file cannot be written without it.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        System.out.println("HORN_DEBUG: Horn change to new logic ");
        FileUtils6.writeToFile(file, "1", false);
    }
}

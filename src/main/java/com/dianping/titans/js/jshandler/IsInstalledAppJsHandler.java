/*
 * Tells a web page whether an app with a given package name is on the device and replies with
 * installed set to 1 or 0. The name is first checked against a dotted-identifier pattern, and only
 * a matching name is looked up. The lookup checks the installed package list first and, if nothing
 * is found there, checks for a folder with that name beside this app's own external data folder.
 * An exception in either lookup leaves the answer at 0.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.android.paladin.PaladinResolver;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class IsInstalledAppJsHandler extends BaseJsHandler {
    static {
        PaladinResolver.resolve("6d1ab63b0bf2f332c5ed8a30a0e725ed");
    }

    @Override
    public void exec() {
        String appPackageName = jsBean().data.optString("package");
        boolean isInstalled = false;

        //校验格式
        boolean isValid = true;
        try {
            // Each dot-separated segment must start with a letter and continue with letters,
            // digits or underscores. "com.example.app" passes, while "1app", "a..b" or the empty
            // string from a missing package key fail and give 0.
            String checkValidRegex = "[a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)*";
            Pattern pattern = Pattern.compile(checkValidRegex);
            Matcher matcher = pattern.matcher(appPackageName);
            isValid = matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context context = jsHost().getContext();
        if (isValid) {
            boolean isHasInstalledApp = false;
            try {
                PackageManager pms = context.getPackageManager();
                int flag = android.os.Build.VERSION.SDK_INT;
                List<PackageInfo> packages = pms.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
                if (packages != null) {
                    for (int i = 0; i < packages.size(); i++) {
                        PackageInfo packageInfo = packages.get(i);
                        // Matching is exact and case-sensitive, and the loop stops at the first
                        // hit.
                        if (appPackageName.equals(packageInfo.packageName)) {
                            isHasInstalledApp = true;
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                if (KNBWebManager.isDebug()) {
                    e.printStackTrace();
                }
            }
            if (!isHasInstalledApp) {
                try {
                    // For a path like .../Android/data/<own package>/files/files, cutting at the
                    // own package name leaves .../Android/data/, and a subfolder there named after
                    // the target package counts as installed. A null directory, or an own package
                    // name that does not occur in the path (indexOf gives -1), throws; the
                    // exception is swallowed and the answer stays false.
                    String rawExternalStoragePath = context.getExternalFilesDir("files").getPath();
                    String externalPackageAbsPath = rawExternalStoragePath.substring(0, rawExternalStoragePath.indexOf(context.getPackageName()));
                    File f = new File(externalPackageAbsPath, appPackageName);
                    isHasInstalledApp = f.exists();
                } catch (Throwable e1) {
                }
            }

            isInstalled = isHasInstalledApp;
        }

        JSONObject result = new JSONObject();
        try {
            result.put("installed", isInstalled ? 1 : 0);
        } catch (JSONException e) {
        }
        jsCallback(result);
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}

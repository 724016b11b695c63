/*
 * Builds, once per process, a user-agent string of the form "MApi 1.2 (package version branch
 * model; Android release)" and keeps it in the static UA field. initUA fills the field only while
 * UA is still null, so the first call's arguments fix the value and later calls do nothing.
 * escapeSource turns the device model into a single token before it is appended.
 */
package com.dianping.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class BaseMapiUAHelper {

    /**
     * Stays null until initUA has run, so readers need initUA to be called first.
     */
    public static String UA;

    public BaseMapiUAHelper() {
    }

    /**
     * 初始化UA相关数据
     *
     * @param context     上下文对象
     * @param innerBranch 子渠道
     * @param versionName 版本号
     */
    public static void initUA(Context context, String innerBranch, String versionName) {
        if (UA == null) {
            StringBuilder ua = new StringBuilder("MApi 1.2 (");

            if (context != null) {
                ua.append(context.getPackageName());
            } else {
                ua.append("com.dianping.v1");
            }
            // A null or empty versionName is replaced by the installed package's versionName, or
            // by the literal "null" when there is no context or the package lookup fails.
            if (TextUtils.isEmpty(versionName)) {
                if (context == null) {
                    versionName = "null";
                } else {
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        versionName = packInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionName = "null";
                    }
                }
            }
            ua.append(" ").append(versionName);
            try {
                if (innerBranch != null) {
                    ua.append(" ").append(innerBranch);
                } else {
                    ua.append(" ").append("null");
                }

                // Example: package com.example, version 1.0, branch beta, model "Model X (2)" and
                // release 14 give "MApi 1.2 (com.example 1.0 beta Model_X_2; Android 14)".
                ua.append(" ").append(escapeSource(Build.MODEL));
                ua.append("; Android ").append(Build.VERSION.RELEASE).append(")");
                UA = ua.toString();
            } catch (Exception e) {
                // If anything above throws, such as escapeSource on a null model, UA gets a fixed
                // form with the default package and "null" for branch and model.
                UA = "MApi 1.2 (com.dianping.v1 " + versionName + " null null; Android " + Build.VERSION.RELEASE + ")";
            }

        }
    }

    // Keeps letters, digits and ". _ - /", turns spaces into '_' and drops everything else
    private static String escapeSource(String source) {
        StringBuilder builder = new StringBuilder();
        for (char ch : source.toCharArray()) {
            if (ch >= 'a' && ch <= 'z') {
                builder.append(ch);
            } else if (ch >= 'A' && ch <= 'Z') {
                builder.append(ch);
            } else if (ch >= '0' && ch <= '9') {
                builder.append(ch);
            } else if (ch == '.' || ch == '_' || ch == '-' || ch == '/') {
                builder.append(ch);
            } else if (ch == ' ') {
                builder.append('_');
            }
        }
        return builder.toString();
    }
}

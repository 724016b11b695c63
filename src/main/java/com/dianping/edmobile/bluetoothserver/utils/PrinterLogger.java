/*
 * Debug logger that writes to the Android log under one fixed tag. print passes a message straight
 * to logChunked, which splits it into slices, while printCallerLocation captures a stack trace,
 * stores its caller's frame in static fields through saveCallerInfo, and logs the file, method and
 * line.
 */
package com.dianping.edmobile.bluetoothserver.utils;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class PrinterLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by saveCallerInfo and read right afterwards by printCallerLocation; they hold only
     * the most recent caller.
     */
    private static String fileName;
    private static int lineNumber;
    private static String methodName;
    private static String tag;

    static {
        b.a("3a7d2fe8ca2b67772654e6e4bb800836");
        tag = "PrinterLog";
    }

    // Writes the message in pieces of at most 200 characters.
    static void logChunked(String str, String str2) {
        int i;
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "42e92a6a8bef3676b36fac685db75d50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "42e92a6a8bef3676b36fac685db75d50");
            return;
        }
        // Null becomes empty, so a null message logs nothing instead of throwing.
        if (str2 == null || TextUtils.isEmpty(str2)) {
            str2 = "";
        }
        // A 450-character message, for example, is logged as slices of 200, 200 and 50 characters,
        // each as its own Log.d entry.
        while (!TextUtils.isEmpty(str2)) {
            int length = str2.length();
            if (length > 200) {
                i = 200;
            } else {
                i = length;
            }
            String substring = str2.substring(0, i);
            Log.d(str, substring);
            // Drops the slice just written; the loop ends once nothing is left.
            str2 = str2.substring(substring.length(), str2.length());
        }
    }

    public static void print(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6d90c3ec3da1a4a9f50118963a919546", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6d90c3ec3da1a4a9f50118963a919546");
        } else {
            logChunked(tag, str);
        }
    }

    private static void saveCallerInfo(StackTraceElement[] stackTraceElementArr) {
        Object[] objArr = {stackTraceElementArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "47a8e09e00a64bdcc7112872323a1361", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "47a8e09e00a64bdcc7112872323a1361");
            return;
        }
        // Assumes at least two frames: index 0 is printCallerLocation itself, so index 1 is the
        // method that called it, such as DeviceScanner.restartDiscovery.
        fileName = stackTraceElementArr[1].getFileName();
        methodName = stackTraceElementArr[1].getMethodName();
        lineNumber = stackTraceElementArr[1].getLineNumber();
    }

    public static void printCallerLocation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "232c859974c207ba90e05b8ca9c0f44d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "232c859974c207ba90e05b8ca9c0f44d");
            return;
        }
        saveCallerInfo(new Throwable().getStackTrace());
        // Locale.CHINA fixes how the line number is formatted whatever the device locale; the
        // output reads like 【DeviceScanner.java】 restartDiscovery() line followed by the number.
        logChunked(tag, String.format(Locale.CHINA, "【%s】 %s() line %d", fileName, methodName, Integer.valueOf(lineNumber)));
    }
}

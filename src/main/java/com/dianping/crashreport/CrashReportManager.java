/*
 * Keeps crash reports in fixed files under the app's files directory and sends them through
 * CrashReporter. initialize must run first: it stores the application, report data and strategy in
 * static fields and picks the file paths, and every other method reads them. sendCrash with
 * arguments builds a header and a request body, logs them, writes the header to the main file and
 * the body to the .bak file, then uploads the main file and deletes it once the upload succeeds.
 * The no-argument sendCrash uploads whatever main files are left for types 1 and 2.
 */
package com.dianping.crashreport;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.codelog.Utils.LogLog;
import com.dianping.crashreport.init.BaseCrashReportData;
import com.dianping.networklog.Logan;
import com.dianping.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONObject;

public class CrashReportManager {
    public static final String TAG = CrashReportManager.class.getSimpleName();

    /**
     * Type 1 pair: the main file holds the report header and the .bak file holds the full request
     * body; both stay null until initialize runs.
     */
    public static File reportFile;
    public static File reportBakFile;

    //触发OOM的时间戳
    public static long lastOutOfMemoryMills;

    /**
     * Same main and .bak pair for type 2 reports.
     */
    public static File jniReportFile;
    public static File jniReportBakFile;

    private static Application application;
    private static BaseCrashReportData baseCrashReportData;
    private static Strategy strategy;

    public CrashReportManager() {
    }

    public static void initialize(Application application, BaseCrashReportData crashReportData) {
        initialize(application, crashReportData, new DefaultStrategy());
    }

    public static void initialize(Application application, BaseCrashReportData crashReportData, Strategy reportStrategy) {
        CrashReportManager.application = application;
        baseCrashReportData = crashReportData;
        strategy = reportStrategy;

        // The null check keeps the first paths on repeated initialize calls and reads the
        // out-of-memory marker only once.
        if (reportFile == null) {
            reportFile = new File(application.getFilesDir(), "crash_report");
            reportBakFile = new File(application.getFilesDir(), "crash_report.bak");
            File oomFile = new File(reportFile.getParent(), "out_of_memory");
            if (oomFile.exists()) {
                lastOutOfMemoryMills = oomFile.lastModified();
                oomFile.delete();
            }
            // A marker modified within 10 seconds of now, for example 4000 ms old, shows a toast
            // in debug builds; a missing marker leaves the value at 0, so nothing is shown. The
            // field is cleared afterwards either way.
            if (lastOutOfMemoryMills + 10000 > System.currentTimeMillis()) {
                if (baseCrashReportData.isDebug()) {
                    Toast.makeText(CrashReportManager.application, "内存不足", Toast.LENGTH_LONG).show();
                }

            }
            lastOutOfMemoryMills = 0;
        }
        if (jniReportFile == null) {
            jniReportFile = new File(application.getFilesDir(), "jni_crash_report");
            jniReportBakFile = new File(application.getFilesDir(), "jni_crash_report.bak");
        }
    }

    /**
     * Type 3 counts as available without any file, and unknown types are never available.
     */
    public static boolean isReportFileAvailable(int crashType) {
        File reportFile = null;

        if (crashType == 1) {
            reportFile = CrashReportManager.reportFile;
        } else if (crashType == 2) {
            reportFile = jniReportFile;
        } else if (crashType == 3) {
            // type 3 reports carry their content directly and need no file
            return true;
        } else {
            return false;
        }

        return reportFile != null && reportFile.exists();
    }

    /**
     * Types 3 and 4 read the .bak files, which hold the full request body rather than the header.
     * Returns null for an unknown type, a missing file, a file over 64000 bytes, or a read error.
     */
    public static String getReport(int crashType) {

        File reportFile = null;
        if (crashType == 1) {
            reportFile = CrashReportManager.reportFile;
        } else if (crashType == 2) {
            reportFile = jniReportFile;
        } else if (crashType == 3) {
            reportFile = reportBakFile;
        } else if (crashType == 4) {
            reportFile = jniReportBakFile;
        } else {
            return null;
        }

        if (reportFile == null || !reportFile.exists()) {
            return null;
        }

        String report = null;

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(reportFile);
            //防止读文件OOM
            if (fileInputStream.available() <= 64 * 1000) {
                byte[] buffer = new byte[fileInputStream.available()];
                //noinspection ResultOfMethodCallIgnored
                fileInputStream.read(buffer);
                report = new String(buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return report;
    }

    /**
     * Only types 1 and 2 delete a file; type 3, type 4 and any other type return false, so the
     * .bak files stay in place.
     */
    public static boolean deleteCrashReport(int crashType) {
        boolean isDelete = false;
        if (crashType == 1) {
            if (reportFile != null) {
                isDelete = reportFile.delete();
            }

        } else if (crashType == 3) {
            isDelete = false;

        } else if (crashType == 2) {
            if (jniReportFile != null) {
                isDelete = jniReportFile.delete();
            }
        }

        return isDelete;
    }

    /**
     * Returns the first line, or the first 100 characters when there is no newline: "abc\ndef"
     * gives "abc", and a 150-character string without a newline gives its first 100. A
     * 150-character first line followed by a newline is returned whole. logBody must not be null.
     */
    public static String getReasonByLog(String logBody) {
        int reasonLength = 100;
        int index = logBody.indexOf('\n');
        if (index != -1) {
            reasonLength = logBody.indexOf('\n');
        } else if (reasonLength >= logBody.length()) {
            reasonLength = logBody.length();
        }
        return logBody.substring(0, reasonLength);
    }

    public static void sendCrash(int crashType, String logBody, String host) {
        // Needs initialize to have run, since strategy, baseCrashReportData and application are
        // read here.
        if (strategy.isSwitcherOn(crashType) && strategy.needReport(crashType, baseCrashReportData.isDebug(), application)) {
            String uuid = UUID.randomUUID().toString();
            NovaCodeLog.e(CrashReportManager.class, "report = true, uuid = " + uuid);
            String reason = getReasonByLog(logBody);
            try {
                JSONObject remoteHeader = ReportDataFactory.buildCrashHeader(crashType, baseCrashReportData, host, reason);
                ReportDataFactory.setUuid(remoteHeader, uuid);
                String requestBody = ReportDataFactory.buildCrashContent(baseCrashReportData, remoteHeader, logBody);

                // The body is written to Logan and flushed before any file or network work, so it
                // is already logged if a later step throws.
                Logan.w(requestBody, 7);
                Logan.appenderFlush();
                backupCrashLog(crashType, remoteHeader, requestBody);
                Log.i(TAG, "CrashUUID=" + uuid);

                // For type 1 or 2 the upload sends the header just written to the main file, and
                // the callback deletes that file after a successful send. Type 3 sends the header
                // from memory with no callback. Any other type fails this check and is only logged
                // to Logan.
                if (isReportFileAvailable(crashType)) {
                    CrashReporter.ReportInterface deleteFileCallback = new CrashReporter.ReportInterface() {
                        @Override
                        public void deleteReport() {
                            if (deleteCrashReport(crashType)) {
                                LogLog.i(TAG, "------->删除文件成功");
                            } else {
                                LogLog.i(TAG, "------->删除文件失败");
                                NovaCodeLog.e(CrashReportManager.class, "上传文件成功以后删除备份文件失败");
                            }
                        }
                    };

                    if (crashType == 3) {
                        CrashReporter.report(crashType, remoteHeader.toString(), null);
                    } else {
                        CrashReporter.report(crashType, getReport(crashType), deleteFileCallback);
                    }
                }
            } catch (Exception e) {
                //防止Crash上传本身崩溃。
                e.printStackTrace();
            }
        } else {
            NovaCodeLog.e(CrashReportManager.class, "report = false, crashType = " + crashType);
        }
    }

    /**
     * Types other than 1 and 2 return without writing anything.
     */
    private static void backupCrashLog(int crashType, JSONObject remoteHeader, String requestBody) {
        File reportFile = null;
        File reportBakFile = null;
        if (crashType == 1) {
            reportFile = CrashReportManager.reportFile;
            reportBakFile = CrashReportManager.reportBakFile;
        } else if (crashType == 2) {
            reportFile = jniReportFile;
            reportBakFile = jniReportBakFile;
        } else {
            return;
        }
        FileUtils.writeFile(reportFile, remoteHeader.toString());
        FileUtils.writeFile(reportBakFile, requestBody);
    }

    /**
     * Sends reports left over from an earlier run. Unlike the other sendCrash, it checks only
     * isSwitcherOn and not needReport. A missing file gives a null report, which CrashReporter
     * ignores.
     */
    public static void sendCrash() {
        if (strategy.isSwitcherOn(1)) {
            CrashReporter.report(1, CrashReportManager.getReport(1), new CrashReporter.ReportInterface() {
                @Override
                public void deleteReport() {
                    CrashReportManager.deleteCrashReport(1);
                }
            });
        }

        if (strategy.isSwitcherOn(2)) {
            CrashReporter.report(2, CrashReportManager.getReport(2), new CrashReporter.ReportInterface() {
                @Override
                public void deleteReport() {
                    CrashReportManager.deleteCrashReport(2);
                }
            });
        }
    }
}

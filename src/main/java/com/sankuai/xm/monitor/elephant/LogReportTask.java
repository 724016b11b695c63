/*
 * Uploads the log files of one folder, one HTTP post per file, and removes the files that are no
 * longer needed. The file that is currently being written is skipped. Files are spaced out by a
 * fixed pause, and per-file errors do not stop the loop. `getJson` rebuilds the platform version,
 * SDK version, app version and uid from each file name. It then wraps every JSON line of the file
 * as an event. A file is deleted after a reply with `rescode` 0, or when it exceeds the size
 * limit.
 */
package com.sankuai.xm.monitor.elephant;

import com.sankuai.xm.monitor.ElephantEnvInfo;
import com.sankuai.xm.login.logrep.LogReportException;

import android.os.Build;
import android.text.TextUtils;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.protobase.utils.HttpRequest;
import com.sankuai.xm.base.util.net.JSONObjectWrapper;
import com.sankuai.xm.log.MLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogReportTask implements Runnable {

    /**
     * Pause before every upload attempt except the first that reaches the try block.
     */
    private static final long REPORT_FILE_INTERVAL = 15000L; //15秒上传一次文件
    /**
     * 1,048,576 bytes; a larger file is deleted after any non-empty reply, even a failed one, so
     * it is not sent again on a later run.
     */
    private static final long DELETE_FILE_LIMIT = (long) 1.0 * 1024 * 1024; //超过1M的文件则被删除

    private String mPath;
    private File[] mFiles;
    private ElephantEnvInfo mEnv;
    /**
     * Name of the live log file, which is never uploaded. For example, release 11, SDK 2.3, an
     * empty app version and uid 42 give `11_2.3_1.0_42_curr.txt`. It stays null when the
     * environment is null.
     */
    private String mCurrLogFile;

    public LogReportTask(String path, ElephantEnvInfo env) {
        mPath = path;
        mEnv = env;
        if (mEnv != null) {
            String currFileName = TextUtils.isEmpty(mEnv.getAppVersion()) ? "_1.0" : "_" + mEnv.getAppVersion();
            mCurrLogFile = Build.VERSION.RELEASE + "_" + mEnv.getSdkVersion() + currFileName + "_" + mEnv.getUid() + "_" + "curr.txt";
        }
    }

    @Override
    public void run() {
        // `init` fills `mFiles` and must succeed before the loop; a null environment ends the run
        // before any upload.
        if (!init() || mEnv == null) {
            return;
        }
        boolean isFirst = true;

        // With more than two files, the `FileUtils.sortFiles` order is written back into the
        // existing array; with one or two files, `listFiles` order is used.
        if (mFiles.length > 2) {
            List<File> list = FileUtils.sortFiles(mPath);
            if (list != null && !list.isEmpty()) {
                list.toArray(mFiles);
            }
        }
        for (File file : mFiles) {
            // Empty files are removed. `continue` skips the `isFirst` update, so skipped files add
            // no pause.
            if (file.length() == 0) {
                FileUtils.deleteFile(file.getAbsolutePath());
                continue;
            }
            if (TextUtils.equals(mCurrLogFile, file.getName())) { //最新的不上传
                continue;
            }
            TrafficStatisticsContext.TrafficStatistics tfcStatistics = TrafficStatisticsContext.TrafficStatistics.create();
            try { //避免之前上传太快问题上传时间间隔太小
                // With three uploadable files, the run waits at least 2 × 15 s = 30 s in total.
                if (!isFirst) {
                    Thread.sleep(REPORT_FILE_INTERVAL);
                }
                JSONObject json = getJson(file);
                // A name without a dot makes `getJson` return null; the file is kept and no pause
                // is triggered for the next file.
                if (json == null) {
                    MLog.i(this, "LogReportTask.run, no log data");
                    continue;
                }
                HttpRequest.keepAlive(true);
                HttpRequest httpReq = HttpRequest.post("https://api.reporting.example/events/api/sdk/v1/xm");
                httpReq.readTimeout(10000).connectTimeout(5000).header("Content-Type", "application/json");
                String postData = json.toString();
                tfcStatistics.setURL(httpReq.url()).setRequestHeader(httpReq.getConnection().getRequestProperties()).setRequestBodyLength(postData.length());
                httpReq.send(postData);
                String responseStr = httpReq.body();
                tfcStatistics.setResponseHeader(httpReq.headers()).setResponseBodyLength(responseStr != null ? responseStr.length() : 0);

                // An empty reply leaves the file in place for the next run.
                if (!TextUtils.isEmpty(responseStr)) {
                    MLog.i(this, "LogReportTask.run.response = " + responseStr);
                    JSONObjectWrapper result = new JSONObjectWrapper(responseStr);
                    int rescode = result.getInt("rescode");
                    //上报成功,删除本地文件
                    if (rescode == 0 || file.length() > DELETE_FILE_LIMIT) { //上报成功或大于1M的文件删除
                        FileUtils.deleteFile(file.getAbsolutePath());
                    }
                }
                tfcStatistics.endTraffic();
            } catch (Exception e) {
                MLog.e(this, "LogReportTask.run.e = " + e.getMessage());
            } catch (OutOfMemoryError ex) {
                MLog.e(this, "LogReportTask.run,OutOfMemoryError，e=" + ex.getMessage());
            }
            isFirst = false;
        }
    }

    /**
     * Returns false when the path is missing, or when it is a directory whose listing is null or
     * empty.
     */
    private boolean init() {
        File file = new File(mPath);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            mFiles = file.listFiles();
            if (mFiles == null || mFiles.length == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the upload body for one file. For a name such as `11_2.3_1.0_42.txt`, the part before
     * the last dot splits into [11, 2.3, 1.0, 42], giving pv 11, sv 2.3, av 1.0 and uid 42.
     */
    private JSONObject getJson(File file) throws IOException {
        JSONObject data = null;
        BufferedReader reader = null;
        try {
            String[] fileParams = file.getName().substring(0, file.getName().lastIndexOf(".")).split("_");
            data = new JSONObject();
            data.put("ai", mEnv.getAppId());
            data.put("did", mEnv.getDeviceId());
            data.put("dm", mEnv.getDeviceModel());
            data.put("dtk", "");
            data.put("pv", fileParams[0]);
            data.put("pt", "Android");
            data.put("manuf", Build.MANUFACTURER);
            data.put("sv", fileParams[1]);
            // With only two name parts, the app version and uid come from the environment instead.
            data.put("av", fileParams.length > 2 ? fileParams[2] : mEnv.getAppVersion());
            data.put("an", mEnv.getAppName());
            long uid = 0;//从log文件中取出uid
            try {
                // A fourth name part that is not a number falls back to the environment uid.
                uid = fileParams.length > 3 ? Long.valueOf(fileParams[3]) : mEnv.getUid();
            } catch (Exception e) {
                uid = mEnv.getUid();
            }
            JSONArray jsonArray = new JSONArray();

            // The whole file becomes a single array held in memory, which is why
            // `OutOfMemoryError` is caught here and in `run`.
            reader = new BufferedReader(new FileReader(file));
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                // Each line should be a single JSON object; other lines are skipped. The uid is set
                // on its "val" object.
                try {
                    JSONObject json = new JSONObject(tempString);
                    JSONObject val = json.has("val") ? json.getJSONObject("val") : new JSONObject();
                    val.put("uid", uid);
                    jsonArray.put(json);
                } catch (JSONException e) {
                    MLog.e(this, "LogReportTask.run.getJson, invalid line, e=" + e.getMessage());
                }
            }
            data.put("events", jsonArray);
        } catch (Exception e) {
            MLog.e(this, "LogReportTask.run.getJson,e=" + e.getMessage());
        } catch (OutOfMemoryError ex) {
            MLog.e(this, "LogReportTask.run.getJson,OutOfMemoryError，e=" + ex.getMessage());
        } finally {
            // The reader is closed on every path, and an `IOException` from `close` is thrown to
            // `run`'s catch.
            if (reader != null) {
                reader.close();
            }
        }
        return data;
    }
}

/*
 * Uploads one older daily log file through a BridgeResultLegacy collector, then deletes log files
 * it no longer keeps. startUpload starts a new thread with a WorkerTask for this instance, and
 * flushLogs exposes uploadOldLogs as a static entry point. uploadOldLogs is synchronized, so two
 * runs on one instance never work on the directory at once.
 */
package unnamed;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploader3 {
    public File logDir = null;
    public BridgeResultLegacy logCollector = null;

    public LogUploader3(String filePath, BridgeResultLegacy bridgeResultLegacy) {
        logDir = new File(filePath);
        logCollector = bridgeResultLegacy;
    }

    /**
     * Wraps the log text as {"type":"id","error":...} and returns an empty string if building the
     * JSON throws.
     */
    public static String buildErrorJson(String detailInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "id");
            json.put("error", detailInfo);
        } catch (Exception e) {
            return "";
        }
        return json.toString();
    }

    private synchronized void uploadOldLogs() throws JSONException {
        if (logDir == null) {
            return;
        }

        // Stops when the directory is missing, is not a directory, or holds no entries.
        if (!logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
            return;
        }

        List<String> sortFiles = new ArrayList<String>();
        String[] files = logDir.list();
        for (String fileName : files) {
            sortFiles.add(fileName);
        }
        // Names sort as plain strings, so files named by the yyyyMMdd pattern end up oldest first
        // and newest last.
        Collections.sort(sortFiles);

        String targetFile = sortFiles.get(sortFiles.size() - 1);
        int delCount = sortFiles.size();
        DateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
        Date date = Calendar.getInstance().getTime();
        String today = dateformat.format(date) + ".log";

        //最后一个文件是今天的日志时跳过它，改为处理前一个文件
        if (targetFile.equals(today)) {
            if (sortFiles.size() < 2) {
                return;
            } else {
                // Today's file is left out of both the upload and the deletion count.
                delCount = delCount - 1;
                targetFile = sortFiles.get(sortFiles.size() - 2);
            }
        }

        String log = buildErrorJson(FileUtils13.readFileLines(logDir.getAbsolutePath(), targetFile));
        // On upload failure the target file is spared; for example, with four files ending in
        // today's, the target is the third and delCount drops from 3 to 2, so only the two oldest
        // are deleted.
        if (!logCollector.logCollect(log)) {
            delCount = delCount - 1;
        }
        // Deletes the first delCount names in sorted order, so older files other than the target
        // are removed without being uploaded.
        for (int i = 0; i < delCount; i++) {
            targetFile = sortFiles.get(i);
            File delFile = new File(logDir, targetFile);
            delFile.delete();
        }
    }

    public static void flushLogs(LogUploader3 instance) throws JSONException {
        instance.uploadOldLogs();
    }

    public final void startUpload() {
        new Thread(new WorkerTask(this)).start();
    }
}

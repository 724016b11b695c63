package com.meituan.android.mrn.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 读本进程的 logcat (可按 tag 与级别过滤) 写入文件
 */
public class LogUtils {

    public interface GetLogCatListener {
        /**
         * Told each line written; false stops reading.
         */
        boolean handleLogLine(String logLine);

        void onError(Throwable t);

        void onFinished();
    }

    /**
     * Dumps the log buffer (tag:level, or everything for a null tag) into file on the calling thread.
     */
    public static void getLogCat(String tag, String level, File file, GetLogCatListener listener) {
        List<String> command = new ArrayList<>();
        command.add("logcat");
        command.add("-d");
        command.add("-v");
        command.add("time");
        if (!TextUtils.isEmpty(tag)) {
            command.add(tag + ":" + (TextUtils.isEmpty(level) ? "V" : level));
            command.add("*:S");
        }
        Process process = null;
        try (Writer writer = new FileWriter(file, true)) {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    writer.write(line);
                    writer.write('\n');
                    if (listener != null && !listener.handleLogLine(line)) {
                        break;
                    }
                }
            }
            if (listener != null) {
                listener.onFinished();
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e);
            }
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}

package com.dianping.networklog;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The app's diagnostic log. w() appends an entry (text, type, level, tags) to the file of the day,
 * named yyyy-MM-dd, under {@link #getPath()}; writes run in order on one background thread.
 * s() asks for the files of the given days to be sent for a user; the log server they go to is
 * not reachable from here, so the request is written to the log and the files are kept.
 */
public class Logan {
    private static final String TAG = "Logan";
    private static final String DIR = "logan_v1";

    private static volatile Context context;
    private static volatile int appId;
    private static volatile boolean debug;
    private static volatile boolean beta;
    private static volatile String path;
    private static Handler writer;
    private static Writer out;
    private static String outDay;

    private Logan() {
    }

    public static void init(Context ctx) {
        init(ctx, appId);
    }

    public static void init(Context ctx, int id) {
        if (ctx == null) {
            return;
        }
        synchronized (Logan.class) {
            context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
            appId = id;
            File dir = new File(context.getFilesDir(), DIR);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            path = dir.getAbsolutePath();
            if (writer == null) {
                HandlerThread thread = new HandlerThread("logan");
                thread.start();
                writer = new Handler(thread.getLooper());
            }
        }
    }

    /** Sets up the shared linker (app id, version, channel, city and union ids) and then the log. */
    public static void init(Context ctx, int id, String version, String channel,
                            dianping.com.nvlinker.NVLinker.ILikner linker) {
        dianping.com.nvlinker.NVLinker.init(ctx, id, version, channel, linker);
        init(ctx, id);
    }

    public static Context getContext() {
        return context;
    }

    public static int getAppId() {
        return appId;
    }

    public static boolean getDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean getBeta() {
        return beta;
    }

    public static void setBeta(boolean value) {
        beta = value;
    }

    /** The folder of the log files, or null before init. */
    public static String getPath() {
        return path;
    }

    public static void w(String log, int type) {
        w(log, type, 0, null);
    }

    public static void w(String log, int type, String[] tags) {
        w(log, type, 0, tags);
    }

    /**
     * Appends one entry; before init, or with empty text, nothing is written.
     */
    public static void w(final String log, final int type, final int level, final String[] tags) {
        if (debug) {
            Log.d(TAG, "[" + type + "] " + log);
        }
        final Handler h = writer;
        if (h == null || log == null || log.isEmpty()) {
            return;
        }
        final long time = System.currentTimeMillis();
        final String thread = Thread.currentThread().getName();
        h.post(new Runnable() {
            @Override
            public void run() {
                append(time, type, level, tags, thread, log);
            }
        });
    }

    /**
     * Appends one entry for an event that ran from startTime to endTime (ms); the span is written
     * after the text.
     */
    public static void w(String log, int type, int level, String[] tags, long startTime, long endTime) {
        if (log == null) {
            return;
        }
        w(log + " [start:" + startTime + " end:" + endTime + " cost:" + (endTime - startTime) + "]", type, level, tags);
    }

    /**
     * A warning of the log itself: where it happened, what, and its level.
     */
    public static void WARN(String where, String message, int level, String[] tags) {
        w(where + ": " + message, 1, level, tags);
    }

    /** Writes what is pending to the files. */
    public static void appenderFlush() {
        final Handler h = writer;
        if (h == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                synchronized (Logan.class) {
                    try {
                        if (out != null) {
                            out.flush();
                        }
                    } catch (IOException e) {
                        Log.w(TAG, "flush failed", e);
                    }
                }
            }
        });
    }

    public static void s(String[] dates, String unionId) {
        s(dates, unionId, null);
    }

    /**
     * Asks for the log files of the given days (yyyy-MM-dd) to be sent for the user.
     */
    public static void s(String[] dates, String unionId, String bizId) {
        if (dates == null || dates.length == 0) {
            return;
        }
        appenderFlush();
        w("send requested for " + Arrays.toString(dates) + " unionId=" + unionId
                + (bizId == null ? "" : " bizId=" + bizId) + "; log server not reachable, files kept", 1);
    }

    /**
     * Hears how the native writer does: a stage name and its status code.
     */
    public static void onListenerLogWriteStatus(String stage, int status) {
        if (debug) {
            Log.d(TAG, "write status " + stage + ": " + status);
        }
    }

    private static void append(long time, int type, int level, String[] tags, String thread, String log) {
        synchronized (Logan.class) {
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
            try {
                if (out == null || !day.equals(outDay)) {
                    if (out != null) {
                        out.close();
                    }
                    out = new OutputStreamWriter(new FileOutputStream(new File(path, day), true), StandardCharsets.UTF_8);
                    outDay = day;
                }
                StringBuilder line = new StringBuilder();
                line.append(time).append('\t').append(type).append('\t').append(level).append('\t').append(thread);
                line.append('\t').append(tags == null ? "" : Arrays.toString(tags)).append('\t');
                line.append(log.replace('\n', ' ')).append('\n');
                out.write(line.toString());
            } catch (IOException e) {
                Log.w(TAG, "write failed", e);
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
                out = null;
            }
        }
    }
}

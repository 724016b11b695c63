/*
 * Keeps an in-memory, newest-first history of page events (page starts and resumes), capped at 30
 * entries. logStartPage and logResumed pass through addEntry, which timestamps the content, drops
 * the oldest entry when full, prepends the new one and echoes it to MTLog when logging is on. The
 * entry list and the date formatter are static, so every caller shares them. LogEntry renders one
 * record as "time tag: content".
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class PageLog {
    public static final String tag = PageLog.class.getSimpleName();
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final LinkedList<PageLog.LogEntry> entries = new LinkedList<>();
    public static String pageName = "";
    public static String currentPage = "";

    public PageLog() {
    }

    /**
     * Null or empty content is dropped silently, so it neither takes a slot nor evicts an older
     * entry.
     */
    private static void addEntry(String tag, String content) {
        if (!TextUtils.isEmpty(content)) {
            PageLog.LogEntry entry = new PageLog.LogEntry();
            entry.time = new Date(com.dianping.util.DateUtils.currentTimeMillis());
            entry.tag = tag;
            entry.content = content;
            // keep only the 30 most recent entries, newest first
            if (entries.size() >= 30) {
                entries.removeLast();
            }

            entries.addFirst(entry);
            if (isLogEnabled()) {
                MTLog.logVerboseWithTag(PageLog.tag, entry.toString());
            }

        }
    }

    public static SimpleDateFormat getTimeFormat() {
        return timeFormat;
    }

    private static boolean isLogEnabled() {
        // Any MTLog level below Integer.MAX_VALUE counts as enabled, so only that maximum value
        // turns the echo off.
        return MTLog.logLevel < 2147483647;
    }

    public static void logStartPage(String page) {
        addEntry("StartPage", page);
    }

    public static void logResumed(String page) {
        addEntry("Resumed", page);
    }

    public static class LogEntry {
        public Date time;
        public String tag;
        public String content;

        public LogEntry() {
        }

        /**
         * Only the content is cut, never the time or the tag. For example, maxLen 5 with content
         * "MainActivity" ends in "StartPage: MainA". Null content is appended by StringBuilder as
         * "null".
         */
        public String formatLimited(int maxLen) {
            StringBuilder builder = new StringBuilder();
            builder.append(PageLog.getTimeFormat().format(this.time)).append(" ").append(this.tag).append(": ");
            String text = this.content;
            if (text != null && text.length() > maxLen) {
                text = text.substring(0, maxLen);
            }

            builder.append(text);
            return builder.toString();
        }

        @Override
        public String toString() {
            // No string can be longer than Integer.MAX_VALUE, so the content is never truncated
            // here.
            return this.formatLimited(2147483647);
        }
    }
}

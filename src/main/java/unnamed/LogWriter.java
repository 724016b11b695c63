/*
 * Writes log text to Logan with type 20, either as given or as one line prefixed by a timestamp,
 * tag and level; any exception is passed to Logger7 instead of being thrown.
 */
package unnamed;

import com.dianping.networklog.Logan;

import java.text.SimpleDateFormat;

public class LogWriter {

    public static final SimpleDateFormat logTimeFormat;
    public static final SimpleDateFormat dateFormat;

    static {
        com.meituan.android.paladin.a.c(1528344371226325179L);

        // The pattern letters kk give the hour of the day as 1 to 24, so midnight prints as 24
        // rather than 00.
        logTimeFormat = new SimpleDateFormat("yyyy:MM:dd kk:mm:ss:SSS");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void writeLog(String message) {
        try {
            Logan.w(message, 20);
        } catch (Exception e) {
            Logger7.logException(e);
        }
    }

    public void writeLogWithTimestamp(String tag, String level, String content) {
        try {
            long time = System.currentTimeMillis();
            String timeString;
            // SimpleDateFormat is not thread-safe, and this instance is static and shared, so it
            // is locked while formatting.
            synchronized (logTimeFormat) {
                timeString = logTimeFormat.format(time);
            }
            // The result has the form "time tag level content" with single spaces and a trailing
            // newline.
            StringBuffer logBuffer = new StringBuffer(timeString).append(' ')
                    .append(tag).append(' ').append(level).append(' ')
                    .append(content).append('\n');
            Logan.w(logBuffer.toString(), 20);
        } catch (Exception e) {
            Logger7.logException(e);
        }
    }
}

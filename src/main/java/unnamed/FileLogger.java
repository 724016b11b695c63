/*
 * Appends plain-text log lines to one file whose directory, name and line prefix live in static
 * fields set by setConfig(). log() and logThrowable() wrap their text in a one-element list for
 * writeLines(), which joins the prefix and the items into one line, creates the directory and file
 * on demand and swallows I/O errors. Each method locks the class, so configuration changes and
 * writes from different threads never interleave.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileLogger {
    public static String logDir = "";
    public static String logFileName = "";
    public static String logPrefix = "";

    public static synchronized void log(String message) {
        synchronized (FileLogger.class) {
            ArrayList<String> lines = new ArrayList<>();
            lines.add(message);
            writeLines(lines);
        }
    }

    public static synchronized void setConfig(String dir, String fileName, String prefix) {
        synchronized (FileLogger.class) {
            logDir = dir;
            logFileName = fileName;
            logPrefix = prefix;
        }
    }

    public static synchronized void logThrowable(Throwable throwable) {
        synchronized (FileLogger.class) {
            ArrayList<String> lines = new ArrayList<>();
            String str = "";
            if (throwable != null) {
                StringWriter stringWriter = new StringWriter();
                // A null throwable still writes a line, holding only the prefix followed by ", ".
                throwable.printStackTrace(new PrintWriter(stringWriter));
                str = stringWriter.toString();
            }
            lines.add(str);
            writeLines(lines);
        }
    }

    public static synchronized void writeLines(List<String> list) {
        synchronized (FileLogger.class) {
            // Nothing is written while StringUtil.isEmpty reports either logFileName or logPrefix
            // empty, so setConfig() must run before anything reaches disk.
            if (!StringUtil.isEmpty(logFileName) && !StringUtil.isEmpty(logPrefix)) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(logPrefix);
                Iterator<String> it = list.iterator();

                while (it.hasNext()) {
                    // Example: prefix "APP" with items "a" and "b" produces "APP, a, b" and then a
                    // newline.
                    stringBuffer.append(", " + it.next());
                }

                stringBuffer.append("\n");

                try {
                    File dir = new File(logDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    File file = new File(logDir, logFileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    // Append while the file stays within 50 KB, otherwise start it over.
                    FileWriter writer;
                    // Example: a 51,000-byte file plus a 300-character line totals 51,300, which
                    // is above 51,200, so the file is truncated and then holds only this line.
                    if (file.length() + (long) stringBuffer.length() <= 51200L) {
                        writer = new FileWriter(file, true);
                    } else {
                        writer = new FileWriter(file);
                    }

                    try {
                        writer.write(stringBuffer.toString());
                        writer.flush();
                    } finally {
                        writer.close();
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }
}

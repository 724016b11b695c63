/*
 * Static utility that appends one line ending in CR LF to the file at the given path. Text is
 * encoded with the platform default charset through OutputStreamWriter.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public final class LogFileWriter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2765357754897525763L);
    }

    /**
     * 以追加方式向文件写入一行，异常被忽略。
     */
    public static void appendLine(String path, String message) {
        Object[] params = {path, message};
        ChangeQuickRedirect redirect = LogFileWriter.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 11928616)) {
            PatchProxy.accessDispatch(params, null, redirect, 11928616);
            return;
        }
        try {
            final File file = new File(path);
            // Append mode creates the file if it is absent, but not missing parent directories.
            // That case, a null path, and write errors all end in the empty catch.
            FileOutputStream fOut = new FileOutputStream(file, true);
            BufferedWriter osw = new BufferedWriter(new OutputStreamWriter(fOut));
            try {
                osw.write((message) + "\r\n");
            } finally {
                // Closing the BufferedWriter flushes the line and closes the underlying
                // FileOutputStream.
                osw.close();
            }
        } catch (Exception ignored) {
        }
    }
}

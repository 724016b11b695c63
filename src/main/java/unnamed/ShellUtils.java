/*
 * Runs external commands through Runtime.exec and returns their collected text output.
 * getSystemProperty and ping build command strings and pass them to runCommand. Every result
 * begins with a newline because each line is prefixed with one. Errors are reported inside the
 * returned text, never thrown.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class ShellUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2002257618307564679L);
    }

    /**
     * Runs the command and returns its standard output followed by its error output,
     * each line preceded by a newline; failures are appended as stack traces.
     */
    public static String runCommand(String cmd) {
        Object[] objArr = {cmd};
        ChangeQuickRedirect changeQuickRedirect = ShellUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14748995)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14748995);
        }
        Process process = null;
        BufferedReader reader = null;
        BufferedReader errorReader = null;
        StringBuilder cmdResult = new StringBuilder();
        try {
            // Runtime.exec(String) splits cmd on whitespace and starts the program without a
            // shell, so pipes, quotes and redirections are not interpreted.
            process = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            // Standard output is read to the end before standard error is read, so the result
            // never interleaves the two streams.
            while ((line = reader.readLine()) != null) {
                cmdResult.append("\n").append(line);
            }
            while ((line = errorReader.readLine()) != null) {
                cmdResult.append("\n").append(line);
            }
            // These closes cover the normal path; the finally block repeats them so the streams
            // and process are also released when an exception is thrown midway.
            reader.close();
            errorReader.close();
            process.destroy();
        } catch (Exception e) {
            // Exceptions such as a failed exec become text in the result, after any lines already
            // read.
            cmdResult.append("\n").append(ExceptionUtils2.getStackTrace(e));
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    cmdResult.append("\n").append(ExceptionUtils2.getStackTrace(e));
                }
            }
            if (errorReader != null) {
                try {
                    errorReader.close();
                } catch (IOException e) {
                    cmdResult.append("\n").append(ExceptionUtils2.getStackTrace(e));
                }
            }
        }
        return cmdResult.toString();
    }

    public static String getSystemProperty(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = ShellUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3575324)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3575324);
        }
        // Example: key "ro.x" runs "getprop ro.x", and a value v comes back as "\nv", so callers
        // need to trim the leading newline.
        return runCommand(String.format(Locale.CHINA, "getprop %s", key));
    }

    public static String ping(String host, int count, int timeout) {
        Object[] objArr = {host, new Integer(count), new Integer(timeout)};
        ChangeQuickRedirect changeQuickRedirect = ShellUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2940142)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2940142);
        }
        return runCommand(String.format(Locale.CHINA, "ping -n -w 3 -c %d -t %d %s", count, timeout, host));
    }
}

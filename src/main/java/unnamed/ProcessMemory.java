/*
 * Reads the current process's virtual memory size from /proc by parsing the first field of its
 * statm line. It returns -1 when the file is missing or reading or parsing fails, and 0 when the
 * file is empty.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * read memory info of process.
 */
public final class ProcessMemory {

    static {
        com.meituan.android.paladin.a.c(4302714129364321280L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 读取 /proc/[pid]/statm 的第一列（页数）并按 4 kb 每页换算。
     *
     * @return VmSize (kb)，读取失败时为 -1，内容为空时为 0
     */
    public static int getVmSizeKb() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProcessMemory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect,
                15792276)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null,
                    changeQuickRedirect, 15792276)).intValue();
        }
        InputStream is = null;
        BufferedReader reader = null;
        try {
            // The path uses this process's own pid, so only the caller's memory is measured.
            File file = new File("/proc/" + android.os.Process.myPid() + "/statm");
            if (!file.exists()) {
                return -1;
            }
            is = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(is));

            // statm holds a single line, so only the first line is read.
            String line = reader.readLine();

            if (line != null) {
                // The raw line is printed only once CrashReporter.initialized is set.
                if (CrashReporter.initialized) {
                    System.out.println("vmSize info: " + line);
                }
                // The first space-separated field is the total program size in pages; with 4 KB
                // pages, 51200 pages gives 204800 KB.
                String[] statmArr = line.split(" ");
                return Integer.parseInt(statmArr[0]) * 4;
            }
            // A readable file with no line gives 0, which callers can tell apart from the -1 error
            // value.
            return 0;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after the early returns as well, so both streams are closed
            // on every path; closing the reader closes the same underlying stream a second time.
            if (is != null)
                try {
                    is.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            if (reader != null)
                try {
                    reader.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
        }
        return -1;
    }
}

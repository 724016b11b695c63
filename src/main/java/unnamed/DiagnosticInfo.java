/*
 * Builds a JSON text of diagnostic state for the current process: user id and name, memory and
 * native heap sizes, the WebView package version, thread count, recent logcat lines, process mode
 * and memory snapshot arrays held by MerchantChooserImageJsHandler. Every step swallows its own
 * exceptions, so a failure leaves a field at its default or drops the rest of a group instead of
 * propagating. readLogcat runs a shell command and blocks until it ends, so building the JSON
 * takes at least as long as that process. The result is a single string ready to attach to a
 * report.
 */
package unnamed;

import android.os.Debug;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.merchant.h5.jshandler.MerchantChooserImageJsHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class DiagnosticInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3194014584507604889L);
    }

    /**
     * Keys are added in two separate try blocks: a failure in the first loses the rest of that
     * group but the memory snapshot group is still attempted.
     */
    public static String buildDiagnosticJson() {
        ChangeQuickRedirect changeQuickRedirect = DiagnosticInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6234121)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6234121);
        }
        String currentProcessName = ProcessUtils.getCurrentProcessName(ApplicationHolder.getApplication());
        UserAccount userService = AppEnvironment2.getUserService();
        // Without a user service both user fields are empty strings rather than null.
        String userId = userService != null ? userService.getUserId() : "";
        String userName = userService != null ? userService.getUserName() : "";
        long nativeHeapFreeSize = -1;
        long nativeHeapAllocatedSize = -1;
        long freeMemory = -1;
        long maxMemory = -1;
        long totalMemory = -1;
        long nativeHeapSize = -1;
        String webviewVersion = "";
        // Values that could not be read stay at -1, the version stays empty
        try {
            // Dividing by 1048576 (1024 * 1024) turns bytes into whole megabytes, truncated; e.g.
            // 3,145,727 bytes gives 2.
            freeMemory = Runtime.getRuntime().freeMemory() / 1048576;
            totalMemory = Runtime.getRuntime().totalMemory() / 1048576;
            maxMemory = Runtime.getRuntime().maxMemory() / 1048576;
            nativeHeapSize = Debug.getNativeHeapSize() / 1048576;
            nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize() / 1048576;
            nativeHeapFreeSize = Debug.getNativeHeapFreeSize() / 1048576;
            // Looked up last in this block, so if the package is not installed the exception
            // leaves the memory figures above already filled and only the version empty.
            webviewVersion = ApplicationHolder.getApplication().getPackageManager().getPackageInfo("com.google.android.webview", 0).versionName;
        } catch (Exception e) {
        }
        // getAllStackTraces takes a snapshot of live threads; its key set gives the count recorded
        // below.
        Set<Thread> keySet = Thread.getAllStackTraces().keySet();
        int size = keySet.size();
        StringBuilder sb = new StringBuilder();
        // Thread names are listed only above 450 threads; at 450 or fewer the threads field is an
        // empty string.
        if (size > 450) {
            for (Thread thread : keySet) {
                sb.append(thread.getName());
                sb.append("\n");
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("isBeta", false);
            json.put("bgSource", AppShellGlobal.f());
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("processName", currentProcessName);
            json.put("threadCount", size);
            json.put("threads", sb.toString());
            json.put("chromeWebviewVersion", webviewVersion);
            json.put("freeMemoryInMB", freeMemory);
            json.put("totalMemoryInMB", totalMemory);
            json.put("maxMemoryInMB", maxMemory);
            json.put("nativeHeapSize", nativeHeapSize);
            json.put("nativeHeapAllocatedSize", nativeHeapAllocatedSize);
            json.put("nativeHeapFreeSize", nativeHeapFreeSize);
            json.put("pushToken", AppEnvironment2.getAppSignature());
            // This call blocks while the logcat shell command runs and its output is read.
            json.put("logcat", readLogcat());
            json.put("MCProcessCrashType", "process_crash_other");
            json.put("MCProcessName", currentProcessName);
            json.put("MCProcessMode", MCProcessHorn.getInstance().isMulProcess() ? "process_mode_multiple" : "process_mode_single");
        } catch (Exception e) {
        }
        try {
            // Arrays.toString yields "null" for a null array instead of throwing, so unset
            // snapshots still appear as keys.
            json.put("memoryInfoForInit", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForInit));
            json.put("memoryInfoForChoose", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForChoose));
            json.put("memoryInfoForCameraJump", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForCameraJump));
            json.put("memoryInfoForCameraResult", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForCameraResult));
            json.put("memoryInfoForGalleryJump", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForGalleryJump));
            json.put("memoryInfoForGalleryResult", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForGalleryResult));
            json.put("memoryInfoForBeforeConvert", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForBeforeConvert));
            json.put("memoryInfoForAfterConvert", Arrays.toString(MerchantChooserImageJsHandler.memoryInfoForAfterConvert));
        } catch (Exception e) {
        }
        return json.length() > 0 ? json.toString() : "";
    }

    /**
     * Collects the last 100 lines of the system and main log buffers in threadtime format, drops
     * lines matching either alternative of the grep pattern, and returns what was read.
     */
    private static String readLogcat() {
        ChangeQuickRedirect changeQuickRedirect = DiagnosticInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6982734)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6982734);
        }
        ArrayList<String> lines = new ArrayList<>();
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            // Run through sh -c so the shell handles the pipe into grep; %d becomes 100 and %s
            // becomes the pattern.
            process = Runtime.getRuntime().exec(new String[]{"sh", "-c", String.format(Locale.getDefault(), "logcat -b system -b main -t %d -v threadtime | grep -v '%s'", Integer.valueOf(100), "[0-9a-f]{8}-[0-9a-f]{8}\\s[-rpwxs]{4}\\s|pthread_self")});
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                lines.add(line);
            }
            // The error output is appended after the regular output
            bufferedReader.close();
            // Standard output is read to its end before the error stream is opened.
            bufferedReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                lines.add(line);
            }
        } catch (Exception e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
            if (process != null) {
                // Ends the shell process whether reading finished or failed.
                process.destroy();
            }
        }
        // Every line, the last included, ends with a newline; with no lines the result is an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line);
            sb.append("\n");
        }
        return sb.toString();
    }
}

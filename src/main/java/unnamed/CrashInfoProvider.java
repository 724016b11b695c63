/*
 * Returns a map of crash details for a named process, told whether it is the main process.
 */
package unnamed;

import java.util.Map;

public interface CrashInfoProvider {
    Map<String, Object> getCrashInfo(String processName, boolean isMainProcess);
}

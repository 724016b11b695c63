/*
 * Contract for path-based file access, covering read and write checks, path and temp-name
 * resolution, and directory lookups.
 */
package unnamed;

import java.io.File;

public interface MiniAppFileApi {
    boolean canRead(String str);

    boolean canWrite(String str);

    String getContainerTmpFile(String str);

    File getMiniAppDir();

    String getRealPath(String str);

    String getTempFileName(String str, int i);

    String getTmpDir();

    String getUsrDir();
}

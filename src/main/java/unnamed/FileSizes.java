package unnamed;

import com.meituan.android.cipstorage.CIPSHost;
import com.meituan.android.cipstorage.CIPStorageCenter;

import java.io.File;

/**
 * Where CIPS keeps its channels' files.
 */
public final class FileSizes {

    private FileSizes() {
    }

    /**
     * The folder of the default channel on external storage (external true) or in the app's files
     * directory; its parent holds every channel. "" when there is no context yet.
     */
    public static String getRootPath(boolean external) {
        File dir = external ? CIPStorageCenter.requestExternalFilePath(CIPSHost.context, "common", null)
                : CIPStorageCenter.requestFilePath(CIPSHost.context, "common", null);
        return dir != null ? dir.getAbsolutePath() : "";
    }
}

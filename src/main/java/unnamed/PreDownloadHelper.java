/*
 * Offers a static pre-download entry point whose body returns at once without using any argument.
 */
package unnamed;

import com.sankuai.meituan.ipredownload.IPreDownload;

import java.util.List;
import java.util.Map;

public final class PreDownloadHelper {

    public static void preDownload(IPreDownload preDownload, String resourceName, String cacheDir, List urls, Map storageParams) {
        // do nothing
    }

}

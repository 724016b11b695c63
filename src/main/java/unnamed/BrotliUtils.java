/*
 * Checks for and runs Brotli decompression through the first IBrotliService registered under the
 * "cronet_brotli_service" key. Both methods look the service up again on every call rather than
 * caching it, and both fall back to a fixed result (false or DEFAULT_ERROR_CODE) when no service
 * is available.
 */
package unnamed;

import com.sankuai.meituan.kernel.net.IBrotliService;

import java.io.File;
import java.util.List;

public class BrotliUtils {
    public static int STATUS_ACTIVE = 1;
    public static int STATUS_INACTIVE = 2;
    public static int DEFAULT_ERROR_CODE = 20;

    public static int retryCount;


    /**
     *
     * @return 是否支持brotli
     */
    public static boolean isBrotliSupported() {
        List<IBrotliService> iBrotliServices =
                MetaServiceLoader.loadServices(IBrotliService.class, "cronet_brotli_service");
        // A null or empty service list means no provider is registered, so Brotli is reported as
        // unsupported.
        if (iBrotliServices == null || iBrotliServices.isEmpty()) {
            return false;
        }

        // Only the first registered provider is consulted; any others are ignored.
        IBrotliService iBrotliService = iBrotliServices.get(0);
        return iBrotliService != null ? iBrotliService.isSupportBrotli() : false;
    }

    /**
     * 解压br文件
     *
     * @param target 待解压文件
     * @param destination 解压目标文件
     * @return 解压结果, 服务不可用时返回DEFAULT_ERROR_CODE
     */
    public static int unzipBrotli(File target, File destination) {
        List<IBrotliService> iBrotliServices =
                MetaServiceLoader.loadServices(IBrotliService.class, "cronet_brotli_service");
        // Without a provider no decompression is attempted, and the caller gets DEFAULT_ERROR_CODE
        // (20).
        if (iBrotliServices == null || iBrotliServices.isEmpty()) {
            return DEFAULT_ERROR_CODE;
        }

        IBrotliService iBrotliService = iBrotliServices.get(0);
        // The provider's own return code is passed through unchanged, so callers must tell it
        // apart from the fallback value 20 themselves.
        return iBrotliService != null ? iBrotliService.unzipBrotliFile(target, destination) : DEFAULT_ERROR_CODE;

    }


}

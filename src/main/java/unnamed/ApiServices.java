/*
 * Builds one UploadService and one H5ApiService through NetworkApiManager, each bound to its own
 * base address, and the static getters return those same shared instances.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.h5.api.service.H5ApiService;
import com.sankuai.merchant.h5.api.service.UploadService;

public class ApiServices {
    static {
        com.meituan.android.paladin.a.c(9001135567515058557L);
    }

    /**
     * Both services are created when the class is first initialized, before any getter runs.
     */
    public static final UploadService uploadService = NetworkApiManager.getInstance()
            .createServiceForUrl(UploadService.class, "https://pic.service.example/");
    public static final H5ApiService h5ApiService = NetworkApiManager.getInstance()
            .createServiceForUrl(H5ApiService.class, "https://h5.service.example");

    public static ChangeQuickRedirect changeQuickRedirect;

    public static UploadService getUploadService() {
        return uploadService;
    }

    public static H5ApiService getH5ApiService() { return h5ApiService; }
}

package unnamed;

import com.sankuai.merchant.platform.net.adapter.FileUploadInfo;

/**
 * The app's hook into the network library, set through NetworkGlobals.setAppConfig: each finished
 * file upload is reported to it. While none is set the network library counts as not ready.
 */
public interface IAppConfig {
    void reportUpload(FileUploadInfo fileUploadInfo);
}

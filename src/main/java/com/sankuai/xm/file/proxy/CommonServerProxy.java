package com.sankuai.xm.file.proxy;

/**
 * The common file service (/xs/file/v1 on the IM http host) that CommonUploadTask puts files to.
 */
public class CommonServerProxy {

    public static final String UPLOAD_PATH = FileServerConfig.SERVER_API_UPLOAD_COMMON;

    /** The upload url on the current IM http host. */
    public String getUploadUrl() {
        return com.sankuai.xm.network.setting.HostManager.getInstance().getSetting().getHttpHost(false) + UPLOAD_PATH;
    }
}

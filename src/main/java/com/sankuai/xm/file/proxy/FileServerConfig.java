/*
 * Builds full request URLs for a file service from the relative endpoint paths kept here as
 * constants. A caller picks a path constant and passes it to getServerApiUrl or getUploadApiUrl,
 * which return the HTTP host from HostManager's settings, then a base prefix, then the path. The
 * two builders differ only in that prefix. Before building anything, each builder first lets
 * PatchProxy supply the result, using the shared changeQuickRedirect field.
 */
package com.sankuai.xm.file.proxy;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.setting.HostManager;

public class FileServerConfig {
    /**
     * Shared by both URL builders and handed to PatchProxy.isSupport and accessDispatch together
     * with a fixed per-method integer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prefix used by getServerApiUrl; for example getServerApiUrl(SERVER_API_VERSION) yields the
     * host followed by "/pan/base/7".
     */
    public static final String SERVER_API_PATH = "/pan/base";
    /**
     * Prefix used by getUploadApiUrl; with SERVER_API_UPLOAD_BLOCK_UPLOAD the result is the host
     * followed by "/pan/ul/7/ul/part/upload.json".
     */
    public static final String UPLOAD_API_PATH = "/pan/ul";

    /**
     * The path constants start with "/" because the prefixes have no trailing slash, so plain
     * concatenation yields exactly one separator.
     */
    public static final String SERVER_API_STORAGE_RHINO_SINGLE_CREATE = "/7/storage/create.json";

    public static final String SERVER_API_STORAGE_RHINO_PART_CREATE = "/7/storage/multi/create.json";
    //路径参数询
    public static final String SERVER_API_STORAGE_PATH_INFO = "/7/storage/path_info.json";
    public static final String SERVER_API_SHARE_PATH_INFO = "/7/link/path_info.json";
    //获取链接
    public static final String SERVER_API_SWIFT_DOWNLOAD_TEMPURL = "/7/swift/download_tempurl.json";

    public static final String SERVER_API_SHARE_DOWNLOAD_TEMPURL = "/7/link/download_tempurl.json";
    //回传下载拉取结果
    public static final String SERVER_API_DOWNLOAD_REPORT = "/file/download.json";

    //回传上传结束结果
    public static final String SERVER_API_UPLOAD_REPORT = "/file/upload.json";

    //文件存储到个人文件夹
    public static final String SERVER_API_SHARE_FILE_SAVE = "/7/link/transfer.json";
    public static final String SERVER_API_IM_FILE_SAVE = "/7/im/files/transfer.json";

    //文件拷贝
    public static final String SERVER_API_IM_FILE_COPY = "/7/im/files/copy.json";

    public static final String SERVER_API_IM_SINGLE_TEXT_CREATE = "/7/im/text/create.json";
    public static final String SERVER_API_IM_SINGLE_IMAGE_CREATE = "/7/im/image/create.json";
    public static final String SERVER_API_IM_SINGLE_VIDEO_CREATE = "/7/im/minivideo/create.json";
    public static final String SERVER_API_IM_SINGLE_FILE_CREATE = "/7/im/file/create.json";
    public static final String SERVER_API_IM_SINGLE_AUDIO_CREATE = "/7/im/audio/create.json";
    public static final String SERVER_API_IM_PART_TEXT_CREATE = "/7/im/multi/text/create.json";
    public static final String SERVER_API_IM_PART_VIDEO_CREATE = "/7/im/multi/minivideo/create.json";
    public static final String SERVER_API_IM_PART_FILE_CREATE = "/7/im/multi/file/create.json";

    public static final String SERVER_API_IM_VIDEO_SCREENSHOT_PART_FILE_CREATE = "/7/ul/part/addition-upload.json";

    public static final String SERVER_API_UPLOAD_APPS_SINGLE_IMAGE = "/7/apps/open/image/create.json";
    public static final String SERVER_API_UPLOAD_APPS_SINGLE_FILE = "/7/apps/open/file/create.json";
    public static final String SERVER_API_UPLOAD_APPS_PART_IMAGE = "/7/apps/open/multi/image/create.json";
    public static final String SERVER_API_UPLOAD_APPS_PART_FILE = "/7/apps/open/multi/file/create.json";

    public static final String SERVER_API_UPLOAD_MULTI_INIT = "/7/ul/multi/init.json";

    public static final String SERVER_API_UPLOAD_BLOCK_UPLOAD = "/7/ul/part/upload.json";

    public static final String SERVER_API_VERSION = "/7";

    /**
     * Unlike most paths here, this one carries no "/7" segment.
     */
    public static final String SERVER_API_UPLOAD_COMMON = "/xs/file/v1";

    static {
        // Runs once when the class loads, before either URL builder can be called.
        a.c(-3139070352023162143L);
    }

    /**
     * apiUrl is appended unchanged; a null argument becomes the text "null" through Java string
     * concatenation.
     */
    public static String getServerApiUrl(String apiUrl) {
        Object[] objArr = {apiUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this call, its dispatched result is cast to String
        // and returned, and the normal build is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3327856)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3327856);
        }
        // The host is looked up on every call rather than stored here, so a host change in
        // HostManager's settings shows up in the next URL built.
        return HostManager.getInstance().getSetting().getHttpHost(false) + SERVER_API_PATH + apiUrl;
    }

    public static String getUploadApiUrl(String apiUrl) {
        Object[] objArr = {apiUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13359694)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13359694);
        }
         // Same lookup and the same false argument as getServerApiUrl, so both builders share one
         // host and differ only in the prefix.
         return HostManager.getInstance().getSetting().getHttpHost(false) + UPLOAD_API_PATH + apiUrl;
    }
}

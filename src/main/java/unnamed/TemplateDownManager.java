/*
 * Keeps local print templates in step with the server. updateTemplate stores the template id, the
 * largest id seen and the MD5 values in PrintPreferences. It then calls downloadTemplate for the
 * template file and for four preview images. downloadTemplate skips a file that already matches
 * its MD5, and otherwise deletes it and enqueues a DownloadManager2 request. A failed download or
 * an MD5 mismatch falls back once to retryDownload through MultiDownloadManager, which verifies
 * the file and moves it into place; if that fails as well, the failure is only reported.
 */
package unnamed;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.downloadmanager.DownloadManager2;
import com.meituan.android.downloadmanager.MultiDownloadManager;
import com.meituan.android.downloadmanager.callback.LoadCallback;
import com.sankuai.meituan.print.common.FileUtil2;
import com.sankuai.meituan.print.network.template.TemplateVo;

import java.io.File;

// 更新模板文件
public class TemplateDownManager extends TemplateKeys {

    // 最大的模板ID
    public static long latestVersion = -1;

    /**
     * 在下载模板后检查文件
     *
     * @param path       文件路径
     * @param fileName   文件名
     * @param md5        md5
     * @param newVersion 新版本号
     * @return 是否校验成功
     */
    private static boolean checkFile(String path, String fileName, String md5, String newVersion) {
        // The comparison ignores case, so an uppercase digest matches a lowercase stored one. An
        // empty digest always fails.
        String tempMd5 = Md5Util.getFileMd5(path);
        if (!TextUtils.isEmpty(tempMd5) && tempMd5.equalsIgnoreCase(md5)) {
            Logger14.info("TemplateDownManager", "checkFile success");
            return true;
        } else {
// 删除文件
            File newFile = new File(PrintSdk.getInstance().getContext().getExternalFilesDir(null) + getTemplateDirRelative() + fileName);
            if (newFile.exists()) {
                newFile.delete();
            }
            return false;
        }
    }

    /**
     * 文件已存在且校验通过则跳过，否则删除后重新下载
     *
     * @param url          地址
     * @param md5          md5
     * @param fileName     文件名
     * @param newVersionId 新版本ID
     */
    public static void downloadTemplate(final String url, final String md5, final String fileName, final String newVersionId) {
        // When external storage is not mounted, the call only logs and returns, with no retry.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger14.info("TemplateDownManager", "downloadTemplateFile fail sdCard not Exist url:" + url + " newTemplateId:" + newVersionId);
            return;
        }
        String path = getTemplateDir() + fileName;
        Logger14.debug("TemplateDownManager", "path: " + path);
        File file = new File(path);
        // A file that already matches its MD5 is kept and nothing is downloaded. A mismatch, or a
        // digest that cannot be read, deletes the file so it is fetched fresh.
        if (file.exists()) {
            String tempMd5 = Md5Util.getFileMd5(path);
            if (!TextUtils.isEmpty(tempMd5) && tempMd5.equalsIgnoreCase(md5)) {
                Logger14.info("TemplateDownManager", "download - file already exist, url:" + url + " newTemplateId:" + newVersionId + " path：" + path);
                return;
            } else {
                file.delete();
            }
        }
        // The download runs without a system notification and stays hidden from the downloads UI.
        // Only failure and MD5 mismatch trigger the retry; a timeout is only reported.
        DownloadManager2.DownloadRequest2 request = new DownloadManager2.DownloadRequest2(Uri.parse(url),
                new DownloadManager2.DownloadListener2() {
                    @Override
                    public void onProgress(long downloadId, int progress, int total) {
                    }

                    @Override
                    public void onStart(long downloadId) {
                        Logger14.info("TemplateDownManager", "download onStart url:" + url);
                    }

                    @Override
                    public void onTimeout(long downloadId) {
                        Logger14.info("TemplateDownManager", "download onTimeout url:" + url);
                        Sniffer.smell("business_print_sdk", "module_template_download", "onTimeout", "下载超时", "download onTimeout url:" + url + "- newTemplateId :" + newVersionId);
                    }

                    @Override
                    public void onFailed(long downloadId, int reasonCode) {
                        Logger14.info("TemplateDownManager", "download onFailed reasonCode:" + reasonCode + " -downloadId:" + downloadId);
                        Sniffer.smell("business_print_sdk", "module_template_download", reasonCode + "", "下载失败", "download onFailed url:" + url + " - newTemplateId :" + newVersionId + " - reasonCode：" + reasonCode);
                        downloadTemplateWithRetry(url, getTemplateDir(), fileName, md5, newVersionId);
                    }

                    @Override
                    public void onComplete(long downloadId, String fileUri) {
                        Logger14.info("TemplateDownManager", "download onComplete fileUri:" + fileUri + " - url:" + url);
                        // If the file uri cannot be turned into a path, the callback returns with
                        // no check, retry or report.
                        String path = FileUtil2.getPathFromUri(Uri.parse(fileUri));
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        // On a mismatch checkFile deletes the file and the download is retried once.
                        // The success report below is sent only when the check passed.
                        if (!verifyTemplate(path, fileName, md5, newVersionId)) {
                            downloadTemplateWithRetry(url, getTemplateDir(), fileName, md5, newVersionId);
                            return;
                        }
                        Sniffer.normal("business_print_sdk", "module_template_download", newVersionId);

                    }
                }).setShowNotification(false).setVisibleInDownloadsUi(false);
        // The request is enqueued with the relative template dir and file name, so onComplete gets
        // back a uri for that location.
        DownloadManager2.getInstance().enqueue(request, getTemplateDirRelative(), fileName);
    }

    /**
     * 更新模板接口
     *
     * @param templateItem 模板
     */
    public static void updateTemplate(TemplateVo.TemplateItem templateItem) {
        if (templateItem == null) {
            return;
        }
        // buildKeySuffix runs before any of the preference keys below are computed.
        buildKeySuffix(templateItem.id);
        // latestVersion only grows. With a stored max of 7, an item with id 5 keeps 7 and one with
        // id 9 raises it to 9.
        latestVersion = Math.max(latestVersion, templateItem.id);
        // 存储最大模板id
        PrintPreferences.getInstance().putLong2(getMaxTemplateIdKey(), latestVersion);
        // 存储新的模板id
        PrintPreferences.getInstance().putLong2(getTemplateIdKey(templateItem.id), templateItem.id);
        // 存储 MD5
        PrintPreferences.getInstance().putString2(getTemplateMd5Key(templateItem.id), templateItem.md5);
        PrintPreferences.getInstance().putString2(getPreview1Md5Key(templateItem.id), templateItem.preview1Md5);
        PrintPreferences.getInstance().putString2(getPreview2Md5Key(templateItem.id), templateItem.preview2Md5);
        PrintPreferences.getInstance().putString2(getPreview3Md5Key(templateItem.id), templateItem.preview3Md5);
        PrintPreferences.getInstance().putString2(getPreview4Md5Key(templateItem.id), templateItem.preview4Md5);
        // 下载新模板
        downloadTemplate(templateItem.url, templateItem.md5, getTemplateFileName(templateItem.id), "" + templateItem.id);
        // 下载预览图
        downloadTemplate(templateItem.preview1Url, templateItem.preview1Md5, getPreview1Path(templateItem.id), "" + templateItem.id);
        downloadTemplate(templateItem.preview2Url, templateItem.preview2Md5, getPreview2Path(templateItem.id), "" + templateItem.id);
        downloadTemplate(templateItem.preview3Url, templateItem.preview3Md5, getPreview3Path(templateItem.id), "" + templateItem.id);
        downloadTemplate(templateItem.preview4Url, templateItem.preview4Md5, getPreview4Path(templateItem.id), "" + templateItem.id);
    }

    /**
     * 模板校验
     *
     * @param path       模板所在的路径
     * @param fileName   模板名称
     * @param md5        md5
     * @param newVersion 版本号
     * @return 是否校验成功
     */
    public static boolean verifyTemplate(String path, String fileName, String md5, String newVersion) {
        // 校验文件
        return checkFile(path, fileName, md5, newVersion);
    }

    /**
     * 下载失败时使用MultiDownloadManager重新下载
     *
     * @param url          地址
     * @param dirPath      路径
     * @param fileName     名称
     * @param md5          md5
     * @param newVersionId 版本ID
     */
    public static void downloadTemplateWithRetry(final String url, final String dirPath, final String fileName, final String md5, final String newVersionId) {
        // Called from onFailed and after an MD5 mismatch in onComplete. It is the only retry,
        // because the retry callbacks do not call it again.
        retryDownload(url, dirPath, fileName, md5, newVersionId);
    }

    //重新下载模版文件
    private static void retryDownload(final String url, final String dirPath, final String fileName, final String md5, final String newVersionId) {
        MultiDownloadManager.getInstance(PrintSdk.getInstance().getContext()).download(url, dirPath, "", "", new LoadCallback() {
            @Override
            public void onLoadStart(long expectedTotalSize) {
                Logger14.info("TemplateDownManager", "download onLoadStart url:" + url);
            }

            @Override
            public void onLoadTimeout() {
                Logger14.info("TemplateDownManager", "download onLoadTimeOut url:" + url);
                Sniffer.smell("business_print_sdk", "module_template_download_retry", "onTimeout", "下载超时", "download onLoadTimeOut url:" + url + "- newTemplateId :" + newVersionId);
            }

            @Override
            public void onLoadFailure() {
                Logger14.info("TemplateDownManager", "onLoadFailure");
                Sniffer.smell("business_print_sdk", "module_template_download_retry", "", "下载失败", "download onLoadFailure url:" + url + " - newTemplateId :" + newVersionId);
            }

            @Override
            public void onLoadComplete(String filePath) {
                Logger14.info("TemplateDownManager", "download onLoadComplete fileUri:" + filePath + " - url:" + url);
                // An empty target directory ends the callback before any check, move or report.
                if (TextUtils.isEmpty(dirPath)) {
                    return;
                }
                // On success the file is moved from the download location to dirPath + fileName.
                // On a mismatch checkFile deletes the copy under the template dir and a failure is
                // reported, with no further attempt.
                if (verifyTemplate(filePath, fileName, md5, newVersionId)) {
                    String newPath = dirPath + fileName;
                    Logger14.info("TemplateDownManager", "download onLoadComplete renameFileByTemplate oldPath:" + filePath + ", newPath:" + newPath);
                    FileUtil2.moveFile(filePath, newPath);
                    Sniffer.normal("business_print_sdk", "module_template_download_retry", newVersionId);
                } else {
                    Sniffer.smell("business_print_sdk", "module_template_download_retry", "", "下载失败", "download onLoadComplete md5 mismatch url:" + url + " - newTemplateId :" + newVersionId);
                }
            }

            @Override
            public void onLoadProgress(long completedSize, long totalSize) {
            }

        });
    }


}

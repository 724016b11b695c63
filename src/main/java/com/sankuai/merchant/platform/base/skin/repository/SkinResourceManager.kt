/*
 * Downloads a skin zip for one scene and version, checks its MD5, unpacks it into a per-version
 * directory and marks that directory as ready. prepareResource first checks the bundle and claims
 * a key in pendingTasks. If isResourceReady already finds the marker, it reports success;
 * otherwise it enqueues a download and hands the body to DttExecutor to run processDownload.
 * processDownload streams the body into a temp zip through writeAndComputeMd5, compares the
 * digests, wipes and refills the version directory through unzipFile, flattens a single wrapping
 * folder, and writes the marker last. Results go to the caller through notifyResult, and each path
 * that claimed the key releases it.
 */
package com.sankuai.merchant.platform.base.skin.repository

import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.Response
import com.sankuai.meituan.retrofit2.ResponseBody
import com.sankuai.merchant.protocol.skin.model.SkinBundle
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.DigestOutputStream
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import unnamed.AppEnvironment2
import unnamed.DttExecutor
import unnamed.FileUtils
import unnamed.LogUtils8
import unnamed.NetworkCallback4
import unnamed.ParamFunction
import unnamed.SkinResourceApiManager

/**
 * 皮肤资源管理器
 * 负责下载、校验、解压和管理皮肤资源包
 *
 * 资源存储目录结构：
 * {baseDir}/
 *   ├── temp/             # 临时下载目录
 *   └── {sceneId}/        # 场景皮肤
 *       └── {version}/    # 特定版本
 */
object SkinResourceManager {
    private const val TAG = "MerchantSkinResourceManager"
    private const val TEMP_DIR = "temp"
    /**
     * Name passed to Context.getDir, so every scene and version lives under one app-private base
     * directory.
     */
    private const val SKIN_RESOURCES_DIR = "skin_resources"
    /**
     * Empty file written into a version directory only after unzipping and flattening finish;
     * isResourceReady treats its presence as the only sign of a complete resource.
     */
    private const val READY_MARKER = ".ready"

    init {
        com.meituan.android.paladin.a.c(3227429012147382409L)
    }

    // 任务去重缓存，防止重复下载
    private val pendingTasks = ConcurrentHashMap<String, Boolean>()

    /**
     * 准备资源（下载、校验、解压）
     *
     * @param bundle 皮肤包信息
     * @param callback 回调，true 表示成功，false 表示失败
     */
    fun prepareResource(bundle: SkinBundle, callback: ParamFunction<in Boolean, Unit>? = null) {
        val sceneId: String = bundle.sceneId
        val version = bundle.version
        // Keys combine scene and version. For example, sceneId "home" and version 3 give "home_3",
        // so different versions of one scene can download side by side while a repeat of the same
        // pair is refused.
        val taskKey = "${sceneId}_${version}"

        val downloadUrl = bundle.resourceZipUrl
        val md5 = bundle.resourceZipMd5

        // Both fields are required because the MD5 is the only check on the downloaded bytes; this
        // exit happens before any key is claimed, so nothing has to be removed from pendingTasks.
        if (downloadUrl.isNullOrEmpty() || md5.isNullOrEmpty()) {
            LogUtils8.d("%s %s", TAG, "Resource URL is empty")
            notifyResult(callback, false)
            return
        }

        // 任务去重，防止同一资源重复下载
        if (pendingTasks.putIfAbsent(taskKey, true) != null) {
            // putIfAbsent returns the earlier value when another request already holds the key, so
            // this second caller is told false at once instead of waiting for the first download's
            // result.
            LogUtils8.w("%s %s", TAG, "Task already in progress for: $taskKey")
            notifyResult(callback, false)
            return
        }

        // 检查资源是否已存在且有效
        if (isResourceReady(bundle)) {
            LogUtils8.w("%s %s", TAG, "Resource already ready for sceneId: $sceneId, version: $version")
            // The key was claimed just above, so it must be released before reporting success or
            // later requests for this pair would be refused.
            pendingTasks.remove(taskKey)
            notifyResult(callback, true)
            return
        }

        // 开始下载
        val call = SkinResourceApiManager.getSkinResourceApiService()
            .downloadFile(downloadUrl)

        // Every failure branch below releases the key before notifying, because a key left in
        // pendingTasks makes every later prepareResource call for this scene and version return
        // false.
        call.enqueue(object : NetworkCallback4<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                LogUtils8.d("%s %s", TAG, "Network request error: ${t.message}, cause: ${t.cause}")
                LogUtils8.d("%s %s", TAG, "Request URL: $downloadUrl")
                t.printStackTrace()
                pendingTasks.remove(taskKey)
                notifyResult(callback, false)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (!response.isSuccessful) {
                        LogUtils8.d("%s %s", TAG, "HTTP Error: code=${response.code()}, message=${response.message()}")
                        pendingTasks.remove(taskKey)
                        notifyResult(callback, false)
                        return
                    }

                    val body = response.body()
                    if (body == null) {
                        LogUtils8.d("%s %s", TAG, "Response body is null")
                        pendingTasks.remove(taskKey)
                        notifyResult(callback, false)
                        return
                    }

                    // 在后台线程中处理下载流
                    DttExecutor.getInstance().execute(Runnable {
                        // Body reading and unzipping happen in this runnable; its finally block
                        // releases the key and closes the body on this path, whether
                        // processDownload returns, fails internally or throws.
                        try {
                            processDownload(body, sceneId, version, md5, callback)
                        } catch (e: Exception) {
                            // processDownload catches its own exceptions and notifies, so this
                            // branch only covers something escaping that handler.
                            LogUtils8.d("%s %s", TAG, "Error processing download: ${e.message}")
                            notifyResult(callback, false)
                        } finally {
                            pendingTasks.remove(taskKey)
                            try {
                                body.close()
                            } catch (e: Exception) {
                                LogUtils8.d("%s %s", TAG, "Error closing response body: ${e.message}")
                            }
                        }
                    })
                } catch (e: Exception) {
                    // Reached when inspecting the response or submitting the runnable throws; the
                    // runnable has not taken over the key, so it is released here.
                    LogUtils8.d("%s %s", TAG, "Unexpected error in onResponse: ${e.message}")
                    pendingTasks.remove(taskKey)
                    notifyResult(callback, false)
                }
            }
        })
    }

    /**
     * 处理下载的皮肤包（在后台线程执行）
     */
    private fun processDownload(
        body: ResponseBody,
        sceneId: String,
        version: Int,
        expectedMd5: String,
        callback: ParamFunction<in Boolean, Unit>?
    ) {
        // The temp zip name mirrors the task key, for example "home_3.zip" in temp/. getVersionDir
        // also creates the version directory, which is deleted and recreated further down.
        val targetFile = File(getTempDir(), sceneId + "_" + version + ".zip")
        val versionDir = getVersionDir(sceneId, version)

        try {
            LogUtils8.w("%s %s", TAG, "Starting download for sceneId=$sceneId, version=$version")

            // 下载到文件并边写边算 MD5
            val actualMd5 = writeAndComputeMd5(body, targetFile)
            // A null digest means writeAndComputeMd5 has already tried to delete the partial file;
            // cleanupFiles only acts if it still exists.
            if (actualMd5 == null) {
                LogUtils8.d("%s %s", TAG, "Failed to write file or calculate MD5 for sceneId=$sceneId")
                cleanupFiles(targetFile, null)
                notifyResult(callback, false)
                return
            }

            LogUtils8.w("%s %s", TAG, "Downloaded to: ${targetFile.absolutePath}, MD5: $actualMd5")

            // MD5 校验（不区分大小写比较）
            if (!actualMd5.equals(expectedMd5, ignoreCase = true)) {
                // writeAndComputeMd5 produces lowercase hex, so the ignoreCase comparison also
                // accepts an expected value written in uppercase.
                LogUtils8.d("%s %s", TAG, "MD5 mismatch for sceneId=$sceneId. Expected: $expectedMd5, Actual: $actualMd5")
                cleanupFiles(targetFile, null)
                notifyResult(callback, false)
                return
            }

            // 清理旧的版本目录（只在准备新解压前清理）
            cleanupFiles(null, versionDir)

            // 解压到版本目录
            LogUtils8.w("%s %s", TAG, "Starting unzip for sceneId=$sceneId to ${versionDir.absolutePath}")
            // The old directory was deleted just before this call, so files and any .ready marker
            // from an earlier extraction cannot carry over. unzipFile recreates the directory
            // through mkdirs for directory entries or for the parent of the first file.
            val unzipSuccess = unzipFile(targetFile, versionDir)
            if (!unzipSuccess) {
                LogUtils8.d("%s %s", TAG, "Failed to unzip file for sceneId=$sceneId")
                cleanupFiles(targetFile, versionDir)
                notifyResult(callback, false)
                return
            }

            // 检查是否有嵌套目录，如果有则移动内容到上一级
            val contents = versionDir.listFiles()
            // Hidden names, __MACOSX and Thumbs.db are ignored when deciding whether the archive
            // had one wrapping folder. For example, entries ".DS_Store" and "theme/" still count
            // as a single folder.
            val validContents = contents?.filter { 
                !it.name.startsWith(".") && 
                !it.name.equals("__MACOSX", ignoreCase = true) &&
                !it.name.equals("Thumbs.db", ignoreCase = true)
            }
            
            // With one folder such as "theme" holding "a.png", each child is renamed to
            // versionDir/a.png and the folder is then deleted, so resources sit directly under the
            // version directory. File.delete only removes the folder once it is empty.
            if (validContents?.size == 1 && validContents[0].isDirectory) {
                val topLevelDir = validContents[0]
                LogUtils8.w("%s %s", TAG, "Detected nested directory, moving contents up: ${topLevelDir.absolutePath}")
                
                // 移动所有内容到当前目录
                topLevelDir.listFiles()?.forEach { file ->
                    val targetFile = File(versionDir, file.name)
                    file.renameTo(targetFile)
                }
                
                // 删除空的嵌套目录
                topLevelDir.delete()
            } else {
                LogUtils8.w("%s %s", TAG, "No single nested directory detected. Files: ${contents?.map { it.name }}")
            }

            // 清理下载的zip文件
            cleanupFiles(targetFile, null)

            // Mark the version directory as fully prepared
            File(versionDir, READY_MARKER).createNewFile()

            LogUtils8.w("%s %s", TAG, "Successfully prepared resource for sceneId=$sceneId, version=$version")

            // 调试：列出解压后的文件
            if (versionDir.exists() && versionDir.isDirectory) {
                // This listing is only logged; the outcome has already been decided.
                FileUtils.listFilesRecursively(versionDir).forEach { file ->
                    LogUtils8.i("%s %s", TAG, "Resource file: ${file.absolutePath}")
                }
            }

            notifyResult(callback, true)
        } catch (e: Exception) {
            LogUtils8.d("%s %s", TAG, "Error processing download for sceneId=$sceneId: ${e.message}")
            // An exception after the directory wipe can leave a partial tree, so both the zip and
            // the version directory are removed, and that also removes any marker.
            cleanupFiles(targetFile, versionDir)
            notifyResult(callback, false)
        }
    }

    /**
     * 删除指定的文件或目录
     */
    private fun cleanupFiles(zipFile: File?, extractDir: File?) {
        // Errors are logged and swallowed so that cleanup never replaces the failure that led to
        // it; callers still report their own result.
        try {
            if (zipFile != null && zipFile.exists()) {
                if (zipFile.delete()) {
                    LogUtils8.w("%s %s", TAG, "Cleaned up zip file: ${zipFile.absolutePath}")
                } else {
                    LogUtils8.v("%s %s", TAG, "Failed to delete zip file: ${zipFile.absolutePath}")
                }
            }
            if (extractDir != null && extractDir.exists()) {
                FileUtils.delete(extractDir)
                LogUtils8.w("%s %s", TAG, "Cleaned up extract dir: ${extractDir.absolutePath}")
            }
        } catch (e: Exception) {
            LogUtils8.d("%s %s", TAG, "Error cleaning up temp files: ${e.message}")
        }
    }

    /**
     * 获取版本目录
     */
    private fun getVersionDir(sceneId: String, version: Int): File {
        // The path is sceneId/version under the base directory, for example home/3. Because mkdirs
        // runs on every call, just asking for the directory creates it.
        val dir = File(getBaseDir(), "$sceneId/$version")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * 获取临时目录
     */
    private fun getTempDir(): File {
        // One temp directory is shared by all scenes; the file names built from the key keep
        // different downloads apart.
        val dir = File(getBaseDir(), TEMP_DIR)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * 获取基础目录
     */
    private fun getBaseDir(): File {
        // Context.getDir with mode 0 (MODE_PRIVATE) returns an app-private directory, creating it
        // if needed.
        return AppEnvironment2.getApplication().getDir(SKIN_RESOURCES_DIR, 0)
    }

    /**
     * 解压文件（带防穿越检查）
     */
    private fun unzipFile(zipFile: File, targetDir: File): Boolean {
        return try {
            // 检查 zip 文件是否存在
            if (!zipFile.exists()) {
                LogUtils8.d("%s %s", TAG, "Zip file does not exist: ${zipFile.absolutePath}")
                return false
            }
            
            // The canonical form resolves ".." segments and symbolic links, so the check below
            // compares real paths.
            val canonicalPath = targetDir.canonicalPath
            
            var fileCount = 0
            var entryCount = 0
            
            ZipInputStream(FileInputStream(zipFile)).use { zipInputStream ->
                var entry: ZipEntry? = zipInputStream.nextEntry

                while (entry != null) {
                    val entryFile = File(targetDir, entry.name)

                    // 安全检查：防止路径穿越攻击
                    val canonicalEntryPath = entryFile.canonicalPath
                    // The separator is appended so that a sibling sharing a prefix fails. With
                    // target /base/home/1, entry "../10/x" resolves to /base/home/10/x, which
                    // starts with "/base/home/1" but not with "/base/home/1/". An entry that
                    // resolves to the target itself is allowed.
                    if (!canonicalEntryPath.startsWith(canonicalPath + File.separator) &&
                        canonicalEntryPath != canonicalPath) {
                        // Throwing stops extraction at the first bad entry. Files already written
                        // stay until processDownload sees the false result and deletes the version
                        // directory.
                        throw SecurityException("Zip Path Traversal detected: ${entry.name}")
                    }

                    if (entry.isDirectory) {
                        entryFile.mkdirs()
                    } else {
                        val parentDir = entryFile.parentFile
                        if (parentDir != null && !parentDir.exists()) {
                            val dirCreated = parentDir.mkdirs()
                            if (!dirCreated) {
                                throw IOException("Failed to create parent directory: ${parentDir.absolutePath}")
                            }
                        }

                        // ZipInputStream.read returns only the current entry's bytes and -1 at
                        // that entry's end, so this loop copies one entry and the outer loop then
                        // moves on to the next.
                        FileOutputStream(entryFile).use { output ->
                            val buffer = ByteArray(8192)
                            var read: Int
                            while (zipInputStream.read(buffer).also { read = it } != -1) {
                                output.write(buffer, 0, read)
                            }
                        }
                        fileCount++
                    }

                    entryCount++
                    entry = zipInputStream.nextEntry
                }
            }
            
            // 验证是否确实解压了文件
            if (fileCount == 0) {
                // Only file entries are counted, so an archive holding only folders fails even
                // though entryCount is above zero.
                LogUtils8.d("%s %s", TAG, "Unzip failed: no files extracted to ${targetDir.absolutePath}")
                return false
            }
            
            LogUtils8.w("%s %s", TAG, "Successfully unzipped file to ${targetDir.absolutePath}, " +
                    "extracted $entryCount entries ($fileCount files)")
            true
        } catch (e: SecurityException) {
            LogUtils8.d("%s %s", TAG, "Security error unzipping file: ${e.message}")
            false
        } catch (e: Exception) {
            LogUtils8.d("%s %s", TAG, "Error unzipping file: ${e.message}")
            false
        }
    }

    /**
     * 边写文件边计算 MD5，同时返回 MD5 值
     *
     * @param body 响应体
     * @param targetFile 目标文件
     * @return 文件的 MD5 值，失败返回 null
     */
    private fun writeAndComputeMd5(body: ResponseBody, targetFile: File): String? {
        // Returns 32 lowercase hex characters, two for each of the 16 digest bytes. For example,
        // bytes 0x0a and 0xff give "0aff", since %02x formats a negative byte as its unsigned
        // value.
        return try {
            // DigestOutputStream feeds every written byte to md, so the hash covers exactly what
            // reaches the file without reading it a second time.
            val md = MessageDigest.getInstance("MD5")
            body.source().use { source ->
                FileOutputStream(targetFile).use { fileOutput ->
                    DigestOutputStream(fileOutput, md).use { output ->
                        val buffer = ByteArray(4096)
                        var read: Int
                        var totalBytesWritten = 0L
                        // Each pass reads up to 4096 bytes and gets -1 at the end of the body;
                        // totalBytesWritten is a Long, so the count stays correct for bodies past
                        // the Int range.
                        while (source.read(buffer).also { read = it } != -1) {
                            output.write(buffer, 0, read)
                            totalBytesWritten += read
                        }
                        output.flush()
                        LogUtils8.w("%s %s", TAG, "Written $totalBytesWritten bytes to ${targetFile.absolutePath}")
                    }
                }
            }

            // 转为十六进制字符串
            md.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            // On any error the partial file is deleted and null is returned, which processDownload
            // treats as a failed download.
            LogUtils8.d("%s %s", TAG, "Error writing file and calculating MD5: ${e.message}")
            // 尝试清理不完整的文件
            try {
                if (targetFile.exists()) {
                    targetFile.delete()
                }
            } catch (deleteException: Exception) {
                LogUtils8.d("%s %s", TAG, "Error deleting failed file: ${deleteException.message}")
            }
            null
        }
    }

    /**
     * 校验资源是否已准备好
     *
     * 注意：此方法不进行 MD5 校验，假设已下载的文件在下载时已通过校验
     *
     * @param skinBundle 皮肤包信息
     * @return true 表示资源已准备好，false 表示未准备好
     */
    fun isResourceReady(skinBundle: SkinBundle): Boolean {
        return try {
            // getResourceDir goes through getVersionDir, which creates the directory if it is
            // missing. So "exists" alone is nearly always true after this call, and the completion
            // marker check below is what decides readiness.
            val resourceDir = getResourceDir(skinBundle)

            // 检查目录是否存在
            if (!resourceDir.exists() || !resourceDir.isDirectory) {
                return false
            }

            // 检查完成标记是否存在（防止空目录或未解压完成的目录）
            val hasContent = File(resourceDir, READY_MARKER).exists()

            // Readiness rests only on the marker, which processDownload writes last and which goes
            // away whenever the version directory is wiped for a new extraction.
            hasContent
        } catch (e: Exception) {
            LogUtils8.d("%s %s", TAG, "Error checking resource ready: ${e.message}")
            false
        }
    }

    /**
     * 获取资源目录
     * @param skinBundle 皮肤包信息
     */
    fun getResourceDir(skinBundle: SkinBundle): File {
        // Goes through the same getVersionDir as the download path, so callers get the directory
        // the resources were unpacked into, created if absent.
        return getVersionDir(skinBundle.sceneId, skinBundle.version)
    }

    /**
     * 删除指定资源
     * @param skinBundle 皮肤包信息
     */
    fun deleteResource(skinBundle: SkinBundle) {
        try {
            // The directory is created if missing and then deleted, so no directory for this scene
            // and version remains afterwards. Throwable is caught so that deletion errors never
            // reach the caller.
            val resourceDir = getVersionDir(skinBundle.sceneId, skinBundle.version)

            if (resourceDir.exists()) {
                FileUtils.delete(resourceDir)
                LogUtils8.w("%s %s", TAG, "Successfully deleted resource for sceneId: ${skinBundle.sceneId}, version: ${skinBundle.version}")
            }
        } catch (th: Throwable) {
            LogUtils8.d("%s %s", TAG, "Error deleting resource: ${th.message}")
        }
    }

    /**
     * Wraps one result so it can be posted as a Runnable; the stored flag is passed to the
     * callback when the runnable runs.
     */
    private class CallbackNotifier(
        private val callback: ParamFunction<in Boolean, Unit>,
        private val success: Boolean
    ) : Runnable {
        override fun run() {
            callback.invoke(success)
        }
    }

    private fun notifyResult(callback: ParamFunction<in Boolean, Unit>?, success: Boolean) {
        // A null callback means the caller wants no result, so nothing is posted.
        if (callback == null) return

        // 确保在主线程回调
        DttExecutor.postToMain(CallbackNotifier(callback, success))
    }
}

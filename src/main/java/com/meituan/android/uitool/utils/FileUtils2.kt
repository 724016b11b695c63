package com.meituan.android.uitool.utils

import android.net.Uri
import android.os.Build
import com.meituan.android.paladin.b
import com.meituan.android.singleton.ApplicationSingleton
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

object FileUtils2 {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        b.a("c56218cc8790da3f1fb725f22551c525")
    }

    /** 转换为 File 类型，path 合法为 file，不合法为空 */
    fun toFile(path: String?): File? {
        // Null, empty or whitespace-only paths give null. The path is not checked against the file
        // system.
        if (PatchProxy.isSupport(arrayOf<Any?>(path), this, changeQuickRedirect, 1840210)) return PatchProxy.accessDispatch(arrayOf<Any?>(path), this, changeQuickRedirect, 1840210) as File?
        return if (path.isNullOrBlank()) null else File(path)
    }

    /** 判断 path 路径是否有效 */
    fun exists(path: String?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(path), this, changeQuickRedirect, 7440235)) return PatchProxy.accessDispatch(arrayOf<Any?>(path), this, changeQuickRedirect, 7440235) as Boolean
        val file = toFile(path)
        // A path counts as present if it exists on disk or can be opened through the content
        // resolver.
        return file?.let { it.exists() || existsInMediaStore(path) } ?: false
    }

    /** 判断 file 对象是否有效 */
    fun exists(file: File?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(file), this, changeQuickRedirect, 15774099)) return PatchProxy.accessDispatch(arrayOf<Any?>(file), this, changeQuickRedirect, 15774099) as Boolean
        // Missing on disk falls back to the path-based check, including the content-resolver
        // probe.
        return if (file == null) false else (file.exists() || exists(file.absolutePath))
    }

    private fun existsInMediaStore(uri: String?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(uri), this, changeQuickRedirect, 6559595)) return PatchProxy.accessDispatch(arrayOf<Any?>(uri), this, changeQuickRedirect, 6559595) as Boolean
        // The content-resolver probe only runs on API 29 and above. Lower versions always return
        // false here.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                val uriResult = Uri.parse(uri)
                // The descriptor is opened only to test readability and is closed straight away. A
                // null descriptor counts as absent.
                val descriptor = ApplicationSingleton.getInstance().contentResolver.openAssetFileDescriptor(uriResult, "r") ?: return false
                try {
                    descriptor.close()
                } catch (ignore: IOException) {
                }
            } catch (e: FileNotFoundException) {
                // Only FileNotFoundException maps to false. Other exceptions from parse or open
                // propagate.
                return false
            }
            return true
        }
        return false
    }

    /**
     * 返回二进制内容
     * @param file 源文件
     * @return 文件的二进制
     */
    fun readBytes(file: File?, progressListener: ProgressListener?): ByteArray? {
        // Returns null when the file is absent, cannot be opened, or a read fails. Both streams
        // are closed in every case.
        if (PatchProxy.isSupport(arrayOf(file, progressListener), this, changeQuickRedirect, 1363583)) return PatchProxy.accessDispatch(arrayOf(file, progressListener), this, changeQuickRedirect, 1363583) as ByteArray?
        if (!exists(file)) {
            return null
        }
        val inputStream = try {
            BufferedInputStream(FileInputStream(file), BUFFER_SIZE)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        }
        var outputStream: ByteArrayOutputStream? = null
        try {
            outputStream = ByteArrayOutputStream()
            val chunk = ByteArray(BUFFER_SIZE)
            if (progressListener == null) {
                var read: Int
                while (inputStream.read(chunk, 0, BUFFER_SIZE).also { read = it } != -1) {
                    outputStream.write(chunk, 0, read)
                }
            } else {
                // The total is taken from available() once, before any bytes are read.
                val total = inputStream.available()
                var downloaded = 0
                var read: Int
                // Progress is reported as 0.0 first, then once after every chunk as bytes read
                // divided by total.
                progressListener.onProgress(0.0)
                while (inputStream.read(chunk, 0, BUFFER_SIZE).also { read = it } != -1) {
                    outputStream.write(chunk, 0, read)
                    downloaded += read
                    progressListener.onProgress(downloaded.toDouble() / total)
                }
            }
            return outputStream.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /** 删除 file (文件 or 文件夹) */
    fun delete(file: File?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(file), this, changeQuickRedirect, 12851939)) return PatchProxy.accessDispatch(arrayOf<Any?>(file), this, changeQuickRedirect, 12851939) as Boolean
        // A null file returns false without touching the file system.
        if (file == null) return false
        return if (file.isDirectory) {
            deleteRecursively(file)
        } else {
            deleteFileOnly(file)
        }
    }

    /** 删除文件，文件不存在时也视为成功 */
    private fun deleteFileOnly(file: File?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(file), this, changeQuickRedirect, 6727266)) return PatchProxy.accessDispatch(arrayOf<Any?>(file), this, changeQuickRedirect, 6727266) as Boolean
        // A missing file counts as success. An existing non-file, such as a directory, returns
        // false.
        return file != null && (!file.exists() || file.isFile && file.delete())
    }

    /** 删除 path (文件 or 文件夹) */
    fun delete(path: String?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(path), this, changeQuickRedirect, 12884450)) return PatchProxy.accessDispatch(arrayOf<Any?>(path), this, changeQuickRedirect, 12884450) as Boolean
        return delete(toFile(path))
    }

    private fun deleteRecursively(dir: File?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(dir), this, changeQuickRedirect, 7928709)) return PatchProxy.accessDispatch(arrayOf<Any?>(dir), this, changeQuickRedirect, 7928709) as Boolean
        if (dir == null) return false
        if (!dir.exists()) return true
        if (!dir.isDirectory) return false
        val fileList = dir.listFiles()
        // If listFiles returns null or an empty array, the directory itself is deleted directly.
        if (fileList.isNullOrEmpty()) return dir.delete()
        for (f in fileList) {
            if (f.isFile) {
                // Stops at the first failure. Entries deleted before it stay deleted.
                if (!f.delete()) return false
            } else if (f.isDirectory && !deleteRecursively(f)) {
                return false
            }
        }
        // Entries that are neither file nor directory are skipped, so this final delete can still
        // fail.
        return dir.delete()
    }

    interface ProgressListener {
        fun onProgress(progress: Double)
    }

    /**
     * 512 KiB, which is 524288 bytes, used for both the stream buffer and the read chunk.
     */
    private const val BUFFER_SIZE = 512 * 1024
}

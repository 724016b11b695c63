/*
 * Keeps a small string key-value map as one JSON object in a single file under a hidden .mtdfp
 * folder in external storage. Each set or get reads and decodes the whole file, and set writes the
 * whole updated object back. On write the bytes are compressed, encrypted with the given ICypher,
 * Base64-encoded and prefixed with an MD5 digest and "@". Read reverses these steps, and a file
 * that is oversized or fails decoding is deleted and treated as absent. Both public methods are
 * synchronized on the instance, so read-modify-write cycles through one instance do not
 * interleave.
 */
package com.meituan.android.common.dfingerprint.store

import android.os.Environment
import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.meituan.android.common.dfingerprint.collection.utils.StringUtils
import com.meituan.android.common.dfingerprint.interfaces.ICypher
import com.meituan.android.common.dfingerprint.utils.ZipUtil
import com.meituan.android.common.dfingerprint.utils.log.DFPLog
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * json格式字符串存储
 */
class DfpFileStore {
    private lateinit var fileName: String
    private lateinit var cypher: ICypher
    private var mStorageRootPath: String? = null

    companion object {
        private var instance: DfpFileStore? = null

        /**
         * Returns the shared instance, creating it on the first call with double-checked locking;
         * later calls return that same instance and ignore their cypher and fileName arguments.
         */
        fun getInstacne(cypher: ICypher, fileName: String): DfpFileStore? {
            if (instance == null) {
                synchronized(BaseSharedPref::class.java) {
                    if (instance == null) {
                        instance = DfpFileStore(cypher, fileName)
                    }
                }
            }
            return instance
        }
    }

    constructor(cypher: ICypher, fileName: String) : super() {
        this.cypher = cypher
        this.fileName = fileName
    }


    /**
     * 返回存储文件所在的根目录全路径
     */
    private fun getExternalStoragePath(): String {
        if (mStorageRootPath == null) {
            // Computed once and cached; the replace collapses a doubled slash when the storage
            // root already ends with one.
            mStorageRootPath = File(Environment.getExternalStorageDirectory().absolutePath, ".mtdfp").absolutePath.replace("//", "/")
        }
        val localFile = File(mStorageRootPath)

        // The folder is re-created on each call if missing; a failed mkdirs is not reported here,
        // so a later file creation in save fails instead.
        if (!localFile.exists()) {
            localFile.mkdirs() // 创建文件夹
        }
        return mStorageRootPath ?: Environment.getExternalStorageDirectory().absolutePath.plus("/.mtdfp").replace("//", "/")
    }

    /**
     * 加密并编码数据
     */
    private fun encode(data: ByteArray): ByteArray? {
        try {
            val compressData = ZipUtil.compress(data) ?: return null// 压缩
            val encryptData = cypher.encrypt(compressData) ?: return null // 加密
            // Base64.DEFAULT wraps lines, so newlines are stripped before hashing and the digest
            // covers exactly the newline-free text that decode later hashes.
            val base64Data = Base64.encodeToString(encryptData, Base64.DEFAULT) ?: return null // base64
            val stringBuilder = base64Data.replace("\n", "")
            // Layout is a 32-char hex digest, then "@", then the Base64 text. "@" is not a Base64
            // character, so decode can split on it into exactly two parts.
            val stringBuilderNewReplace = StringUtils.md5(stringBuilder) + "@" + base64Data
            // Stripping again removes the wrapping newlines from the Base64 part, so the stored
            // Base64 equals the hashed text.
            return stringBuilderNewReplace.replace("\n", "").toByteArray()
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 解密
     */
    private fun decode(data: ByteArray): ByteArray? {
        // Any failed check throws, and the exception is logged and rethrown so that read deletes
        // the file.
        try {
            if (!String(data).contains("@")) {
                throw RuntimeException()
            }
            val temp = String(data).split("@")
            if (temp.size != 2) {
                throw RuntimeException()
            }
            val md5 = temp[0]
            val base64Data = temp[1]
            // The first part must be 32 hex characters before it is compared with the digest
            // recomputed over the Base64 part.
            if (!StringUtils.isMatch(md5, "[0-9a-fA-F]{32}")) {
                throw RuntimeException()
            }
            if (StringUtils.md5(base64Data) != md5) {
                throw RuntimeException()
            }
            // Undoes encode in reverse order: Base64, then decrypt, then decompress. A null from
            // any step returns null without deleting the file.
            val encryptData = Base64.decode(base64Data, Base64.DEFAULT) ?: return null// base64
            val zipData = cypher.decrypt(encryptData) ?: return null
            return ZipUtil.decompress(zipData) ?: return null// 解压缩
        } catch (e: Exception) {
            DFPLog.error(e)
            throw e
        }
    }

    /**
     * 保存数据
     * 其中会对数据进行加密处理
     */
    private fun save(fileName: String, data: ByteArray?): Boolean {
        if (data == null) {
            return false
        }
        val storagePath = getExternalStoragePath()
        if (storagePath.isEmpty()) {
            return false
        }
        // An empty name returns false rather than writing to the folder itself.
        val file = fileName.takeIf { it.isNotEmpty() } ?: return false
        val localFile = File(storagePath, file)

        // 创建父目录
        if (!localFile.parentFile.exists())
            try {
                if (!localFile.parentFile.mkdirs()) {
                    return false
                }
            } catch (e: IOException) {
                return false
            }

        // 创建文件
        if (!localFile.exists()) {
            try {
                localFile.createNewFile()
            } catch (e: IOException) {
                return false
            }
        }
        if (!localFile.canWrite()) {
            return false
        }
        var outputStream: FileOutputStream? = null
        val encodanswerData: ByteArray?
        try {
            // Encoding runs before the stream is opened, because opening with append false
            // truncates the file; a failed encode therefore keeps the previous content.
            encodanswerData = encode(data)
            encodanswerData ?: return false
            outputStream = FileOutputStream(localFile, false)
            outputStream.write(encodanswerData)
            outputStream.flush()
            return true
        } catch (e: Exception) {
            // 写入异常
            return false
        } finally {
            // Runs on success and failure; an error while closing does not change the returned
            // result.
            closeQuietly(outputStream)
        }
    }

    /**
     * 读取数据
     * 其中会对数据进行解密处理
     */
    private fun read(fileName: String): ByteArray? {
        val storagePath = getExternalStoragePath()
        if (storagePath.isEmpty()) {
            return null
        }
        val localFile = File(storagePath, fileName)

        if (!localFile.exists() || !localFile.canRead()) {
            // Files over 102400 bytes are deleted unread and reported as absent.
            return null
        } else if (localFile.length() > 1024 * 100) {
            // 大于100k
            localFile.delete()
            return null
        }
        var fis: FileInputStream? = null
        val bos = ByteArrayOutputStream()
        val passbookData: ByteArray?
        try {
            fis = FileInputStream(localFile)
            val buf = ByteArray(1024)
            var len: Int
            // read returns -1 at end of file, which ends the loop; each pass copies only the len
            // bytes actually read.
            while (fis.read(buf).also { len = it } > 0) {
                bos.write(buf, 0, len)
            }
            passbookData = bos.toByteArray()
            if (passbookData == null || passbookData.isEmpty()) {
                return null
            }
            // Any exception here, including a digest mismatch rethrown by decode, deletes the
            // file, so the next set starts from an empty object.
            return decode(passbookData) // 解码
        } catch (e: Exception) {
            // 错误，删除数据
            localFile.delete()
            return null
        } finally {
            closeQuietly(fis)
            closeQuietly(bos)
        }

    }

    /**
     * Swallows IOException from close so that cleanup in finally cannot replace the method's
     * result.
     */
    private fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ignored: IOException) {
            }
        }
    }

    /**
     * 设置键值对
     */
    @Synchronized
    fun set(k: String, v: String): Boolean {
        try {
            // A missing, oversized or corrupt file yields null, and the map then starts as a new
            // empty JsonObject. Content that parses but is not an object makes asJsonObject throw,
            // which returns false.
            val payloadCacheJson = read(fileName)?.let {
                JsonParser().parse(String(it)) ?: return false
            } ?: JsonObject()

            val payloadCacheJsonObject = payloadCacheJson.asJsonObject ?: return false

            // Keeps one entry per key; for example, set("a","2") on {"a":"1"} saves {"a":"2"}.
            if (payloadCacheJsonObject.has(k)) {
                payloadCacheJsonObject.remove(k)
            }
            payloadCacheJsonObject.addProperty(k, v)

            // The whole object is re-encoded and overwrites the file, so each set costs one full
            // read and one full write.
            return save(fileName, payloadCacheJsonObject.toString().toByteArray())
        } catch (e: Exception) {
            // 错误，返回false
            return false
        }

    }

    /**
     * 根据键，获取对应的值
     */
    @Synchronized
    operator fun get(k: String): String? {
        try {
            // Null when the file is missing, oversized or unreadable, or when decoding fails.
            val payloadCacheString = read(fileName) ?: return null
            // 读取数据转字符串
            val payloadCacheJson = JsonParser().parse(String(payloadCacheString)) ?: return null
            val payloadCacheJsonObject = payloadCacheJson.asJsonObject ?: return null
            if (payloadCacheJsonObject.has(k)) {
                // asString throws for non-primitive values such as nested objects, and the catch
                // turns that into null.
                return payloadCacheJsonObject[k].asString
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

}

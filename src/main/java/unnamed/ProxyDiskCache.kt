/*
 * Stores and retrieves synthesized audio bytes in a disk LRU cache, keyed by the MD5 hex of a
 * CacheInfo built from the synthesis params, the speaker's voice version and the cache version.
 * initCache must run first to open the cache; until it succeeds, reads return an empty list and
 * writes report error 605502. initSaveSession and initCallback each install one data callback but
 * share the sessionStarted flag, so only the first of them called on an instance takes effect. A
 * callback's onData writes the bytes through saveCacheInfo, and the listener variant turns that
 * write result into onFinish or onError.
 */
package unnamed

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.InputStream
import com.jakewharton.disklrucache.DiskLruCache as DiskLruCache2
import com.jakewharton.disklrucache.DiskLruCache.Snapshot

class ProxyDiskCache {

    private var logTag = "CacheInfo"
    /**
     * Bytes per megabyte; initCache multiplies it by the size in MB, e.g. 50 gives 52,428,800
     * bytes.
     */
    private var cacheSizeUnit: Long = 1024 * 1024

    /**
     * Once either init method sets this, both of them return early on later calls, whatever
     * session id is passed.
     */
    private var sessionStarted = false
    private var sessionId = ""
    private var saveCb: DataCallback2? = null
    private var synthesisCb: DataCallback2? = null

    private var diskLruCache: DiskLruCache2? = null
    private var context: Context? = null

    /**
     * Both getters stay null until the matching init method has run first.
     */
    val synthesisCallback
        get() = synthesisCb
    val saveCallback
        get() = saveCb

    /**
     * 获取合成的资源缓存数据
     */
    fun getSynthesisCacheData(actualSynConfig: TtsSynthesisParams): ArrayList<Byte> {
        // The voice and cache versions are part of the key, so changing either yields a new key
        // and older entries are no longer found.
        val resValue = CacheInfo(
            actualSynConfig,
            VoiceVersion.getVersion(actualSynConfig.speaker),
            ConfigManager.getCacheVersion()
        )
        val fileMd5Key = fileMd5Key(resValue)
        TtsFuseLogger.logSessionless(logTag, "getSynthesisCacheKey cacheKey=$fileMd5Key, cacheInfo=$resValue")
        // A miss or a read failure gives an empty list rather than null.
        return readCacheData(fileMd5Key)
    }

    /**
     * 获取合成的资源md5Key
     */
    private fun fileMd5Key(resValue: CacheInfo): String {
        val fileConfigStr = resValue.cacheKey()
        TtsFuseLogger.logSessionless(logTag, "getFileMd5Key fileConfigStr=$fileConfigStr")
        return md5Hex(fileConfigStr.toByteArray())
    }

    fun initCache(context: Context, maxSizeInMb: Int) {
        this.context = context
        // The product is a Long, so large MB values do not overflow Int.
        val maxCacheSize = cacheSizeUnit * maxSizeInMb
        TtsFuseLogger.logSessionless(logTag, "init mDiskLruCache=$diskLruCache, maxDiskCacheSize=$maxCacheSize")
        // The cache opens only once; later calls only replace the context, and their size is
        // ignored.
        if (diskLruCache == null) {
            try {
                val cachePath: File = ResourceFileReader.getCacheDir(context)
                TtsFuseLogger.logSessionless(logTag, "init cachePath=$cachePath")
                // The app version is passed as the DiskLruCache version, so the library discards
                // existing entries when it changes; each entry holds one value, read and written
                // at index 0.
                diskLruCache = DiskLruCache2.open(cachePath,
                    ConfigManager.getAppVersion(),
                    1, maxCacheSize)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                TtsFuseLogger.logSessionlessInfo(logTag, "init failed, error = " + throwable.localizedMessage)
            }
        }
    }


    fun initSaveSession(sessionId: String) {
        if (this.sessionStarted) {
            return
        }
        this.sessionStarted = true
        this.sessionId = sessionId
        saveCb = object: DataCallback2 {
            override fun onOpen(actualSynConfig: TtsSynthesisParams) {
            }

            override fun onError(actualSynConfig: TtsSynthesisParams, ttsError: Int, errorMsg: String) {

            }

            override fun onData(actualSynConfig: TtsSynthesisParams, data: ByteArray) {
                saveCacheInfo(actualSynConfig, data)
            }

        }
    }
    fun initCallback(sessionId: String, listener: SynthesisListener?) {
        if (this.sessionStarted) {
            return
        }
        this.sessionStarted = true
        this.sessionId = sessionId
        synthesisCb = object : DataCallback2 {
            override fun onData(actualSynConfig: TtsSynthesisParams, data: ByteArray) {
                // saveCacheInfo returns 0 on success and 605502 on any write failure.
                val result = saveCacheInfo(actualSynConfig, data)
                if (result == 0) {
                    if (listener != null) {
                        listener.onFinish(actualSynConfig, true)
                    }
                } else {
                    if (listener != null) {
                        listener.onError(actualSynConfig, result, "保存合成文件错误")
                    }
                }
            }

            override fun onOpen(actualSynConfig: TtsSynthesisParams) {
                if (listener != null) {
                    listener.onStart(actualSynConfig)
                }
            }

            override fun onError(actualSynConfig: TtsSynthesisParams, ttsError: Int, errorMsg: String) {
                if (listener != null) {
                    listener.onError(actualSynConfig, ttsError, errorMsg)
                }
            }

        }

    }


    /**
     * 保存缓存收尾信息到DiskLruCache
     */
    private fun saveCacheInfo(actualSynConfig: TtsSynthesisParams, writeCachedData: ByteArray): Int {
        val resValue = CacheInfo(
            actualSynConfig,
            VoiceVersion.getVersion(actualSynConfig.speaker),
            ConfigManager.getCacheVersion()
        )
        val cacheKey: String = fileMd5Key(resValue)
        TtsFuseLogger.logSessionless(logTag,
            "saveCacheInfo diskLruCacheSize=${diskLruCache?.size()} cacheKey=$cacheKey, cacheInfo=$resValue")
        val errorCode = writeCacheFile(cacheKey, writeCachedData, actualSynConfig)
        TtsFuseLogger.logSessionless(logTag, "saveCacheInfo end diskLruCacheSize=${diskLruCache?.size()}")
        return  errorCode
    }

    private fun writeCacheFile(cacheKey: String, writeCachedData: ByteArray, actualSynConfig: TtsSynthesisParams): Int {
        var errorCode = 0
        TTSCallbackDispatcher.onCacheStart(actualSynConfig, cacheKey)
        // Null when the cache was never opened, or when the library refuses a second editor for a
        // key already being edited.
        val editor = diskLruCache?.edit(cacheKey)
        if (editor != null) {
            try {
                editor.newOutputStream(0).use { os ->
                    os.write(writeCachedData)
                    os.flush()
                }
                // Until commit the written bytes are not visible to get.
                editor.commit()
                TTSCallbackDispatcher.onCacheSaved(actualSynConfig, cacheKey)
            } catch (e: Exception) {
                e.printStackTrace()
                TtsFuseLogger.logSessionlessOrNone(logTag, "saveCacheInfo 保存合成文件错误, ex=${e.message}")
                // The same code is used for a write exception and for a missing cache, so callers
                // cannot tell them apart.
                errorCode = 605502
                TTSCallbackDispatcher.onCacheFailed(actualSynConfig, 605502, "保存合成文件错误, ex=${e.message}", cacheKey)
            }
        } else {
            TtsFuseLogger.logSessionlessOrNone(logTag, "saveCacheInfo DiskLruCache为空")
            errorCode = 605502
            TTSCallbackDispatcher.onCacheFailed(actualSynConfig, 605502, "DiskLruCache为空", cacheKey)
        }
        return errorCode
    }



    private fun readCacheData(cacheKey: String): ArrayList<Byte> {
        val cachedData = ArrayList<Byte>()
        var isCaches: InputStream? = null
        try {
            val snapShot: Snapshot? = diskLruCache?.get(cacheKey)
            isCaches = snapShot?.getInputStream(0)
            if (isCaches != null) {
                // Reads in 1024-byte chunks and copies only bytesLen bytes each time; 2500 bytes
                // arrive as 1024, 1024 and 452.
                val bytes = ByteArray(1024)
                var bytesLen = -1
                while (isCaches.read(bytes).also {
                        bytesLen = it
                    } != -1) {
                    cachedData.addAll(bytes.asList().subList(0, bytesLen))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                isCaches?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return cachedData
    }

    private fun md5Hex(bytes: ByteArray): String {
        val digest = java.security.MessageDigest.getInstance("MD5").digest(bytes)
        // Each byte becomes two lowercase hex digits, negative bytes included, so the 16-byte
        // digest gives a 32-character key.
        return digest.joinToString("") { String.format("%02x", it) }
    }
}

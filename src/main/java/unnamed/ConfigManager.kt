package unnamed

/**
 * SDK identity sent with TTS requests and used to key the synthesis disk cache.
 */
object ConfigManager {
    /**
     * Bump to drop cache entries written by an older format.
     */
    private const val CACHE_VERSION = "1"

    fun getDeviceId(): String {
        return FuseTtsConfig.uuid
    }

    fun getSdkVersion(): String {
        return FuseTtsConfig.sdkVersion
    }

    fun getCacheVersion(): String {
        return CACHE_VERSION
    }

    /**
     * The DiskLruCache app version: a new SDK version clears the cache.
     */
    fun getAppVersion(): Int {
        return FuseTtsConfig.sdkVersionCode
    }
}

package unnamed

import java.io.File

/**
 * Reads a downloaded resource file whole. A missing path, a missing file or a read error gives null.
 */
object ResourceFileReader {
    @JvmStatic
    fun readBytes(path: String?): ByteArray? {
        if (path.isNullOrEmpty()) {
            return null
        }
        val file = File(path)
        if (!file.isFile) {
            return null
        }
        return try {
            file.readBytes()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The folder of the synthesis disk cache, under the app's cache dir.
     */
    @JvmStatic
    fun getCacheDir(context: android.content.Context): File {
        val dir = File(context.cacheDir, "fusetts_synthesis_cache")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}

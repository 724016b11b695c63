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
}

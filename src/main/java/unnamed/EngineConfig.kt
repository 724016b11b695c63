package unnamed

/**
 * The version of the embedded TTS engine whose native library loaded last. TtsEmbedManager sets it
 * once the engine reports a valid version; callbacks report it with each synthesis ("" until then).
 */
object EngineConfig {
    @JvmStatic
    @Volatile
    var engineVersion: String = ""
}

/*
 * Singleton whose mutable base URL Java code sees as a static field.
 */
package unnamed

object SpeechConfig {
    @JvmField
    var baseUrl = "https://speech.example"
}

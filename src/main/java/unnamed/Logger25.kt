/*
 * Logging stub with a default tag; its body is empty, so calls have no effect.
 */
package unnamed

object Logger25 {
    fun log(msg: String, tag: String = "Nihao12") {
    }
}

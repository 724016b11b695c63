/*
 * Subclass of ResourceBase2 that adds only a class-load call.
 */
package unnamed

internal class ResourceInitHolder : ResourceBase2() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(1747612071177665900L)
        }
    }
}

package unnamed

/**
 * Open, with no members of its own; all its behaviour comes from DefaultConfig2.
 */
internal open class DefaultConfig (): DefaultConfig2() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(-4755379040067495358L)
        }
    }
}

package unnamed

/**
 * Open, with no members of its own; all its behaviour comes from NullSafeComparator.
 */
internal open class DefaultConfig (): NullSafeComparator() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(-4755379040067495358L)
        }
    }
}

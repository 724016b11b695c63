package unnamed

object SharedInstance {
    /**
     * Runs once, when SharedInstance is first accessed.
     */
    init {
        com.meituan.android.paladin.a.c(6853229812191116457L)
    }
}

/*
 * Empty open class whose loading only calls paladin's a.c.
 */
package unnamed

internal open class StringsHolder {

    companion object {
        init {
            com.meituan.android.paladin.a.c(-1685764659201534403L)
        }
    }
}

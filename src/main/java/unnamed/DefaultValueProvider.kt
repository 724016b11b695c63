/*
 * Singleton provider returning ObjectFactory.obtain() on every getDefaultValue call.
 */
package unnamed

object DefaultValueProvider : BaseProvider() {

    init {
        com.meituan.android.paladin.a.c(5294092862987726502L)
    }

    @JvmStatic
    fun getDefaultValue(): Any {
        return ObjectFactory.obtain()
    }
}

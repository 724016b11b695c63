/*
 * Singleton whose obtain() returns whatever ObjectProvider.provide() supplies.
 */
package unnamed

object ObjectFactory {

    init {
        com.meituan.android.paladin.a.c(-1944704204171325133L);
    }
   @JvmStatic fun obtain():Any = ObjectProvider.provide()
}

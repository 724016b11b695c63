/*
 * Open base class whose only code is a static initializer call on class load.
 */
package unnamed

open class ResourceInitializer {

    companion object {
        init {
            com.meituan.android.paladin.a.c(9077971599673525708) 
        }
    }
}

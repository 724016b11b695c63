/*
 * Empty open class; loading it only runs paladin's a.c call.
 */
package unnamed

internal open class ConstantsHolder {

    companion object {
        init {
            com.meituan.android.paladin.a.c(407038074034805852L)
        }
    }
}

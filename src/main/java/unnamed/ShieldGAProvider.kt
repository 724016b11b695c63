/*
 * Implementers return their ShieldGAInfo when the caller asks for it.
 */
package unnamed

interface ShieldGAProvider {

    /**
     * GA信息
     */
    fun getShieldGAInfo(): ShieldGAInfo
}

/*
 * Bundles a key, schedule mode, result callback, optional query map and optional registration and
 * error hooks.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

data class HornConfig(
    val key: String,
    val strategy: ScheduleMode = ScheduleMode.Immediate,
    val callback: (Boolean, String) -> Unit,
    val query: Map<String, Any?>? = null,
    val onRegistered: (() -> Unit)? = null,
    val onError: ((Exception) -> Unit)? = null) {

    /**
     * This is a body property, so it is not part of equals, hashCode or copy, and each copy starts
     * at false.
     */
    private val registeredFlag: AtomicBoolean = AtomicBoolean(false)

    fun getRegisteredFlag(): AtomicBoolean {
        return registeredFlag
    }
}

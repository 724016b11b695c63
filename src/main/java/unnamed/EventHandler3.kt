package unnamed

import kotlin.jvm.JvmField

/**
 * The chain ends where nextHandler is null. Arguments no handler accepts are dropped.
 */
abstract class EventHandler3 {
    @JvmField
    var nextHandler: EventHandler3? = null

    // Passes the arguments along the chain until a handler reports them as handled.
    fun dispatch(vararg obj: Any) {
        if (!handle(*obj)) {
            nextHandler?.dispatch(*obj)
        }
    }

    /**
     * Returning true stops the chain.
     */
    abstract fun handle(vararg obj: Any): Boolean
}

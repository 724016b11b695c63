package com.dianping.horai

/**
 * Starts the queue module once the app is up: the "merchant_init" action (see [HoraiAction])
 * calls [init], which hands HoraiInitApp the application, its providers and the MApi service
 * through [HoraiInitService.initHorai] (which itself runs only once).
 */
object InitManager {

    /** The same holder, for Java callers that go through a field. */
    @JvmField
    val instance: InitManager = this

    fun init() {
        HoraiInitService.initHorai()
    }
}

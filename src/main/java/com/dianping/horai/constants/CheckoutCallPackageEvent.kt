package com.dianping.horai.constants

/**
 * EventBus event after the calling voice package was switched; id is the new package's id.
 */
data class CheckoutCallPackageEvent(val id: Long)

package com.dianping.horai.constants

/**
 * Posted when the voice package the shop uses now (voicePackageId) was edited and saved.
 */
data class ShopChangedEvent(val voicePackageId: Long)

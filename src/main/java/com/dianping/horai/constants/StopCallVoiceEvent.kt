/*
 * Immutable event holding only a Long id; the data class compares events by that value.
 */
package com.dianping.horai.constants

data class StopCallVoiceEvent(val id: Long)

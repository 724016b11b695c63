/*
 * Event with one mutable isForce flag, false by default; equality compares that flag.
 */
package com.dianping.horai.constants

data class UpdateQueueEvent(var isForce: Boolean = false)

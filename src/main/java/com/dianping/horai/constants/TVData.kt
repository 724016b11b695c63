/*
 * Immutable record of a code, a nullable name, an IP string and a Bluetooth flag that defaults to
 * false.
 */
package com.dianping.horai.constants

data class TVData(
        val code: String,
        val tvName: String?,
        val ipAddr: String,
        val isBluetooth: Boolean = false)

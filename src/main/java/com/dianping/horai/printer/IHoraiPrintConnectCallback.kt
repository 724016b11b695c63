/*
 * Reports whether connecting to or disconnecting from a device succeeded or failed, giving the
 * device's name and address, either of which may be null.
 */
package com.dianping.horai.printer

interface IHoraiPrintConnectCallback {

    fun onConnectSuccess(name: String?, address: String?)

    fun onConnectFailed(name: String?, address: String?)

    fun onDisConnectSuccess(name: String?, address: String?)

    fun onDisConnectFailed(name: String?, address: String?)
}

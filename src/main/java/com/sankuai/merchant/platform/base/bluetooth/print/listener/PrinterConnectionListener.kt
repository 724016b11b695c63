/*
 * Callback contract called when a printer connects or disconnects.
 */
package com.sankuai.merchant.platform.base.bluetooth.print.listener

/**
 * 打印机连接状态
 */
interface PrinterConnectionListener {
    fun onConnect() // 已连接
    fun onDisconnect() // 未连接
}

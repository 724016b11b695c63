package com.dianping.horai.manager

import com.dianping.horai.model.QueueInfo

/**
 * Ticket data for the printer. A ticket carries the QR link of the queue order; the link is
 * taken from the prefetched WeChat codes held by QRCodesManager (see QRCodesManager.getPrintQRUrl).
 */
object QueueManager {

    /**
     * The QR link printed on a new ticket (PrintInfo.qrCodeUrl).
     */
    @JvmStatic
    fun buildPrintData(info: QueueInfo): String = QRCodesManager.getPrintQRUrl(info)

    /**
     * The QR link printed on a reprinted ticket. A ticket that already holds a link keeps it.
     */
    @JvmStatic
    fun formatReceipt(info: QueueInfo): String = QRCodesManager.getPrintQRUrl(info)

    /**
     * Prefetches QR codes for the next tickets.
     */
    @JvmStatic
    fun refresh() {
        QRCodesManager.onRefresh()
    }
}

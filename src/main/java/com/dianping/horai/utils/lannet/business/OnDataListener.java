/*
 * Supplies API1Data for queue, broadcast, custom-audio, printer or all data.
 */
package com.dianping.horai.utils.lannet.business;

public interface OnDataListener {
    API1Data getAllQueueData();
    API1Data getAllBroadcastData();
    API1Data getAllData();
    API1Data getCustomAudio();
    API1Data getPrinterData();
}

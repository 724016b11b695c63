package com.dianping.horai.initapplication

/**
 * The credentials of the text-to-speech service that calls the queue numbers, handed to
 * HoraiInitApp.addTTsInfo by the host app.
 */
interface iTTsInfo {
    val appId: String
    val appKey: String
    val secretKey: String
}

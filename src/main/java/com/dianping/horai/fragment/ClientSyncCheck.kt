/*
 * Measures the link to a connected calling client and reports it on the check screen. run waits
 * for the ping result on whatever thread executes it. It then posts the rating, the loss and
 * latency text and a CLIENT_SYNC_STATE entry to the UI thread, ending with validResult.
 */
package com.dianping.horai.fragment

import android.text.TextUtils
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.utils.PingUtils
import com.dianping.horai.utils.multilogin.DefaultServerHandleActionListener

/**
 * Pings the first connected calling client and records the outcome under CLIENT_SYNC_STATE.
 */
class ClientSyncCheck constructor(fragment:CheckNetworkInfoFragment): Runnable {
    private val fragment: CheckNetworkInfoFragment;
    init {
        this.fragment = fragment;
    }

    override fun run() {
        val clientIps = DefaultServerHandleActionListener.getInstance().clientIps
        // Only the first address in clientIps is pinged, and no other client is checked.
        val result = PingUtils.ping(clientIps.first());
        fragment.runOnUIThread(object : Runnable {
            override fun run() {
                // Attachment is checked on the UI thread after the ping, because the fragment may
                // have been detached while the ping ran.
                if (fragment.activity == null || fragment.isAdded.not()) {
                    return;
                }
                if (TextUtils.isEmpty(result.avg).not()) {
                    val value = result.avg.toFloat()
                    // Same tiers as the network check: 0 to 50, and above 50 up to 300, count as
                    // SUCCESS, and other values count as FAULT. An empty average records nothing
                    // for this key.
                    if (value in 0f..50f) {
                        fragment.view!!.findViewById<TextView>(R.id.networkResult).append("\r\n叫号机连接较优")
                        fragment.checkInfo.put(CheckNetworkInfoFragment.ERROR_CODE.CLIENT_SYNC_STATE, CheckNetworkInfoFragment.RESULT_CODE.SUCCESS)
                    } else if (value in 50f..300f) {
                        fragment.view!!.findViewById<TextView>(R.id.networkResult).append("\r\n叫号机连接良好")
                        fragment.checkInfo.put(CheckNetworkInfoFragment.ERROR_CODE.CLIENT_SYNC_STATE, CheckNetworkInfoFragment.RESULT_CODE.SUCCESS)
                    } else {
                        fragment.view!!.findViewById<TextView>(R.id.networkResult).append("\r\n叫号机连接极差")
                        fragment.checkInfo.put(CheckNetworkInfoFragment.ERROR_CODE.CLIENT_SYNC_STATE, CheckNetworkInfoFragment.RESULT_CODE.FAULT)
                    }
                }
                fragment.view!!.findViewById<TextView>(R.id.networkResult).append("  丢包率 ${result.packageLoss}%");
                fragment.view!!.findViewById<TextView>(R.id.networkResult).append(", 延时 ${result.avg}ms");
                fragment.validResult()
            }
        });
    }
}

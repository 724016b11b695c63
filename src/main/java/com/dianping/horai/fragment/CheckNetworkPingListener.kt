/*
 * Turns an asynchronous ping result into a network rating on the check screen. PingUtils calls
 * onResult, and the listener posts the work to the UI thread. There it appends a rating, the loss
 * and latency figures to the networkResult text view, stores SUCCESS or FAULT under
 * NETWORK_POOR_STATE in the fragment's checkInfo, and then calls validResult.
 */
package com.dianping.horai.fragment

import android.text.TextUtils
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.model.PingResult
import com.dianping.horai.utils.PingUtils

/**
 * Shows the outcome of the network ping and records it under NETWORK_POOR_STATE.
 */
class CheckNetworkPingListener constructor(fragment: CheckNetworkInfoFragment): PingUtils.IPing {
    private val fragment: CheckNetworkInfoFragment;
    init {
        this.fragment = fragment;
    }

    override fun onResult(result: PingResult) {
        // Checked before posting, so a result that arrives after the fragment has been detached
        // changes nothing.
        if (fragment.activity == null || fragment.isAdded.not()) {
            return;
        }
        if (result.isSuccess) {
            fragment.runOnUIThread(object : Runnable {
                override fun run() {
                    // An empty average skips the rating and leaves NETWORK_POOR_STATE unset, but
                    // the loss and latency text is still appended and validResult still runs.
                    if (TextUtils.isEmpty(result.avg).not()) {
                        val value = result.avg.toFloat()
                        // Ranges are tested in order, so exactly 50 falls into the first tier. An
                        // average of 120.5 lands in the second tier and still counts as SUCCESS,
                        // while anything above 300 or below 0 records FAULT.
                        if (value in 0f..50f) {
                            fragment.view!!.findViewById<TextView>(R.id.networkResult).append("\r\n网络连接较优")
                            fragment.checkInfo.put(CheckNetworkInfoFragment.ERROR_CODE.NETWORK_POOR_STATE, CheckNetworkInfoFragment.RESULT_CODE.SUCCESS)
                        } else if (value in 50f..300f) {
                            fragment.view!!.findViewById<TextView>(R.id.networkResult).append("\r\n网络连接良好")
                            fragment.checkInfo.put(CheckNetworkInfoFragment.ERROR_CODE.NETWORK_POOR_STATE, CheckNetworkInfoFragment.RESULT_CODE.SUCCESS)
                        } else {
                            fragment.view!!.findViewById<TextView>(R.id.networkResult).append("\r\n网络连接极差")
                            fragment.checkInfo.put(CheckNetworkInfoFragment.ERROR_CODE.NETWORK_POOR_STATE, CheckNetworkInfoFragment.RESULT_CODE.FAULT)
                        }
                    }
                    fragment.view!!.findViewById<TextView>(R.id.networkResult).append("  丢包率 ${result.packageLoss}%");
                    fragment.view!!.findViewById<TextView>(R.id.networkResult).append(", 延时 ${result.avg}ms");
                    fragment.validResult()
                }
            })
        } else {
            // A failed ping records FAULT without adding any text.
            fragment.runOnUIThread(object : Runnable {
                override fun run() {
                    fragment.checkInfo.put(CheckNetworkInfoFragment.ERROR_CODE.NETWORK_POOR_STATE, CheckNetworkInfoFragment.RESULT_CODE.FAULT)
                    fragment.validResult()
                }
            })
        }

    }
}

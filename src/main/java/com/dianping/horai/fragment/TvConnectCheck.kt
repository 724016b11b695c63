/*
 * Checks every TV connection listed by TVConnectManager and reports it on the check screen.
 * Entries of type 0 are pinged one after another on the thread running run. Each posts its own
 * rating, loss and latency text, TV_SYNC_STATE entry and validResult call to the UI thread.
 * Entries of other types, and an empty list, go through the caller-supplied validTVResult instead,
 * which ValidTvResultAction fits.
 */
package com.dianping.horai.fragment

import android.text.TextUtils
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.utils.PingUtils
import com.dianping.horai.utils.tvconnect.TVConnectManager

/**
 * Pings each connected TV and records the outcome under TV_SYNC_STATE;
 * falls back to [validTVResult] when there is no TV to ping.
 */
class TvConnectCheck constructor(fragment:CheckNetworkInfoFragment, validTVResult:()->Unit) : Runnable {
    private val fragment: CheckNetworkInfoFragment;
    /**
     * Called once per entry that is not pinged, or once when there are no entries at all.
     */
    private val validTVResult: ()->Unit;

    init {
        this.fragment = fragment;
        this.validTVResult = validTVResult;
    }

    override fun run() {
        val tvConnectInfos = TVConnectManager.getInstance().tvConnectInfos
        if (tvConnectInfos.size > 0) {
            // Every entry writes under the same TV_SYNC_STATE key and triggers validResult, so
            // with several TVs validResult runs once per entry.
            tvConnectInfos.forEach { s, info ->
                if (info.type == 0) {
                    // Only entries with type 0 are pinged, using their address.
                    val result = PingUtils.ping(info.address);
                    fragment.runOnUIThread(object : Runnable {
                        override fun run() {
                            if (fragment.activity == null || fragment.isAdded.not()) {
                                return;
                            }
                            if (TextUtils.isEmpty(result.avg).not()) {
                                val value = result.avg.toFloat()
                                // Same tiers as the other checks; for example, an average of 320
                                // exceeds 300 and records FAULT.
                                if (value in 0f..50f) {
                                    fragment.view!!.findViewById<TextView>(R.id.networkResult).append("\r\nTV连接较优")
                                    fragment.checkInfo.put(CheckNetworkInfoFragment.ERROR_CODE.TV_SYNC_STATE, CheckNetworkInfoFragment.RESULT_CODE.SUCCESS)
                                } else if (value in 50f..300f) {
                                    fragment.view!!.findViewById<TextView>(R.id.networkResult).append("\r\nTV连接良好")
                                    fragment.checkInfo.put(CheckNetworkInfoFragment.ERROR_CODE.TV_SYNC_STATE, CheckNetworkInfoFragment.RESULT_CODE.SUCCESS)
                                } else {
                                    fragment.view!!.findViewById<TextView>(R.id.networkResult).append("\r\nTV连接极差")
                                    fragment.checkInfo.put(CheckNetworkInfoFragment.ERROR_CODE.TV_SYNC_STATE, CheckNetworkInfoFragment.RESULT_CODE.FAULT)
                                }
                            }
                            fragment.view!!.findViewById<TextView>(R.id.networkResult).append("  丢包率 ${result.packageLoss}%");
                            fragment.view!!.findViewById<TextView>(R.id.networkResult).append(", 延时 ${result.avg}ms");
                            fragment.validResult()
                        }
                    });
                } else {
                   validTVResult.invoke()
                }
            }
        } else {
            validTVResult.invoke()
        }

    }
}

/*
 * Records the TV check as skipped when no TV is pinged. Implementing Function0<Unit> lets it be
 * passed as TvConnectCheck's validTVResult. invoke posts to the UI thread, stores SKIP_CHECK under
 * TV_SYNC_STATE, appends a no-TV line and calls validResult.
 */
package com.dianping.horai.fragment

import android.widget.TextView
import com.dianping.horai.common.R

/**
 * Marks the TV check as skipped when no TV can be pinged.
 */
class ValidTvResultAction constructor(fragment:CheckNetworkInfoFragment) : Function0<Unit> {

    private val fragment:CheckNetworkInfoFragment;

    init {
        this.fragment = fragment
    }
    override fun invoke() {
        fragment.runOnUIThread(object : Runnable {
            override fun run() {
                if (fragment.activity == null || fragment.isAdded.not()) {
                    return;
                }
                fragment.checkInfo.put(CheckNetworkInfoFragment.ERROR_CODE.TV_SYNC_STATE, CheckNetworkInfoFragment.RESULT_CODE.SKIP_CHECK)
                fragment.view!!.findViewById<TextView>(R.id.networkResult).append("\r\n未连接TV")
                fragment.validResult()
            }
        })
    }
}

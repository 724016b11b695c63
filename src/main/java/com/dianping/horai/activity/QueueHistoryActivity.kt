/*
 * Shows the queue history layout under an action bar titled "历史订单", and reports "horai_history" as
 * its page name.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.common.R

class QueueHistoryActivity : BaseHoraiActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_queue_history)
        initActionBar("历史订单")
    }

    override fun pageName(): String {
        return "horai_history"
    }
}

package com.dianping.horai.fragment

import com.dianping.horai.dataservice.QueueChangedEvent
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.utils.lannet.ClientLanNeter
import com.dianping.horai.utils.lannet.core.OnResultListener
import org.greenrobot.eventbus.EventBus

/**
 * The history page of a client device (multi-login): a removed entry is cancelled on the server
 * device, which syncs the changed queue back.
 */
class QueueClientHistoryFragment : QueueHistoryFragment() {

    override fun removeItem(queueInfo: QueueInfo) {
        val index = adapter.items.indexOf(queueInfo)
        adapter.items.remove(queueInfo)
        adapter.notifyDataSetChanged()
        ClientLanNeter.getInstance().cancel(queueInfo, OnResultListener { code, msg ->
            activity?.runOnUiThread {
                if (code == OnResultListener.RESULT_SUCCESS) {
                    EventBus.getDefault().post(QueueChangedEvent())
                } else {
                    if (index >= 0 && !adapter.items.contains(queueInfo)) {
                        adapter.items.add(minOf(index, adapter.items.size), queueInfo)
                        adapter.notifyDataSetChanged()
                    }
                    shortToast(msg)
                }
            }
        })
    }
}

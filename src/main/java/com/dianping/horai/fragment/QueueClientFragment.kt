package com.dianping.horai.fragment

import android.os.Bundle
import com.dianping.horai.dataservice.QueueChangedEvent
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.utils.lannet.ClientLanNeter
import com.dianping.horai.utils.lannet.core.OnResultListener
import org.greenrobot.eventbus.EventBus

/**
 * A queue page of a client device (multi-login). The list is the one the server device sent;
 * calling, seating, passing and editing a number are sent to the server device, which answers
 * and then syncs the changed queue back.
 */
class QueueClientFragment : QueueFragment() {
    companion object {
        fun newInstance(selectedTabType: Int): QueueClientFragment {
            val fragment = QueueClientFragment()
            val bundle = Bundle()
            bundle.putInt("select_tab", selectedTabType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val resultListener = OnResultListener { code, msg ->
        activity?.runOnUiThread {
            if (code == OnResultListener.RESULT_SUCCESS) {
                EventBus.getDefault().post(QueueChangedEvent())
            } else {
                shortToast(msg)
            }
        }
    }

    override fun callQueueInfo(info: QueueInfo) {
        ClientLanNeter.getInstance().callNum(info, resultListener)
    }

    override fun repastQueueInfo(info: QueueInfo) {
        ClientLanNeter.getInstance().repast(info, resultListener)
    }

    override fun skipQueueInfo(info: QueueInfo) {
        ClientLanNeter.getInstance().past(info, resultListener)
    }

    override fun updateQueueInfo(queueInfo: QueueInfo) {
        ClientLanNeter.getInstance().modify(queueInfo, resultListener)
    }
}

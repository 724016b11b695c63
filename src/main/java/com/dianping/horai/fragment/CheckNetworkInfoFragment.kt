package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.utils.PingUtils
import com.dianping.horai.utils.multilogin.DefaultServerHandleActionListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Network diagnosis: pings the network, each connected TV and the first calling client, shows each
 * outcome under networkResult and, once all three are recorded in [checkInfo], the verdict under
 * checkResult.
 */
class CheckNetworkInfoFragment : HoraiBaseFragment() {

    enum class ERROR_CODE { NETWORK_POOR_STATE, TV_SYNC_STATE, CLIENT_SYNC_STATE }

    enum class RESULT_CODE { SUCCESS, FAULT, SKIP_CHECK }

    val checkInfo: MutableMap<ERROR_CODE, RESULT_CODE> = LinkedHashMap()
    private var executorService: ExecutorService? = null

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_check_network_info_layout, container, false)
    }

    override fun initActionBar() {
        addActionBar("网络诊断")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        executorService = Executors.newSingleThreadExecutor()
        startCheck()
    }

    private fun startCheck() {
        checkInfo.clear()
        view?.findViewById<TextView>(R.id.networkResult)?.text = "正在检测网络..."
        view?.findViewById<TextView>(R.id.checkResult)?.text = ""
        PingUtils.pingAsync(CheckNetworkPingListener(this))
        executorService?.execute(TvConnectCheck(this, ValidTvResultAction(this)))
        val clientIps = DefaultServerHandleActionListener.getInstance().clientIps
        if (clientIps != null && clientIps.isNotEmpty()) {
            executorService?.execute(ClientSyncCheck(this))
        } else {
            checkInfo[ERROR_CODE.CLIENT_SYNC_STATE] = RESULT_CODE.SKIP_CHECK
            view?.findViewById<TextView>(R.id.networkResult)?.append("\r\n未连接叫号机")
        }
    }

    /**
     * Called after each check records its outcome; shows the verdict once every check has one.
     */
    fun validResult() {
        if (activity == null || !isAdded || checkInfo.size < ERROR_CODE.values().size) {
            return
        }
        val faults = checkInfo.filterValues { it == RESULT_CODE.FAULT }.keys
        view?.findViewById<TextView>(R.id.checkResult)?.text =
            if (faults.isEmpty()) "诊断完成，未发现问题" else "诊断完成，发现${faults.size}项异常"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        executorService?.shutdownNow()
        executorService = null
    }
}

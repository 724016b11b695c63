/*
 * Diagnostics screen whose two buttons each open a separate check page, printer or network,
 * through DeviceUtils.startFragment with the hosting activity.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.horai.common.R
import com.dianping.horai.utils.DeviceUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.android.synthetic.main.fragment_check_system_state_layout.*

class CheckSystemFragment : HoraiBaseFragment() {
    private var executorService: ExecutorService? = null
    override fun onBaseCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_check_system_state_layout, container, false)
    }

    override fun initActionBar() {
        addActionBar("问题诊断")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        executorService = Executors.newSingleThreadExecutor()
        // Listeners are attached here rather than at inflation, so the synthetic view lookups find
        // the inflated layout.
        startCheckBtn.setOnClickListener {
            //跳转至小票打印测试
            activity?.run {
                DeviceUtils.startFragment(this,CheckPrinterInfoFragment::class.java)
            }
        }
        startCheckNetworkBtn.setOnClickListener {
            //跳转至网络测试
            activity?.run {
                DeviceUtils.startFragment(this,CheckNetworkInfoFragment::class.java)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

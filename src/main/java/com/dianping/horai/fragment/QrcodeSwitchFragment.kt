package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.horai.common.R
import com.dianping.horai.common.event.PasswordStateEvent
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.view.SwitchView
import org.greenrobot.eventbus.EventBus

/**
 * The "show QR code" switch of the settings: stores isSwitchOpen (1 on, 0 off) in the shop's
 * QR code switch config, which the settings row reads back.
 */
class QrcodeSwitchFragment : HoraiBaseFragment() {
    override fun onBaseCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_need_show_dialog, container, false)
    }

    override fun initActionBar() {
        if (DeviceUtils.useCenterActionBar()) {
            addCenterActionBar(getString(R.string.show_qrcode))
        } else {
            addCustomActionbar(getString(R.string.show_qrcode))
        }
    }

    override fun onBaseViewCreated(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<SwitchView>(R.id.switchButton).isOpened =
                ShopConfigManager.getInstance().qrCodeSwitchDetail.isSwitchOpen == 1
        requireView().findViewById<SwitchView>(R.id.switchButton).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(v: SwitchView) {
                setSwitchOpen(1)
            }

            override fun toggleToOff(v: SwitchView) {
                setSwitchOpen(0)
            }
        })
    }

    private fun setSwitchOpen(open: Int) {
        val detail = ShopConfigManager.getInstance().qrCodeSwitchDetail
        detail.isSwitchOpen = open
        ShopConfigManager.getInstance().setQrCodeSwitchDetail(detail)
        requireView().findViewById<SwitchView>(R.id.switchButton).isOpened =
                ShopConfigManager.getInstance().qrCodeSwitchDetail.isSwitchOpen == 1
        EventBus.getDefault().post(PasswordStateEvent())
    }
}

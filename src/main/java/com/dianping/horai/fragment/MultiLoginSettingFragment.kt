/*
 * Shows and edits the shop's multi-device login switch. The switch starts from the cached shop
 * config. A click does one of three things: offline mode rejects it, turning off asks for
 * confirmation first, and turning on goes straight to updateShopConfig. updateShopConfig sends the
 * new value to the server and writes it into ShopConfigManager only on success; on any failure it
 * flips the switch back. onDestroy then starts or stops MultiLoginManager from that stored value,
 * so the service follows the last confirmed setting rather than the switch position.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.common.R
import com.dianping.horai.common.event.PasswordStateEvent
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.MultiLoginManager
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.ThreadUtils
import com.dianping.horai.utils.lannet.server.NettyServer
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.SwitchView
import com.dianping.horai.view.ToastUtils2
import com.dianping.model.SimpleMsg
import org.greenrobot.eventbus.EventBus

class MultiLoginSettingFragment : HoraiBaseFragment() {
    override fun onBaseCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_multilogin_setting, container, false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        initSwitch()
    }

    override fun initActionBar() {
        if (DeviceUtils.useCenterActionBar()) {
            addCenterActionBar("多设备登录")
        } else {
            addCustomActionbar("多设备登录")
        }
    }


    private fun initSwitch() {
        // isMultiLoginOpen is an int flag and only 1 counts as on, so any other value shows the
        // switch off.
        requireView().findViewById<SwitchView>(R.id.switchButton).isOpened = ShopConfigManager.getInstance().getShopConfig().isMultiLoginOpen == 1
        // The handler treats isOpened as the state the user just picked, which is why the cancel
        // and failure paths restore the previous state by inverting it.
        requireView().findViewById<SwitchView>(R.id.switchButton).setOnClickListener {
            if (HoraiInitApp.getInstance().isOfflineMode()) {
                // When offline, the switch is forced off whatever was picked and no request is
                // sent, so the stored flag is left as it was.
                requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(false)
                HoraiInitApp.getInstance().showOfflineModeTip(activity)
            } else {
                // Turning off needs confirmation, while turning on is sent at once.
                if (!requireView().findViewById<SwitchView>(R.id.switchButton).isOpened) {
                    ConfirmDialog(context!!).apply {
                        this.setTitleText("提示")
                        this.setMessageText("关闭后，将不支持多设备登录，是否继续关闭？")
                        this.setConfirm("关闭") {
                            updateShopConfig()
                            // The LAN server is shut down as soon as the request is issued,
                            // without waiting for its response.
                            NettyServer.getInstance().shutDown()
                            this.dismiss()
                        }
                        setCancel("取消") {
                            // The switch is off at this point, so inverting it shows it on again,
                            // and nothing is sent.
                            requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(requireView().findViewById<SwitchView>(R.id.switchButton).isOpened.not())
                            this.dismiss()
                        }
                    }.show()
                } else {
                    updateShopConfig()
                }
            }
        }
        // The current multi-login config is uploaded from a background task each time the view is
        // set up, in the same way as after a successful change.
        ThreadUtils.execute({
            val getStatisticsRequest = RequestUtils.uploadMultiLoginConfig()
            addAutoAbortRequest(getStatisticsRequest)
        })
    }

    /**
     * Sends the switch's current position as multiloginswitch, 1 if opened and 0 otherwise; for
     * example, after the user confirms closing, it sends 0.
     */
    private fun updateShopConfig() {
        //1300多设备登录开关
        val updateShopConfigRequest = BasicMApiRequest.mapiPost("http://api.queue.example/mapi/queue/updateshopconfig.oqw",
                OQWResponse.DECODER, "operatetype", "1300", "multiloginswitch", if (requireView().findViewById<SwitchView>(R.id.switchButton).isOpened) "1" else "0")
        RequestExecutor.getInstance().exec(updateShopConfigRequest, object : ModelRequestHandler<OQWResponse>() {
            override fun onRequestFinish(mApiRequest: MApiRequest<OQWResponse>?, response: OQWResponse?) {
                //界面可能已经被关了
                if (activity == null || !isAdded) {
                    return
                }
                // Only a non-null response with statusCode 2000 counts as success; a null response
                // falls to the else branch and shows the default message.
                if (response != null && response.statusCode == 2000) {
                    // The stored flag is written from the switch only here, so a rejected or
                    // failed request never changes ShopConfigManager.
                    ShopConfigManager.getInstance().getShopConfig().isMultiLoginOpen = if (requireView().findViewById<SwitchView>(R.id.switchButton).isOpened) 1 else 0
                    ShopConfigManager.getInstance().setMultiLoginSetLocally(true)
                    val getStatisticsRequest = RequestUtils.uploadMultiLoginConfig()
                    addAutoAbortRequest(getStatisticsRequest)
                    EventBus.getDefault().post(PasswordStateEvent())
                    // On success, only enabling starts MultiLoginManager here; stopping is left to
                    // onDestroy.
                    if (ShopConfigManager.getInstance().getShopConfig().isMultiLoginOpen == 1) {
                        MultiLoginManager.getInstance().start()
                    }
                } else {
                    ToastUtils2.show(activity!!, response?.errorDescription ?: "设置失败，请稍后重试")
                    // Inverting restores the position from before the click, since the click had
                    // already changed it.
                    requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(requireView().findViewById<SwitchView>(R.id.switchButton).isOpened.not())
                }
            }

            override fun onRequestFailed(request: MApiRequest<OQWResponse>?, error: SimpleMsg?) {
                //界面可能已经被关了
                if (activity == null || !isAdded) {
                    return
                }
                ToastUtils2.show(activity!!, "设置失败，请稍后重试")
                requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(requireView().findViewById<SwitchView>(R.id.switchButton).isOpened.not())
            }
        })
        addAutoAbortRequest(updateShopConfigRequest)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This reads the stored flag, not the switch, so if closing failed the flag is still 1 and
        // the manager keeps running.
        if (ShopConfigManager.getInstance().getShopConfig().isMultiLoginOpen == 1) {
            MultiLoginManager.getInstance().start()
        } else {
            MultiLoginManager.getInstance().stop()
        }
    }
}

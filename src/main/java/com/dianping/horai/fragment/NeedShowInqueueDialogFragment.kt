/*
 * Lets the user turn a locally stored shop option on or off, read and written through
 * ShopConfigManager's isNeedShowDialogInQueue and setNeedShowDialogInQueue, with no server
 * request. Each toggle saves the new value, redraws the switch from what was saved, and then posts
 * a PasswordStateEvent.
 */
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

class NeedShowInqueueDialogFragment : HoraiBaseFragment() {
    override fun onBaseCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_need_show_dialog, container, false)

        return rootView

    }

    override fun initActionBar() {
        if (DeviceUtils.useCenterActionBar()) {
            addCenterActionBar("是否提示未按序号就餐")
        } else {
            addCustomActionbar("是否提示未按序号就餐")
        }
    }

    override fun onBaseViewCreated(view: View?, savedInstanceState: Bundle?) {
        // The switch starts from the saved value, so it matches whatever the last toggle stored.
        requireView().findViewById<SwitchView>(R.id.switchButton).isOpened =
                ShopConfigManager.getInstance().isNeedShowDialogInQueue()
        requireView().findViewById<SwitchView>(R.id.switchButton).setOnStateChangedListener(object : SwitchView.OnStateChangedListener{
            override fun toggleToOn(v: SwitchView) {
                    ShopConfigManager.getInstance().setNeedShowDialogInQueue(true)
                // Re-reading the stored value instead of keeping the toggled state keeps the
                // switch equal to what ShopConfigManager holds.
                requireView().findViewById<SwitchView>(R.id.switchButton).isOpened =
                        ShopConfigManager.getInstance().isNeedShowDialogInQueue()
                // The event is posted after saving, so any handler that reads the setting sees the
                // new value.
                EventBus.getDefault().post(PasswordStateEvent())
                }

            override fun toggleToOff(v: SwitchView) {
                    // Same order as toggleToOn: save false, redraw from storage, then notify.
                    ShopConfigManager.getInstance().setNeedShowDialogInQueue(false)
                requireView().findViewById<SwitchView>(R.id.switchButton).isOpened =
                        ShopConfigManager.getInstance().isNeedShowDialogInQueue()
                EventBus.getDefault().post(PasswordStateEvent())

            }
        })

    }
}

/*
 * Shows one switch that controls whether the shop displays waiting time, and keeps the server and
 * the cached shop config in step with it. onBaseViewCreated calls initView, which seeds the switch
 * from ShopConfigManager and attaches WaitTimeSwitchListener. The listener does one of three
 * things: it blocks the change in offline mode, asks for confirmation before closing, or calls
 * updateWaitTimeConfig directly. That method sends the switch's current state to the server; on
 * success it writes the same value into the shop config, resaves it and posts a
 * PasswordStateEvent, and on a request failure it flips the switch back. Each method first lets
 * PatchProxy decide whether quickRedirect handles the call instead of the body.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.MApiRequestBuilder
import com.dianping.horai.common.R
import com.dianping.horai.common.event.PasswordStateEvent
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.SwitchView
import com.dianping.horai.view.ToastUtils2
import com.dianping.model.SimpleMsg
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.greenrobot.eventbus.EventBus

class WaitTimeFragment : HoraiBaseFragment() {
    companion object {
        /**
         * Read by every PatchProxy check in the fragment's own methods and also in the response
         * handler, since that anonymous object has no companion of its own.
         */
        @JvmField var quickRedirect: ChangeQuickRedirect? = null
    }

    public override fun onBaseCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return if (PatchProxy.isSupport(arrayOf<Any?>(layoutInflater, viewGroup, bundle), this, quickRedirect, false, "16bfc721a37ca621f697b8065434cd94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(layoutInflater, viewGroup, bundle), this, quickRedirect, false, "16bfc721a37ca621f697b8065434cd94") as View?
        } else {
            // Inflated with attachToRoot false, so the parent only supplies layout params and the
            // view is returned unattached.
            LayoutInflater.from(this.context).inflate(R.layout.fragment_wait_time, viewGroup, false)
        }
    }

    public override fun onBaseViewCreated(view: View, bundle: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view, bundle), this, quickRedirect, false, "676a5767b68f27b0c509575289bcd190", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view, bundle), this, quickRedirect, false, "676a5767b68f27b0c509575289bcd190")
        } else {
            initView()
        }
    }

    public override fun initActionBar() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, quickRedirect, false, "6247b7631cbdbbcd9f9ba772bb3df0d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, quickRedirect, false, "6247b7631cbdbbcd9f9ba772bb3df0d6")
        } else if (DeviceUtils.useCenterActionBar()) {
            addCenterActionBar("展示需要等位时长")
        } else {
            addCustomActionbar("展示需要等位时长")
        }
    }

    private fun initView() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, quickRedirect, false, "d3c98994999cf13c5ed6b77fbf5af05f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, quickRedirect, false, "d3c98994999cf13c5ed6b77fbf5af05f")
        } else {
            // The switch starts on only when displayWaitingTime is exactly 1; any other value, for
            // example 0, shows it off. The !! throws if the shop config has not been loaded before
            // the view is created.
            val openStatus = ShopConfigManager.getInstance().getShopConfig()!!.displayWaitingTimeDetail.displayWaitingTime == 1
            requireView().findViewById<SwitchView>(R.id.switchButton).isOpened = openStatus
            requireView().findViewById<SwitchView>(R.id.switchButton).setOnClickListener(WaitTimeSwitchListener(this)) //初始化开关按钮
        }
    }

    /**
     * A nested rather than inner class, so it reaches the fragment only through the reference
     * passed in. Its own companion's quickRedirect also serves the dialog lambdas, because this
     * inside them still refers to the listener.
     */
    private class WaitTimeSwitchListener(private val fragment: WaitTimeFragment) : View.OnClickListener {
        companion object {
            @JvmField var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun onClick(view: View) {
            if (PatchProxy.isSupport(arrayOf<Any?>(view), this, quickRedirect, false, "18286a165c6e7ce64c65be4c75736828", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(view), this, quickRedirect, false, "18286a165c6e7ce64c65be4c75736828")
            } else if (HoraiInitApp.getInstance().isOfflineMode()) {
                fragment.requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(false)
                HoraiInitApp.getInstance().showOfflineModeTip(fragment.activity)
            } else if (!fragment.requireView().findViewById<SwitchView>(R.id.switchButton).isOpened) {
                val dialog = ConfirmDialog(fragment.context!!)
                dialog.setTitleText("提示")
                dialog.setMessageText("关闭后，顾客将无法查看等位时长，是否继续关闭？")
                dialog.setPositiveButton("关闭15天") {
                    if (PatchProxy.isSupport(arrayOf<Any?>(it), this, quickRedirect, false, "a265be290f813eb18414c5dc421e5173", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(it), this, quickRedirect, false, "a265be290f813eb18414c5dc421e5173")
                    } else {
                        fragment.updateWaitTimeConfig()
                        dialog.dismiss()
                    }
                }
                dialog.setNegativeButton("取消") {
                    if (PatchProxy.isSupport(arrayOf<Any?>(it), this, quickRedirect, false, "facd0495b97ebbc3810a628ee1e0347f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(it), this, quickRedirect, false, "facd0495b97ebbc3810a628ee1e0347f")
                    } else {
                        // Cancel flips the switch to its opposite state, undoing the close so the
                        // view matches the unchanged config.
                        fragment.requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(!fragment.requireView().findViewById<SwitchView>(R.id.switchButton).isOpened)
                        dialog.dismiss()
                    }
                }
                dialog.show()
            } else {
                fragment.updateWaitTimeConfig()
            }
        }
    }

    private fun updateWaitTimeConfig() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, quickRedirect, false, "085d80cdde319cf7e3dee730206d694a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, quickRedirect, false, "085d80cdde319cf7e3dee730206d694a")
        } else {
            // The value is read from the switch at call time: open sends "1" and closed sends "0",
            // under operate type 1030.
            val mapiRequest: MApiRequest<OQWResponse> = MApiRequestBuilder.create("http://api.example/mapi/queue/updateshopconfig.oqw", OQWResponse.DECODER, "operatetype",
                    "1030", "displayWaitingTime", if (requireView().findViewById<SwitchView>(R.id.switchButton).isOpened) "1" else "0")
            RequestExecutor.getInstance().exec(mapiRequest, object : ModelRequestHandler<OQWResponse>() {
                public override fun onRequestFinish(mApiRequest: MApiRequest<OQWResponse>?, oQWResponse: OQWResponse?) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(mApiRequest, oQWResponse), this, quickRedirect, false, "e412bca35319efd31f23a8d8bb15b4f2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(mApiRequest, oQWResponse), this, quickRedirect, false, "e412bca35319efd31f23a8d8bb15b4f2")
                    } else if (activity != null && isAdded) {
                        // Only status 2000 counts as success. A null response or any other code
                        // leaves the config untouched and shows the server's errorDescription, or
                        // the fallback text when the response is null.
                        if (oQWResponse != null && oQWResponse.statusCode == 2000) {
                            // The cached value mirrors the switch state at response time, 1 for
                            // open and 0 otherwise. It is persisted by resaveShopConfig before
                            // listeners are told through the event.
                            ShopConfigManager.getInstance().getShopConfig()!!.displayWaitingTimeDetail.displayWaitingTime = when (requireView().findViewById<SwitchView>(R.id.switchButton).isOpened) {
                                true -> 1
                                else -> 0
                            }
                            ShopConfigManager.getInstance().resaveShopConfig()
                            EventBus.getDefault().post(PasswordStateEvent())
                        } else {
                            // The switch is not reverted on this path, unlike in onRequestFailed.
                            ToastUtils2.show(activity, oQWResponse?.errorDescription ?: "设置失败，请稍后重试")
                        }
                    }
                }

                public override fun onRequestFailed(mApiRequest: MApiRequest<OQWResponse>?, simpleMsg: SimpleMsg?) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(mApiRequest, simpleMsg), this, quickRedirect, false, "63ccec06f9192962a64fe74f3736c3f4", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(mApiRequest, simpleMsg), this, quickRedirect, false, "63ccec06f9192962a64fe74f3736c3f4")
                    } else if (activity != null && isAdded) {
                        activity?.let { it -> ToastUtils2.show(it, "设置失败，请稍后重试") }
                        // A failed request flips the switch to undo the change, so it again
                        // matches the stored config.
                        requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(!requireView().findViewById<SwitchView>(R.id.switchButton).isOpened)
                    }
                }
            })
            // Registers the request with the base fragment after it has already been handed to the
            // executor.
            addAutoAbortRequest(mapiRequest)
        }
    }
}

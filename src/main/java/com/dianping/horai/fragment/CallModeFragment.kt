/*
 * Shows a settings screen for how queue numbers are called aloud: how many times each number is
 * announced, the announcement speed, whether calls are merged and a media-mode switch. Each tap
 * writes its choice straight into ShopConfigManager. The fragment snapshots the count, speed and
 * media mode when it is instantiated. saveSettings later compares the live config against that
 * snapshot: it uploads a changed call count to the server, pushes a changed speed to
 * QueueVoicePlayerManager and restarts the player when the media mode changed. saveSettings runs
 * from the operator action bar button and again from onDestroy.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.MApiRequestBuilder
import com.dianping.horai.common.R
import com.dianping.horai.common.event.PasswordStateEvent
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.sound.QueueVoicePlayerManager
import com.dianping.horai.sound.a2dp.AudioBluetoothManager
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.FreeLoginManager
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.view.SwitchView
import com.dianping.horai.view.ToastUtils2
import com.dianping.model.SimpleMsg
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * Selection screens write config immediately on tap, so the "save" step here only propagates
 * differences that already sit in ShopConfigManager.
 */
class CallModeFragment: HoraiBaseFragment() {
    /**
     * Captured once, when the fragment object is constructed, and never refreshed afterwards.
     * saveSettings detects edits by comparing against these three values.
     */
    private var originalCallNumberTimes: Int = ShopConfigManager.getInstance().getShopConfig().callNumberTimes
    private var originalSpeed:Float = ShopConfigManager.getInstance().getCallSpeedMode()
    private var originalMediaMode:Int = ShopConfigManager.getInstance().getCallMediaModel()

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_call_voice_mode, container,false)
    }

    override fun initActionBar() {
        // Only the operator action bar gets a click hook that saves with a toast. With the custom
        // action bar, changes are applied solely by the onDestroy call.
        if (DeviceUtils.isOperatorActionBarEnabled()) {
            addOperatorActionBar("叫号模式", object : View.OnClickListener {
                override fun onClick(it: View) {
                    // Passing 1 lets an unchanged call count still show a success toast, so
                    // pressing the button always gives feedback.
                    saveSettings(1)
                }
            }, null)
        } else {
            addCustomActionbar("叫号模式")
        }
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each init step first marks the stored choice and then attaches the click listeners that
        // change it. All of them call requireView(), so they need the inflated view from
        // onBaseCreateView.
        initMode()
        initSpeed()
        initSwitch()
        // A long press on the speed label is a hidden entry point that only toasts and initialises
        // AudioBluetoothManager. It changes no stored setting.
        requireView().findViewById<TextView>(R.id.callSpeedView).setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                ToastUtils2.showToast(activity, "开启A2DP模式")
                AudioBluetoothManager.getInstance().init()
                return true
            }

        })
    }

    private fun initSwitch() {
        // Merge-call state is persisted on every toggle and is not part of the snapshot, so
        // saveSettings never reacts to it.
        requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(ShopConfigManager.getInstance().isMergeCallConfig())
        requireView().findViewById<SwitchView>(R.id.switchButton).setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOff(view: SwitchView) {
                requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(false)
                ShopConfigManager.getInstance().setMergeCallConfig(false)
            }

            override fun toggleToOn(view: SwitchView) {
                requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(true)
                ShopConfigManager.getInstance().setMergeCallConfig(true)
            }
        })

        // The media switch reads its initial state as "any model above 0", but on click it writes
        // only 1 or 0. For example, a stored 2 shows as on, and the first click stores 0 or 1.
        val switchButton = requireView().findViewById<SwitchView>(R.id.mediaSwitchButton)
        switchButton.setOpened(ShopConfigManager.getInstance().getCallMediaModel() > 0)
        switchButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View){
                // The stored value follows whatever isOpened() reports at the moment the click
                // listener runs.
                ShopConfigManager.getInstance().setCallMediaModel(if (switchButton.isOpened()) 1 else 0)
            }
        })
    }

    private fun initSpeed() {
        // Matches against the snapshot taken at construction, using exact float equality. Any
        // speed that equals none of the three named constants falls through to the normal icon.
        if (originalSpeed == AppConstants.CallNumType.getMostFastSpeed()) {
            requireView().findViewById<ImageView>(R.id.mostfastModeIcon).setVisibility(View.VISIBLE)
        } else if (originalSpeed == AppConstants.CallNumType.getFastSpeed()) {
            requireView().findViewById<ImageView>(R.id.fastModeIcon).setVisibility(View.VISIBLE)
        } else if(originalSpeed == AppConstants.CallNumType.getMostMostFastSpeed()){
            requireView().findViewById<ImageView>(R.id.mostMostFastModeIcon).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<ImageView>(R.id.normalModeIcon).setVisibility(View.VISIBLE)
        }
        // All four speed rows follow the same pattern: block in offline mode, show only their own
        // icon, store their speed, then post PasswordStateEvent.
        requireView().findViewById<RelativeLayout>(R.id.speedNormal).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // In offline mode the dialog replaces the change entirely, so neither the icons
                // nor the stored speed move. activity!! throws if the fragment is detached.
                if (HoraiInitApp.getInstance().isOfflineMode()) {
                    FreeLoginManager.showCommonDialog(activity!!)
                    return
                }
                // All four icons are set on every tap, so exactly one marker stays visible no
                // matter which one was shown before.
                requireView().findViewById<ImageView>(R.id.normalModeIcon).setVisibility(View.VISIBLE)
                requireView().findViewById<ImageView>(R.id.fastModeIcon).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.mostfastModeIcon).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.mostMostFastModeIcon).setVisibility(View.GONE)
                // The new speed reaches the voice player only when saveSettings runs, not here.
                ShopConfigManager.getInstance().setCallSpeedMode(AppConstants.CallNumType.getNormalSpeed())
                EventBus.getDefault().post(PasswordStateEvent())
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.speedFast).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                if (HoraiInitApp.getInstance().isOfflineMode()) {
                    FreeLoginManager.showCommonDialog(activity!!)
                    return
                }
                requireView().findViewById<ImageView>(R.id.normalModeIcon).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.fastModeIcon).setVisibility(View.VISIBLE)
                requireView().findViewById<ImageView>(R.id.mostfastModeIcon).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.mostMostFastModeIcon).setVisibility(View.GONE)
                ShopConfigManager.getInstance().setCallSpeedMode(AppConstants.CallNumType.getFastSpeed())
                EventBus.getDefault().post(PasswordStateEvent())
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.speedMostFast).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                if (HoraiInitApp.getInstance().isOfflineMode()) {
                    FreeLoginManager.showCommonDialog(activity!!)
                    return
                }
                requireView().findViewById<ImageView>(R.id.normalModeIcon).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.fastModeIcon).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.mostfastModeIcon).setVisibility(View.VISIBLE)
                requireView().findViewById<ImageView>(R.id.mostMostFastModeIcon).setVisibility(View.GONE)
                ShopConfigManager.getInstance().setCallSpeedMode(AppConstants.CallNumType.getMostFastSpeed())
                EventBus.getDefault().post(PasswordStateEvent())
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.speedMostMostFast).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                if (HoraiInitApp.getInstance().isOfflineMode()) {
                    FreeLoginManager.showCommonDialog(activity!!)
                    return
                }
                requireView().findViewById<ImageView>(R.id.normalModeIcon).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.fastModeIcon).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.mostfastModeIcon).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.mostMostFastModeIcon).setVisibility(View.VISIBLE)
                ShopConfigManager.getInstance().setCallSpeedMode(AppConstants.CallNumType.getMostMostFastSpeed())
                EventBus.getDefault().post(PasswordStateEvent())
            }
        })
    }

    private fun initMode() {
        // Unlike initSpeed, this reads the live config rather than the constructor snapshot. Any
        // value other than the three-times or twice constants is shown as "once".
        var ormode = ShopConfigManager.getInstance().getShopConfig().callNumberTimes
        if (ormode == AppConstants.CallNumType.getCallThreeTimes()) {
            requireView().findViewById<ImageView>(R.id.threeModeIcon).visibility = View.VISIBLE
        } else if (ormode == AppConstants.CallNumType.getCallTwiceTimes()) {
            requireView().findViewById<ImageView>(R.id.secondModeIcon).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.onceModeIcon).visibility = View.VISIBLE
        }

        // The three count rows share the speed rows' pattern, except that they mutate the
        // ShopConfig object in place and then persist it.
        requireView().findViewById<RelativeLayout>(R.id.onceMode).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                if (HoraiInitApp.getInstance().isOfflineMode()) {
                    FreeLoginManager.showCommonDialog(activity!!)
                    return
                }
                requireView().findViewById<ImageView>(R.id.onceModeIcon).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.secondModeIcon).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.threeModeIcon).visibility = View.GONE
                ShopConfigManager.getInstance().getShopConfig().callNumberTimes = AppConstants.CallNumType.getCallOnceTimes()
                // Setting callNumberTimes only changes the in-memory object, so resaveShopConfig
                // is needed for the new count to be stored.
                ShopConfigManager.getInstance().resaveShopConfig()
                EventBus.getDefault().post(PasswordStateEvent())
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.secondMode).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                if (HoraiInitApp.getInstance().isOfflineMode()) {
                    FreeLoginManager.showCommonDialog(activity!!)
                    return
                }
                requireView().findViewById<ImageView>(R.id.onceModeIcon).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.secondModeIcon).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.threeModeIcon).visibility = View.GONE
                ShopConfigManager.getInstance().getShopConfig().callNumberTimes = AppConstants.CallNumType.getCallTwiceTimes()
                ShopConfigManager.getInstance().resaveShopConfig()
                EventBus.getDefault().post(PasswordStateEvent())
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.threeMode).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                if (HoraiInitApp.getInstance().isOfflineMode()) {
                    FreeLoginManager.showCommonDialog(activity!!)
                    return
                }
                requireView().findViewById<ImageView>(R.id.onceModeIcon).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.secondModeIcon).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.threeModeIcon).visibility = View.VISIBLE
                ShopConfigManager.getInstance().getShopConfig().callNumberTimes = AppConstants.CallNumType.getCallThreeTimes()
                ShopConfigManager.getInstance().resaveShopConfig()
                EventBus.getDefault().post(PasswordStateEvent())
            }
        })
    }

    /**
     * saveImmediately is 1 for the action bar button and 0 from onDestroy. It only decides whether
     * an unchanged call count still shows a success toast.
     */
    private fun saveSettings(saveImmediately: Int){
        // Only the call count goes to the server. When it changed, any toast comes from the
        // request callbacks instead of from here.
        if (originalCallNumberTimes != ShopConfigManager.getInstance().getShopConfig().callNumberTimes) {
            uploadShopConfig()
        } else {
            if (saveImmediately == 1) {
                ToastUtils2.showToast(activity, "保存成功")
            }
        }
        // Speed is a local-only setting and is applied to the player directly.
        if (originalSpeed != ShopConfigManager.getInstance().getCallSpeedMode()) {
            QueueVoicePlayerManager.getInstance().setCallSpeed(ShopConfigManager.getInstance().getCallSpeedMode())
        }

        // A media-mode change needs a full release and re-init of the player on the application
        // context, rather than a setter call.
        if (originalMediaMode!= ShopConfigManager.getInstance().getCallMediaModel()) {
            QueueVoicePlayerManager.getInstance().release()
            QueueVoicePlayerManager.getInstance().init(DeviceUtils.getAppContext())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so leaving the screen by any route still applies pending
        // changes, silently when only speed or media mode changed.
        saveSettings(0)
    }

    fun uploadShopConfig() {
        val appContext = activity?.applicationContext
        // The request expects a flat list that alternates keys and values. Here that gives
        // operatetype=1020 and callnumbertimes=<current count>.
        val params = ArrayList<String>()
        params.add("operatetype")
        params.add("1020")

        params.add("callnumbertimes")
        params.add(ShopConfigManager.getInstance().getShopConfig().callNumberTimes.toString())

        // The list is spread into the varargs parameter, so it must keep an even length for the
        // key/value pairs to stay aligned.
        val request = MApiRequestBuilder.mapiPost<OQWResponse>("http://api.example/mapi/queue/updateshopconfig.oqw",
            OQWResponse.DECODER, *params.toTypedArray())

        // The callbacks run after this method has returned. They use only appContext and the
        // response, never views or the activity.
        RequestExecutor.getInstance().exec(request, object : ModelRequestHandler<OQWResponse>() {
            override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {
                // The response can arrive after the fragment has been destroyed, so the toast
                // uses the application context taken when the request was sent.
                if (appContext == null) {
                    return
                }
                // Success is toasted only for status code 2000. Any other code, or a null
                // response, finishes silently with no message.
                if (response != null && response!!.statusCode == 2000){
                    ToastUtils2.showToast(appContext, "保存成功")
                }
            }

            // Any transport or server failure shows a retry hint, but the new count is already
            // kept locally and nothing is retried automatically.
            override fun onRequestFailed(request: MApiRequest<OQWResponse>?, errors: SimpleMsg?) {
                if (appContext == null) {
                    return
                }
                ToastUtils2.showToast(appContext, "保存失败，请重试")
            }
        })

        // The request is passed to the base fragment after exec has already been called on it, so
        // it is registered while it may still be in flight.
        addAutoAbortRequest(request)
    }
}

/*
 * Runs the screen that lists connected queue-display TVs and lets staff change each TV's settings:
 * QR-code display, recommended content, call announcements, orientation, font size and play
 * contents. refreshTvList copies the connected TVs held by TVConnectManager into connectedTvs,
 * which TVSettingAdapter shows, and the adapter reports taps and switch changes back through
 * tvListener. Most setting changes update the tapped TVConnectInfo, copy the value to every
 * connected TV of the same model through the sync methods, save to file and push the value to the
 * TV. The list is rebuilt on resume, on a RESULT_OK return carrying requestCode, and on
 * TvConnectEvent posts received through EventBus, which is registered in onBaseViewCreated and
 * unregistered in onDestroy. A separate row offers a Bluetooth reconnect to NetUtils.lastDevice.
 */
package com.dianping.horai.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.dataservice.mapi.MApiListener
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.MApiRequestBuilder
import com.dianping.edmobile.bluetoothserver.listener.ConnectListener
import com.dianping.horai.adapter.TVSettingAdapter
import com.dianping.horai.common.R
import com.dianping.horai.common.event.PasswordStateEvent
import com.dianping.horai.constants.TvConnectEvent
import com.dianping.horai.manager.StatusManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.NetUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.RequestExecutor
import com.dianping.horai.utils.tvconnect.TVConnectInfo
import com.dianping.horai.utils.tvconnect.TVConnectManager
import com.dianping.horai.view.TVSettingConfigDialog
import com.dianping.horai.view.SwitchView
import com.dianping.horai.view.ToastUtils2
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.model.SimpleMsg
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class TVSettingFragment : HoraiBaseFragment() {

    /**
     * Every method below begins with a guard on changeQuickRedirect: if PatchProxy.isSupport
     * matches the method, PatchProxy.accessDispatch runs in its place and the body is skipped,
     * returning the dispatched value where the method has a result. Most guards first test for
     * null, but the four sync methods and the two check methods call PatchProxy.isSupport
     * directly.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The only adapter instance. onBaseViewCreated gives it tvListener and connectedTvs before
     * attaching it, and every setting change ends with notifyDataSetChanged on it so rows show the
     * updated flags.
     */
    private var tvConfigAdapter = TVSettingAdapter(2)
    /**
     * Handed to the adapter by reference. refreshTvList clears and refills it in place, so the
     * adapter sees new contents without being given a new list. Its size also caps adding TVs: at
     * five or more the add row is hidden and openAddTvPage refuses.
     */
    private val connectedTvs = mutableListOf<TVConnectInfo>()
    /**
     * Request code for the tips and connect pages started from the listener. onActivityResult
     * refreshes the list only when a result returns with this code and RESULT_OK.
     */
    private var requestCode = 256
    /**
     * Assigned in init during construction, so it is set before onBaseViewCreated hands it to the
     * adapter.
     */
    private lateinit var tvListener: TVSettingAdapter.OnItemClickListener

    /**
     * The callbacks run later, when the adapter reports a tap, so their requireView calls need the
     * fragment's view to exist at that moment; requireView throws when there is none.
     */
    init {
        tvListener = object : TVSettingAdapter.OnItemClickListener {
            override fun onTips(tvConnectInfo: TVConnectInfo) {
                if (changeQuickRedirect != null) {
                    val preDestroyView = "ad44d882eecee03c8300e74fc161cf28"
                    if (PatchProxy.isSupport(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView)
                        return
                    }
                }
                // Stops before any navigation; the check has already shown the upgrade toast when
                // the TV lacks Netty support.
                if (checkTvSupportedByNetty(tvConnectInfo)) {
                    return
                }
                // The page address is the app's scheme base plus a path. tvName, tvIp and tips
                // travel as extras, and using requestCode lets onActivityResult rebuild the list
                // on RESULT_OK.
                val uri = Uri.parse(DeviceUtils.getSchemeBase() + "tvsettingtips")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.putExtra("tvName", tvConnectInfo.getTvName())
                intent.putExtra("tvIp", tvConnectInfo.getAddress())
                intent.putExtra("tips", tvConnectInfo.getTips())
                startActivityForResult(intent, requestCode)
            }

            override fun onItemClick(tvConnectInfo: TVConnectInfo) {
                if (changeQuickRedirect != null) {
                    val preDestroyView = "697e1ce32441f6b608d28149b09f5d25"
                    if (PatchProxy.isSupport(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView)
                        return
                    }
                }
                // Navigates only while an activity is attached, not finishing, and the fragment is
                // added; otherwise the tap is dropped without feedback.
                activity?.let {
                    if (it.isFinishing || !isAdded) {
                        return
                    }
                    val uri = Uri.parse(DeviceUtils.getSchemeBase() + "tvconnect")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.putExtra("tvName", tvConnectInfo.getTvName())
                    intent.putExtra("tvIp", tvConnectInfo.getAddress())
                    startActivityForResult(intent, requestCode)
                }
            }

            // Recommended-content switch. The checks run in this order: Netty support, offline
            // mode, TV version of at least 2100, then orientation. Each failure turns switchDP
            // back off and returns, so the stored flag changes only when all of them pass.
            override fun onSwitchDP(tvConnectInfo: TVConnectInfo, z: Boolean) {
                if (changeQuickRedirect != null) {
                    val preDestroyView = "1b46fc60b7ffab15c2f3d511a6fdd3e3"
                    if (PatchProxy.isSupport(arrayOf<Any?>(tvConnectInfo, (if (z) 1 else 0).toByte()), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(tvConnectInfo, (if (z) 1 else 0).toByte()), this, changeQuickRedirect, false, preDestroyView)
                        return
                    }
                }
                if (checkTvSupportedByNetty(tvConnectInfo)) {
                    requireView().findViewById<SwitchView>(R.id.switchDP).setOpened(false)
                    return
                }
                val pageId: String
                if (HoraiInitApp.getInstance().isOfflineMode()) {
                    requireView().findViewById<SwitchView>(R.id.switchDP).setOpened(false)
                    HoraiInitApp.getInstance().showOfflineModeTip(activity!!)
                    return
                }
                if (checkTvSupported(tvConnectInfo)) {
                    requireView().findViewById<SwitchView>(R.id.switchDP).setOpened(false)
                    return
                }
                // The on or off choice is tracked with a different event id for each, under this
                // page's id. Tracking happens before the orientation check, so an attempt rejected
                // for orientation is still tracked.
                if (z) {
                    pageId = "b_rtz1xopq"
                    PageTracker.track(this, getPageId(), pageId)
                } else {
                    pageId = "b_v25ndqir"
                    PageTracker.track(this, getPageId(), pageId)
                }
                // Only orientation 0 is accepted here. Any other value turns the switch back off
                // and shows the toast about portrait screens; onConfig uses the same rule in the
                // other direction.
                if (tvConnectInfo.getOrientation() != 0) {
                    requireView().findViewById<SwitchView>(R.id.switchDP).setOpened(false)
                    ToastUtils2.show(activity, "优质内容暂不支持竖屏")
                    return
                }
                // Order: set the tapped TV, copy the flag to connected TVs of the same model, save
                // the tapped TV, then redraw. The TV is told about the change only in the cloud
                // branch below.
                tvConnectInfo.setOpenDPContent(z)
                syncOpenDPContent(tvConnectInfo, z)
                tvConnectInfo.save2File(activity)
                tvConfigAdapter.notifyDataSetChanged()
                // The full shop config is serialized with the app's Gson. It is sent to the TV
                // together with the flag and the shop URL only when cloud is enabled. Otherwise
                // the flag stays saved locally and a toast says there is no recommended content.
                val configJson = DeviceUtils.getGson().toJson(ShopConfigManager.getInstance().getConfig())
                if (RequestUtils.isCloudEnabled()) {
                    val openStr = tvConnectInfo.isOpenDPContent()
                    tvConnectInfo.sendRecommand(openStr, configJson, ShopConfigManager.getInstance().getShopConfig().url)
                } else {
                    ToastUtils2.show(activity, "无优质内容")
                }
            }

            // QR-code switch. Turning it on first asks the server to update the shop open status
            // and applies the change only when statusCode is 2000. Turning it off makes no request
            // and applies the change at once.
            override fun onSwitch(tvConnectInfo: TVConnectInfo, z: Boolean) {
                if (changeQuickRedirect != null) {
                    val preDestroyView = "a5ae95e4dbb981edebc1f78117dd180a"
                    if (PatchProxy.isSupport(arrayOf<Any?>(tvConnectInfo, (if (z) 1 else 0).toByte()), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(tvConnectInfo, (if (z) 1 else 0).toByte()), this, changeQuickRedirect, false, preDestroyView)
                        return
                    }
                }
                if (checkTvSupportedByNetty(tvConnectInfo)) {
                    requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(false)
                    return
                }
                // Offline mode turns the switch back off and shows the offline tip; no flag is
                // changed.
                if (HoraiInitApp.getInstance().isOfflineMode()) {
                    requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(false)
                    HoraiInitApp.getInstance().showOfflineModeTip(activity!!)
                } else if (z) {
                    showProgressDialog("打开中，请稍后...")
                    // The request parameters are alternating name and value strings. status is
                    // always "1" here, because this branch runs only when z is true.
                    val arrayList = ArrayList<String>()
                    arrayList.add("status")
                    arrayList.add(if (z) "1" else "0")
                    val mApiRequestb = MApiRequestBuilder.build("http://api.queue.example/mapi/queue/updateshopopenstatus.oqw", OQWResponse.DECODER, *arrayList.toTypedArray())
                    // Both callbacks can arrive after the user has left the page, so they touch
                    // the dialog and views only while an activity is attached and isAdded holds.
                    RequestExecutor.getInstance().exec(mApiRequestb, object : ModelRequestHandler<OQWResponse>() {
                        override fun onRequestFinish(mApiRequest: MApiRequest<OQWResponse>?, oQWResponse: OQWResponse?) {
                            if (changeQuickRedirect != null) {
                                val preDestroyView = "9461196bf76308a8ba6990a0c43fe25c"
                                if (PatchProxy.isSupport(arrayOf<Any?>(mApiRequest, oQWResponse), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(arrayOf<Any?>(mApiRequest, oQWResponse), this, changeQuickRedirect, false, preDestroyView)
                                    return
                                }
                            }
                            activity?.let {
                                if (isAdded) {
                                    dismissProgressDialog()
                                    // A null response, or any statusCode other than 2000, counts
                                    // as failure. The server's errorDescription is shown when
                                    // present; otherwise a generic failure text is shown.
                                    if (oQWResponse == null || oQWResponse.statusCode != 2000) {
                                        ToastUtils2.show(activity!!, oQWResponse?.errorDescription ?: "打开失败，请稍后重试")
                                    } else {
                                        // On success, the shop-level open flag is taken from
                                        // switchButton's current state, saved, and announced with
                                        // PasswordStateEvent. After that the TV-level QR flag is
                                        // set, synced to same-model TVs, sent and saved.
                                        ShopConfigManager.getInstance().getShopConfig().open = if (requireView().findViewById<SwitchView>(R.id.switchButton).isOpened()) 1 else 0
                                        ShopConfigManager.getInstance().resaveShopConfig()
                                        EventBus.getDefault().post(PasswordStateEvent())
                                        tvConnectInfo.setQRCodeOpen(z)
                                        syncQRCodeOpen(tvConnectInfo, z)
                                        // The shop URL is sent only when opening, with a null URL
                                        // turned into an empty string. An empty string is also
                                        // what the off branch sends.
                                        var url = ""
                                        if (z) {
                                            url = ShopConfigManager.getInstance().getShopConfig().url ?: ""
                                        }
                                        tvConnectInfo.sendQRCodeConfig(url)
                                        tvConnectInfo.save2File(activity)
                                        tvConfigAdapter.notifyDataSetChanged()
                                    }
                                }
                            }
                        }

                        override fun onRequestFailed(mApiRequest: MApiRequest<OQWResponse>?, simpleMsg: SimpleMsg?) {
                            if (changeQuickRedirect != null) {
                                val preDestroyView = "8208f77a33fc598b17ff2da7e66b2d5f"
                                if (PatchProxy.isSupport(arrayOf<Any?>(mApiRequest, simpleMsg), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(arrayOf<Any?>(mApiRequest, simpleMsg), this, changeQuickRedirect, false, preDestroyView)
                                    return
                                }
                            }
                            activity?.let {
                                if (isAdded) {
                                    dismissProgressDialog()
                                    // A failed request turns switchButton back off and shows the
                                    // failure toast, after the progress dialog is dismissed.
                                    requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(false)
                                    ToastUtils2.show(activity, "打开失败，请稍后重试")
                                    requireView().findViewById<SwitchView>(R.id.switchButton).setOpened(false)
                                }
                            }
                        }
                    })
                    addAutoAbortRequest(mApiRequestb)
                } else {
                    // Off path: the flag is cleared and synced, the TV is saved, and then an empty
                    // URL is sent so the TV stops showing the code.
                    tvConnectInfo.setQRCodeOpen(false)
                    syncQRCodeOpen(tvConnectInfo, z)
                    tvConnectInfo.save2File(activity)
                    tvConnectInfo.sendQRCodeConfig("")
                    tvConfigAdapter.notifyDataSetChanged()
                }
            }

            // The call flag goes only through syncTvCall. There is no Netty, offline or version
            // check here, and no list redraw.
            override fun onSwitchCall(tvConnectInfo: TVConnectInfo, z: Boolean) {
                if (changeQuickRedirect != null) {
                    val preDestroyView = "09d4257a053968141e5cd41d19d316d0"
                    if (PatchProxy.isSupport(arrayOf<Any?>(tvConnectInfo, (if (z) 1 else 0).toByte()), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(tvConnectInfo, (if (z) 1 else 0).toByte()), this, changeQuickRedirect, false, preDestroyView)
                        return
                    }
                }
                syncTvCall(tvConnectInfo, z)
            }

            override fun onFontSize(tvConnectInfo: TVConnectInfo) {
                if (changeQuickRedirect != null) {
                    val preDestroyView = "0c2ece70380829ee0f4ceb57085d2112"
                    if (PatchProxy.isSupport(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView)
                        return
                    }
                }
                if (checkTvSupportedByNetty(tvConnectInfo)) {
                    return
                }
                // The font-size page needs TV version code 2300 or higher. For example, 2299 shows
                // the upgrade toast, while 2300 opens the page with the TV address in the tvIp
                // extra.
                if (tvConnectInfo.getVersionCode() < 2300) {
                    ToastUtils2.show(activity, "排队TV版本过低，请升级")
                    return
                }
                val intent = Intent()
                intent.putExtra("tvIp", tvConnectInfo.getAddress())
                activity?.let {
                    DeviceUtils.openPageWithIntent(it, intent, "tvsettingfontsize")
                }
            }

            override fun onPlayContentSetting(tvConnectInfo: TVConnectInfo) {
                if (changeQuickRedirect != null) {
                    val preDestroyView = "f7243476a2b4e5fbecb519915c891074"
                    if (PatchProxy.isSupport(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView)
                        return
                    }
                }
                if (checkTvSupportedByNetty(tvConnectInfo)) {
                    return
                }
                // Same 2300 minimum as font size, but the address goes in an extra named address
                // instead of tvIp.
                if (tvConnectInfo.getVersionCode() < 2300) {
                    ToastUtils2.show(activity, "排队TV版本过低，请升级")
                    return
                }
                val intent = Intent()
                intent.putExtra("address", tvConnectInfo.getAddress())
                activity?.let {
                    DeviceUtils.openPageWithIntent(it, intent, "tvsettingplaycontents")
                }
            }

            // Same path as tapping the add row wired in onBaseViewCreated, including the five-TV
            // limit.
            override fun onAdd() {
                if (changeQuickRedirect != null) {
                    val preDestroyView = "005cc1448c8f950b699d306aaa6b9559"
                    if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView)
                        return
                    }
                }
                openAddTvPage()
            }

            // Deleting means disconnecting. setDoDisConnect(true) is set before disConnect, then
            // the list is rebuilt. refreshTvList keeps only TVs that report connected, and a later
            // disconnect event triggers another rebuild. A TV that is not connected is left
            // untouched.
            override fun onDel(tvConnectInfo: TVConnectInfo) {
                if (changeQuickRedirect != null) {
                    val preDestroyView = "e1649333d07b5a22a111901e79299e97"
                    if (PatchProxy.isSupport(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView)
                        return
                    }
                }
                val activity = activity
                if (activity != null) {
                    if (activity.isFinishing || !isAdded) {
                        return
                    }
                    if (tvConnectInfo.isConnected()) {
                        tvConnectInfo.setDoDisConnect(true)
                        tvConnectInfo.disConnect(tvConnectInfo.getAddress())
                        refreshTvList()
                    }
                }
            }

            // Opens the orientation dialog, except when recommended content is on. In that case a
            // non-zero orientation is forced to 0 (sent and saved only while connected), and the
            // portrait toast is shown instead of the dialog.
            override fun onConfig(tvConnectInfo: TVConnectInfo) {
                if (changeQuickRedirect != null) {
                    val preDestroyView = "9ce57edb324b5d94cc8f2f8de9c9b464"
                    if (PatchProxy.isSupport(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView)
                        return
                    }
                }
                if (checkTvSupportedByNetty(tvConnectInfo)) {
                    return
                }
                if (tvConnectInfo.isOpenDPContent()) {
                    if (tvConnectInfo.getOrientation() != 0) {
                        tvConnectInfo.setOrientation(0)
                        if (tvConnectInfo.isConnected()) {
                            tvConnectInfo.sendConfig(0.toString())
                            tvConnectInfo.save2File(activity)
                        }
                    }
                    ToastUtils2.show(activity, "优质内容暂不支持竖屏")
                    return
                }
                val orientationDialog = TVSettingConfigDialog(activity, R.style.MatchWidDialog)
                // The dialog starts at the TV's current orientation.
                orientationDialog.orientation = tvConnectInfo.getOrientation()
                orientationDialog.listener = object : TVSettingConfigDialog.OnDismissListener {
                    override fun onConfirm(i: Int) {
                        if (changeQuickRedirect != null) {
                            val preDestroyView = "ae17c9a47c07688897d3c6b50d5b7e1c"
                            if (PatchProxy.isSupport(arrayOf<Any>(i), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                                PatchProxy.accessDispatch(arrayOf<Any>(i), this, changeQuickRedirect, false, preDestroyView)
                                return
                            }
                        }
                        // The confirmed value is set on the tapped TV and synced first. The tapped
                        // TV then sends and saves only while connected, and the list is redrawn
                        // either way.
                        tvConnectInfo.setOrientation(i)
                        syncOrientation(tvConnectInfo, i)
                        if (tvConnectInfo.isConnected()) {
                            tvConnectInfo.sendConfig(i.toString())
                            tvConnectInfo.save2File(activity)
                        }
                        tvConfigAdapter.notifyDataSetChanged()
                    }

                    // Closing without confirming changes nothing.
                    override fun onDismiss() {}
                }
                orientationDialog.show()
            }
        }
    }

    /**
     * Copies the recommended-content flag to every connected TV in the manager whose model string
     * equals the given TV's, and saves each one. TextUtils.equals counts two null models as equal,
     * so TVs with no model match each other. Nothing is sent to the TVs here.
     */
    fun syncOpenDPContent(tvConnectInfo: TVConnectInfo, z: Boolean) {
        val preDestroyView = "30573b31561c3c1bae8f1e963a1fd895"
        if (PatchProxy.isSupport(arrayOf<Any?>(tvConnectInfo, (if (z) 1 else 0).toByte()), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(tvConnectInfo, (if (z) 1 else 0).toByte()), this, changeQuickRedirect, false, preDestroyView)
            return
        }
        val entry: Set<Map.Entry<String, TVConnectInfo>> = TVConnectManager.getInstance().getTvInfos().entries
        for (entry2 in entry) {
            // Entries are read through a star-projected cast. A null value is skipped rather than
            // failing the loop.
            val value = (entry2 as Map.Entry<*, *>).value as TVConnectInfo?
            if (value == null) {
                continue
            }
            if (value.isConnected()) {
                if (android.text.TextUtils.equals(tvConnectInfo.getTvmodel(), value.getTvmodel())) {
                    value.setOpenDPContent(z)
                    value.save2File(activity)
                }
            }
        }
    }

    /**
     * Same model matching as syncOpenDPContent, applied to the call flag. Matched TVs are saved
     * but not sent anything.
     */
    fun syncTvCall(tvConnectInfo: TVConnectInfo, z: Boolean) {
        val preDestroyView = "deaef2e7a4123d627f6838e898c427ed"
        if (PatchProxy.isSupport(arrayOf<Any?>(tvConnectInfo, (if (z) 1 else 0).toByte()), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(tvConnectInfo, (if (z) 1 else 0).toByte()), this, changeQuickRedirect, false, preDestroyView)
            return
        }
        val entry: Set<Map.Entry<String, TVConnectInfo>> = TVConnectManager.getInstance().getTvInfos().entries
        for (entry2 in entry) {
            val value = (entry2 as Map.Entry<*, *>).value as TVConnectInfo?
            if (value == null) {
                continue
            }
            if (value.isConnected()) {
                if (android.text.TextUtils.equals(tvConnectInfo.getTvmodel(), value.getTvmodel())) {
                    value.setTvCall(z)
                    value.save2File(activity)
                }
            }
        }
    }

    /**
     * Same model matching as syncOpenDPContent, applied to the QR-code flag. Matched TVs are saved
     * here, and sending the URL is left to the caller.
     */
    fun syncQRCodeOpen(tvConnectInfo: TVConnectInfo, z: Boolean) {
        val preDestroyView = "802cd30b6daec5b611e61b823f3152c0"
        if (PatchProxy.isSupport(arrayOf<Any?>(tvConnectInfo, (if (z) 1 else 0).toByte()), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(tvConnectInfo, (if (z) 1 else 0).toByte()), this, changeQuickRedirect, false, preDestroyView)
            return
        }
        val entry: Set<Map.Entry<String, TVConnectInfo>> = TVConnectManager.getInstance().getTvInfos().entries
        for (entry2 in entry) {
            val value = (entry2 as Map.Entry<*, *>).value as TVConnectInfo?
            if (value == null) {
                continue
            }
            if (value.isConnected()) {
                if (android.text.TextUtils.equals(tvConnectInfo.getTvmodel(), value.getTvmodel())) {
                    value.setQRCodeOpen(z)
                    value.save2File(activity)
                }
            }
        }
    }

    /**
     * Same model matching as the other sync methods, but this one also sends the orientation to
     * each matched TV after saving it. A connected tapped TV can therefore receive the same value
     * from onConfirm and from here.
     */
    fun syncOrientation(tvConnectInfo: TVConnectInfo, i: Int) {
        val preDestroyView = "effba7c28662b5e6d84b7b0de85a2806"
        if (PatchProxy.isSupport(arrayOf<Any?>(tvConnectInfo, Integer.valueOf(i)), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(tvConnectInfo, Integer.valueOf(i)), this, changeQuickRedirect, false, preDestroyView)
            return
        }
        val entry: Set<Map.Entry<String, TVConnectInfo>> = TVConnectManager.getInstance().getTvInfos().entries
        for (entry2 in entry) {
            val value = (entry2 as Map.Entry<*, *>).value as TVConnectInfo?
            if (value != null) {
                if (value.isConnected()) {
                    if (android.text.TextUtils.equals(tvConnectInfo.getTvmodel(), value.getTvmodel())) {
                        value.setOrientation(i)
                        value.save2File(activity)
                        value.sendConfig(i.toString())
                    }
                }
            }
        }
    }

    // Returns true when the page is gone or the TV does not support Netty
    fun checkTvSupportedByNetty(tvConnectInfo: TVConnectInfo): Boolean {
        val preDestroyView = "c3d42ddc86274199a8d6809415aca1e1"
        if (PatchProxy.isSupport(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView) as Boolean
        }
        // With no activity, neither check runs and false is returned, so callers go on. The
        // upgrade toast appears only when Netty is unsupported; a finishing or detached page
        // returns true without a toast.
        activity?.let {
            if (it.isFinishing || !isAdded) {
                return true
            }
            if (!tvConnectInfo.isSupportNetty()) {
                ToastUtils2.show(it, "排队TV版本过低，请升级")
                return true
            }
        }
        return false
    }

    // Returns true when the TV app version is below 2100
    fun checkTvSupported(tvConnectInfo: TVConnectInfo): Boolean {
        val preDestroyView = "20bdc4906a07785ab468ed0db2c95c10"
        if (PatchProxy.isSupport(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(tvConnectInfo), this, changeQuickRedirect, false, preDestroyView) as Boolean
        }
        // The minimum here is 2100, lower than the 2300 that font size and play contents require.
        // For example, a TV at 2200 passes this check but is refused by those two pages.
        if (tvConnectInfo.getVersionCode() < 2100) {
            ToastUtils2.show(activity, "排队TV版本过低，请升级")
            return true
        }
        return false
    }

    override fun initActionBar() {
        if (changeQuickRedirect != null) {
            val preDestroyView = "e5d76d3934cd57e332abdf6944716659"
            if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView)
                return
            }
        }
        // Tablets get a centered title and other devices a custom action bar, with the same title
        // text.
        if (DeviceUtils.isTablet()) {
            addCenterActionBar("电视连接与播放设置")
        } else {
            addCustomActionbar("电视连接与播放设置")
        }
    }

    override fun onBaseCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        if (changeQuickRedirect != null) {
            val preDestroyView = "c1a51239936926e75ea66208a783f82c"
            if (PatchProxy.isSupport(arrayOf(layoutInflater, viewGroup, bundle), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                return PatchProxy.accessDispatch(arrayOf(layoutInflater, viewGroup, bundle), this, changeQuickRedirect, false, preDestroyView) as View
            }
        }
        // Inflated without attaching to the parent; the parent only supplies layout parameters.
        return layoutInflater.inflate(R.layout.fragment_tv_setting_layout, viewGroup, false)
    }

    override fun onBaseViewCreated(view: View?, bundle: Bundle?) {
        if (changeQuickRedirect != null) {
            val preDestroyView = "972b869ea0a8664f28797dc5a4e9dbbe"
            if (PatchProxy.isSupport(arrayOf(view, bundle), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(view, bundle), this, changeQuickRedirect, false, preDestroyView)
                return
            }
        }
        // Order matters here: EventBus is registered before the first refresh, and the listener
        // and list are set on the adapter before it is attached. refreshTvList runs last because
        // it ends in view lookups and notifyDataSetChanged on the attached adapter.
        super.onBaseViewCreated(view, bundle)
        EventBus.getDefault().register(this)
        requireView().findViewById<RelativeLayout>(R.id.addNewTv).setOnClickListener {
            openAddTvPage()
        }
        tvConfigAdapter.onItemClickListener = tvListener
        tvConfigAdapter.tvInfos = connectedTvs
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.tvConfigs)
        recyclerView.adapter = tvConfigAdapter
        refreshTvList()
        reconnectLastDevice()
        PageTracker.track(this, "c_h72svvg2")
    }

    /**
     * Shows the last-device row only when NetUtils.lastDevice is set and the manager has no entry
     * for its MAC that is already connected or connecting. Otherwise the row is hidden.
     */
    private fun reconnectLastDevice() {
        if (changeQuickRedirect != null) {
            val preDestroyView = "18753b2dee35eae444f1cd838bf9f0e6"
            if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView)
                return
            }
        }
        if (NetUtils.lastDevice == null) {
            hideLastConnected()
            return
        }
        // A null lookup means the manager does not know that MAC, so the reconnect row is offered.
        val tvConnectInfo = TVConnectManager.getInstance().findByMac(NetUtils.lastDevice.mac)
        if (tvConnectInfo != null && (tvConnectInfo.isConnected() || tvConnectInfo.isConnecting())) {
            hideLastConnected()
            return
        }
        showLastDevice(NetUtils.lastDevice.name, NetUtils.lastDevice.mac)
    }

    /**
     * An empty name or MAC hides the row. Otherwise the button label is reset, and a tap switches
     * it to the connecting label and starts a Bluetooth connect to that MAC through NetUtils.
     */
    private fun showLastDevice(name: String, mac: String) {
        if (changeQuickRedirect != null) {
            val preDestroyView = "e0e29c686c75cb1fc10bbe7d2374cd78"
            if (PatchProxy.isSupport(arrayOf(name, mac), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(name, mac), this, changeQuickRedirect, false, preDestroyView)
                return
            }
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mac)) {
            hideLastConnected()
            return
        }
        requireView().findViewById<TextView>(R.id.lastDeviceName).text = name
        requireView().findViewById<TextView>(R.id.lastDeviceConnect).text = "连接"
        requireView().findViewById<TextView>(R.id.lastDeviceConnect).setOnClickListener {
            requireView().findViewById<TextView>(R.id.lastDeviceConnect).text = "连接中..."
            NetUtils.connectBluetooth(mac, object : ConnectListener {
                override fun onConnectFailed(s: String?, s1: String?, s2: String?) {
                    if (changeQuickRedirect != null) {
                        val preDestroyView = "6dabe29d82c9d3ceabcd63e8a91ae8cd"
                        if (PatchProxy.isSupport(arrayOf(s, s1, s2), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                            PatchProxy.accessDispatch(arrayOf(s, s1, s2), this, changeQuickRedirect, false, preDestroyView)
                            return
                        }
                    }
                    // The connect can finish after the fragment has gone, so both callbacks return
                    // early unless it is added. Failure restores the button label and shows a
                    // toast.
                    if (!isAdded) {
                        return
                    }
                    requireView().findViewById<TextView>(R.id.lastDeviceConnect).text = "连接"
                    ToastUtils2.show(activity, "连接失败请重试")
                }

                override fun onConnected(s: String?, s1: String?) {
                    if (changeQuickRedirect != null) {
                        val preDestroyView = "90fddc612361ce1cb7d0a996ec321581"
                        if (PatchProxy.isSupport(arrayOf(s, s1), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                            PatchProxy.accessDispatch(arrayOf(s, s1), this, changeQuickRedirect, false, preDestroyView)
                            return
                        }
                    }
                    if (!isAdded) {
                        return
                    }
                    // Success hides the row and rebuilds the list so the new TV appears.
                    // Disconnect reports below are ignored.
                    hideLastConnected()
                    refreshTvList()
                }

                override fun onDisconnected(s: String?, s1: String?) {}

            })
        }
    }

    private fun hideLastConnected() {
        if (changeQuickRedirect != null) {
            val preDestroyView = "3a52cc73edca1d52640bf1c072de1abf"
            if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView)
                return
            }
        }
        // Hides the whole last-connected block. Nothing in this class shows it again, so it stays
        // hidden until the view is inflated anew.
        requireView().findViewById<LinearLayout>(R.id.lastConnectedLayout).visibility = View.GONE
    }

    override fun onResume() {
        if (changeQuickRedirect != null) {
            val preDestroyView = "2ece2ebd36ff3b80b1590bd6079978ff"
            if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView)
                return
            }
        }
        // The list is rebuilt and StatusManager refreshed every time the page returns. This also
        // picks up TVs added through openAddTvPage, which starts its page without a request code.
        super.onResume()
        refreshTvList()
        StatusManager.getInstance().refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (changeQuickRedirect != null) {
            val preDestroyView = "9314327db7a6e3e959659cae3a0a04e9"
            if (PatchProxy.isSupport(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, preDestroyView)
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying this fragment's requestCode with RESULT_OK refresh the list; other
        // returns rely on onResume.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            refreshTvList()
        }
    }

    private fun refreshTvList() {
        if (changeQuickRedirect != null) {
            val preDestroyView = "fdfbf0e6d4a5ec9941bf2adcfc67d0e1"
            if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView)
                return
            }
        }
        // Rebuilds connectedTvs from the manager's map, keeping only non-null, connected TVs in
        // the map's iteration order. A null map leaves the list empty, which hides the connected
        // header and shows the add row.
        connectedTvs.clear()
        if (TVConnectManager.getInstance().getTvInfos() != null) {
            var deviceIndex = 1
            val isCloud = RequestUtils.isCloudEnabled()
            val suffix = RequestUtils.getTipsSuffix()
            val entry: Set<Map.Entry<String, TVConnectInfo>> = TVConnectManager.getInstance().getTvInfos().entries
            for (entry2 in entry) {
                val value = (entry2 as Map.Entry<*, *>).value as TVConnectInfo?
                if (value == null || !value.isConnected()) {
                    continue
                }
                // A blank name becomes "电视设备" followed by a 1-based count of TVs kept so far. For
                // example, an unnamed TV kept after two others becomes 电视设备3, and the startsWith
                // test below then skips restoreConfig for it.
                if (TextUtils.isEmpty(value.getTvName())) {
                    value.setTvName("电视设备" + deviceIndex)
                }
                // Only TVs with a custom name and a known model restore their saved config
                if (!value.getTvName().startsWith("电视设备") && !TextUtils.isEmpty(value.getTvmodel())) {
                    value.restoreConfig()
                    // The tips suffix is appended only when both the tips and the suffix are
                    // non-empty. The contains test stops it from being added again on later
                    // refreshes.
                    if (!TextUtils.isEmpty(value.getTips()) && !TextUtils.isEmpty(suffix) && !value.getTips().contains(suffix)) {
                        value.setTips(value.getTips() + suffix)
                    }
                }
                // While the shop's open flag is 0, every kept TV's QR flag is forced off and saved
                // on each rebuild.
                if (ShopConfigManager.getInstance().getShopConfig().open == 0) {
                    value.setQRCodeOpen(false)
                    value.save2File(activity)
                }
                // Called once per kept TV with the same value, the negation of the cloud flag.
                tvConfigAdapter.setSwitchEnabled(!isCloud)
                connectedTvs.add(value)
                deviceIndex++
            }

        }
        // The header shows when at least one TV is listed. The add row shows below five TVs,
        // matching openAddTvPage's limit: with 4 TVs it is shown, with 5 it is hidden.
        if (connectedTvs.size > 0) {
            requireView().findViewById<TextView>(R.id.connectedTV).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.connectedTV).visibility = View.GONE
        }
        if (connectedTvs.size < 5) {
            requireView().findViewById<RelativeLayout>(R.id.addNewTv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.addNewTv).visibility = View.GONE
        }
        tvConfigAdapter.notifyDataSetChanged()
    }

    private fun openAddTvPage() {
        if (changeQuickRedirect != null) {
            val preDestroyView = "1f95aaa50b91b6ec83ab79ce21f4cdc1"
            if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView)
                return
            }
        }
        // Does nothing on a missing, finishing or detached activity. At five or more listed TVs it
        // shows a toast about the five-TV maximum; otherwise it opens the connect page.
        val activity = activity
        if (activity != null) {
            if (activity.isFinishing || !isAdded) {
                return
            } else if (connectedTvs.size >= 5) {
                ToastUtils2.show(activity, "最多可添加5个电视设备")
            } else {
                DeviceUtils.openPage(activity, "tvconnect")
            }
        }
    }

    /**
     * The Any parameter means every posted object reaches this method on the main thread. Only a
     * TvConnectEvent with one of the six listed names triggers a refresh, and all six do the same
     * thing; any other object or name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(any: Any) {
        if (changeQuickRedirect != null) {
            val preDestroyView = "1e0b1aa3e21711de29c56b3e191a44d0"
            if (PatchProxy.isSupport(arrayOf<Any>(any), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any>(any), this, changeQuickRedirect, false, preDestroyView)
                return
            }
        }
        if (any is TvConnectEvent) {
            if (any.eventName == "event_tv_connected") {
                refreshTvList()
            } else if (any.eventName == "event_tv_disconnect") {
                refreshTvList()
            } else if (any.eventName == "event_tv_connect_error") {
                refreshTvList()
            } else if (any.eventName == "event_tv_bluetooth_status_changed") {
                refreshTvList()
            } else if (any.eventName == "event_tv_qrcode_close") {
                refreshTvList()
            } else if (any.eventName == "event_tv_update") {
                refreshTvList()
            }
        }
    }

    override fun onDestroy() {
        if (changeQuickRedirect != null) {
            val preDestroyView = "e7b1fa6039934697ab2916ae13ef1e81"
            if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView, 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, preDestroyView)
                return
            }
        }
        // Unregister failures are caught and printed so that super.onDestroy still runs.
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * Same page id as the one tracked in onBaseViewCreated; the switch-tracking calls use it as
     * their page.
     */
    private fun getPageId(): String {
        return "c_h72svvg2"
    }
}

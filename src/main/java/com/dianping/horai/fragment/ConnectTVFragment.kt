/*
 * Shows the screen for linking queue TVs and pushes them a JSON message with the shop name and TV
 * app version info. When the view is created, initView fills a list of TV rows, wires the help
 * dialog and IP toast, and asks TVUpdateManager for version info. Both of its callbacks fill
 * json2TV and send it at once if a socket is already connected. Otherwise the message goes out
 * later, when an "event_tv_connected" event arrives through EventBus. The fragment registers for
 * events after initView and unregisters when its view is destroyed.
 */
package com.dianping.horai.fragment

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.horai.common.R
import com.dianping.horai.constants.TVData
import com.dianping.horai.manager.TVUpdateManager
import com.dianping.horai.manager.config.ConfigManager
import com.dianping.horai.printer.PrintUtils
import com.dianping.horai.service.SocketConnectHelper
import com.dianping.horai.utils.md5TVJson
import com.dianping.horai.utils.app
import com.dianping.horai.utils.dip2px
import com.dianping.horai.utils.isBigScreen
import com.dianping.horai.utils.LogView
import com.dianping.horai.view.CommonDialog
import com.dianping.horai.view.ConnectTVLayout
import com.dianping.horai.view.HoraiToastUtil
import com.dianping.horai.view.PingDialog
import kotlinx.android.synthetic.main.fragment_connect_tv_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ConnectTVFragment : HoraiBaseFragment() {


    /**
     * Holds the version check started in initView; it is released in onDestroyView.
     */
    val app = TVUpdateManager()
    /**
     * Set only when the help link is tapped, so reading it before the first tap throws.
     */
    lateinit var dialog: CommonDialog
    /**
     * Shared by both version callbacks and sendConnect2TV. A send before a callback runs carries
     * neither shopName nor versionInfo.
     */
    private val json2TV = JSONObject()

    private fun sendConnect2TV() {
        // The whole accumulated json2TV is sent each time, through md5TVJson, as a TVData event
        // addressed to "all".
        EventBus.getDefault().post(TVData("event_tv_version", json2TV.md5TVJson(1001).toString(), "all"))
    }

    /**
     * Clears the container and adds one ConnectTVLayout per entry in the helper's current TV list.
     */
    private fun updateTVContainer() {
        connectContainer.removeAllViews()
        val list = SocketConnectHelper.getInstance().currentTVList
        // A null or empty list still yields one row, switched to connect mode, so the user can
        // enter a first TV.
        if (list?.isNotEmpty() == true) {
            list.forEach {
                val tvLayout = ConnectTVLayout(activity)
                tvLayout.updateWithModel(it)
                // childCount is read before addView, so rows are numbered 1, 2, 3 in the order
                // they are added.
                tvLayout.updateIndex(connectContainer.childCount + 1)
                connectContainer.addView(tvLayout)
            }
        } else {
            val tvLayout = ConnectTVLayout(activity)
            tvLayout.switch2Connect()
            tvLayout.updateIndex(connectContainer.childCount + 1)
            connectContainer.addView(tvLayout)
        }

        addMiltBtn.setOnClickListener {
            // The limit of 5 counts every row already shown, including rows built from the
            // connected list.
            if (connectContainer.childCount >= 5) {
                HoraiToastUtil.showShort(activity, "最多可添加5个电视设备")
            } else {
                val tvLayout = ConnectTVLayout(activity)
                tvLayout.switch2Connect()
                tvLayout.updateIndex(connectContainer.childCount + 1)
                connectContainer.addView(tvLayout)
            }

        }
    }

    fun getLocalIp(): String? {
        val wifiManager = app().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ipAddress = wifiInfo.ipAddress
        // The address is stored with the first octet in the lowest byte
        return if (ipAddress == 0) null else ("" + (ipAddress and 0xFF) + "."
                + (ipAddress shr 8 and 0xFF) + "." + (ipAddress shr 16 and 0xFF)
                + "." + (ipAddress shr 24 and 0xFF))
    }

    override fun initActionBar() {
        if (isBigScreen()) {
            addCenterActionBar("连接示例排队tv")
        } else {
            addCustomActionbar("连接示例排队tv")
        }
        // Any exception while attaching the long-press, such as the title view not being found, is
        // caught and ignored, so the action bar still shows.
        try {
            actionBarContainer.findViewById<View>(R.id.titleTextView).setOnLongClickListener(View.OnLongClickListener {
                PingDialog(activity).show()
                true
            })
        } catch (e: Exception) {

        }
    }

    fun initView() {
        LogView(this, "horai_tv_connect")
        updateTVContainer()
        howToGetIP.setOnClickListener {
            dialog = CommonDialog(activity!!)
            dialog.setTitle("如何查看电视IP地址")
            dialog.setContent("在电视中打开示例排队TV版, 未连接状态下首页即可查看IP地址")
            dialog.setIgnoreButton("知道了") { dialog.dismiss() }
            dialog.show()
        }
        // The QR block stays hidden until the version check reports a download URL.
        qrcodeLayout.visibility = View.GONE
        tvAppUrlQR.setOnLongClickListener {
            HoraiToastUtil.showShort(activity, "本机IP:${getLocalIp()}")
            true
        }

        // The first lambda handles version info that arrived and the second handles a failed
        // check. Only the first adds versionInfo to json2TV.
        app.checkTVAppVersionInfo(
                {
                    json2TV.put("shopName", ConfigManager.shopInfo.name)
                    val obj = JSONObject()
                    obj.put("versionName", it.versionMsg.versionName)
                    obj.put("versionCode", it.versionMsg.versionCode)
                    obj.put("content", it.versionMsg.androidNote)
                    obj.put("downloadUrl", it.versionMsg.androidDownloadURL)
                    obj.put("downloadFileSha1", it.versionMsg.androidSHA1)
                    obj.put("forceUpdate", it.versionMsg.forceUpdate)
                    json2TV.put("versionInfo", obj)
                    if (TextUtils.isEmpty(it.versionMsg.androidDownloadURL)) {
                        qrcodeLayout.visibility = View.GONE
                    } else {
                        qrcodeLayout.visibility = View.VISIBLE
                        // Converts the dimension from pixels back to a dp value, because dip2px
                        // expects dp.
                        val qrMaxSize = activity!!.resources.getDimension(R.dimen.dp_130) / activity!!.resources.displayMetrics.density
                        tvAppUrlQR.setImageBitmap(
                                PrintUtils.createQRImage(it.versionMsg.androidDownloadURL, activity!!.dip2px(qrMaxSize), activity!!.dip2px(qrMaxSize), 10)
                        )
                    }
                    // If no TV is connected yet, onEvent sends the message once the connection
                    // event comes in.
                    if (SocketConnectHelper.getInstance().isConnected) sendConnect2TV()

                },
                {
                    // Only the QR image is hidden here. qrcodeLayout is already GONE from
                    // initView.
                    tvAppUrlQR.visibility = View.GONE
                    json2TV.put("shopName", ConfigManager.shopInfo.name)
                    if (SocketConnectHelper.getInstance().isConnected) sendConnect2TV()
                })

    }

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_connect_tv_layout, container, false)
    }

    /**
     * initView runs before registering, so connection events are only handled once the view
     * references are set up.
     */
    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // An error from either unregistering or releasing is printed rather than rethrown. If
        // unregister throws, release is skipped.
        try {
            EventBus.getDefault().unregister(this)
            app.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread and takes every event type. Only TVData with code
     * "event_tv_connected" triggers a send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: Any) {
        if (event is TVData && event.code == "event_tv_connected") {
            sendConnect2TV()
        }
    }

}

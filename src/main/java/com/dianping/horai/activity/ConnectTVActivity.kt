/*
 * Runs the screen for pairing this device with a TV over the network. On creation it reads the TV
 * name and IP from the intent extras and fills the TV panel from TVConnectManager. It then wires
 * the help, Bluetooth and QR controls and starts a version lookup that decides whether a download
 * QR code is shown. The screen is registered with EventBus from onCreate until onDestroy. In that
 * span, TvConnectEvent messages move tvIp and redraw the panel, and a TvBluetoothConnectedEvent
 * closes the screen.
 */
package com.dianping.horai.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.constants.TvConnectEvent
import com.dianping.horai.dataservice.TvBluetoothConnectedEvent
import com.dianping.horai.fragment.BluetoothTvConnectFragment
import com.dianping.horai.manager.TVUpdateManager
import com.dianping.horai.printer.PrintUtils
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.NetworkUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.tvconnect.TVConnectManager
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.ConnectTVLayout
import com.dianping.horai.view.ToastUtils2
import com.dianping.horai.view.TvAppUrlDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConnectTVActivity : BaseHoraiActivity() {
    /**
     * Used only for the version lookup in initView.
     */
    val app = TVUpdateManager()
    var tvName  = ""
    /**
     * Key for every TVConnectManager lookup; connection events overwrite it, so the panel follows
     * the IP of the latest event rather than the one passed in.
     */
    var tvIp  = ""
    /**
     * Assigned anew on each tap of the IP help text, so every tap builds a fresh dialog.
     */
    lateinit var dialog: ConfirmDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_tv_layout)
        // Missing extras fall back to empty strings, so these fields are never null.
        tvName  = intent.getStringExtra("tvName")?:""
        tvIp  = intent.getStringExtra("tvIp")?:""
        initActionBar("添加电视设备")
        initView()
        // Registration comes after the views are set up, because every event handler looks up
        // views.
        EventBus.getDefault().register(this)
    }

    private fun initView(){
        PageTracker.trackPageView(this, "horai_tv_connect")
        updateTVContainer()
        findViewById<TextView>(R.id.bluetoothTvConnect).setOnClickListener {
            DeviceUtils.startActivity(this@ConnectTVActivity, BluetoothTvConnectFragment::class.java)
        }

        findViewById<TextView>(R.id.howToGetIP).setOnClickListener {
            dialog = ConfirmDialog(this)
            dialog.setTitle("如何查看电视IP地址")
            dialog.setMessage("在电视中打开示例排队TV版, 未连接状态下首页即可查看IP地址")
            dialog.setPositiveButton("知道了"){
                dialog.dismiss()
            }
            dialog.show()
        }

        // The QR block stays hidden unless the version callback later reports a non-empty download
        // URL.
        findViewById<LinearLayout>(R.id.qrcodeLayout).visibility = View.GONE
        findViewById<ImageView>(R.id.tvAppUrlQR).setOnClickListener {
            ToastUtils2.showToast(this, "本机IP:${NetworkUtils.getLocalIp()}")
        }
        findViewById<ImageView>(R.id.tvAppUrlQR).setOnLongClickListener {
            TvAppUrlDialog(this).show()
            true
        }

        app.checkTVAppVersionInfo({
            if (TextUtils.isEmpty(it.versionMsg.androidDownloadURL)) {
                findViewById<LinearLayout>(R.id.qrcodeLayout).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.qrcodeLayout).visibility = View.VISIBLE
                // getDimension returns pixels, so dividing by density yields the dp value again;
                // for example, 260 px at density 2.0 gives 130, which dpToPx then turns into the
                // QR bitmap size.
                val codeWidth = resources.getDimension(R.dimen.dp_130) / resources.displayMetrics.density
                val bitmap = PrintUtils.createQRImage(it.versionMsg.androidDownloadURL, DeviceUtils.dpToPx(this, codeWidth), DeviceUtils.dpToPx(this, codeWidth), 10)
                findViewById<ImageView>(R.id.tvAppUrlQR).setImageBitmap(bitmap)
            }
        }, {
            // On failure only the image is hidden; the surrounding layout keeps the visibility set
            // earlier.
            findViewById<ImageView>(R.id.tvAppUrlQR).visibility = View.GONE
        })
    }

    private fun updateTVContainer(){
        val connectInfo = TVConnectManager.getInstance().getTV(tvIp)
        // Only an entry of type 0 is bound to the panel; another type, or no entry for tvIp,
        // resets it to idle.
        if (connectInfo != null && connectInfo.type == 0) {
            findViewById<ConnectTVLayout>(R.id.tvLayout).bindTvInfo(connectInfo)
        } else {
            findViewById<ConnectTVLayout>(R.id.tvLayout).resetToIdle()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A failure to unregister is logged rather than allowed to crash teardown.
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delivered on the main thread for any event type; the body filters by class and action
     * string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        if (event is TvConnectEvent) {
            if (event.action == "event_tv_connected") {
                // The UI update is posted to the panel's queue and runs after the current message.
                findViewById<ConnectTVLayout>(R.id.tvLayout).post {
                    tvIp = event.ip
                    ToastUtils2.showToast(this, "连接成功")
                    if (event.autoClose) {
                        // With autoClose the screen finishes after 1000 ms instead of redrawing
                        // the panel.
                        findViewById<ConnectTVLayout>(R.id.tvLayout).postDelayed({
                            finish()
                        }, 1_000)
                    } else {
                        updateTVContainer()
                    }
                }
            } else if (event.action == "event_tv_disconnect") {
                findViewById<ConnectTVLayout>(R.id.tvLayout).post {
                    tvIp = event.ip
                    ToastUtils2.showToast(this, "连接断开")
                    updateTVContainer()
                }
            } else if (event.action == "event_tv_connect_error") {
                // Unlike the connected and disconnect cases, this runs at once, not posted: it
                // drops the connection for the IP, marks it unconnected and then redraws.
                tvIp = event.ip
                val connectInfo = TVConnectManager.getInstance().getTV(tvIp)
                connectInfo?.disConnect(tvIp)
                TVConnectManager.getInstance().getTV(tvIp)?.setConnected(false)
                updateTVContainer()
                ToastUtils2.showToast(this, "连接失败，请检查网络或者重启APP")
            } else if (event.action == "event_tv_connect_in_use") {
                // Same teardown as the error case; only the toast differs.
                tvIp = event.ip
                val connectInfo = TVConnectManager.getInstance().getTV(tvIp)
                connectInfo?.disConnect(tvIp)
                TVConnectManager.getInstance().getTV(tvIp)?.setConnected(false)
                updateTVContainer()
                ToastUtils2.showToast(this, "连接失败，已有其他设备连接")
            }
        } else if (event is TvBluetoothConnectedEvent) {
            // A connected Bluetooth TV closes this screen.
            finish()
        }
    }

    override fun pageName(): String {
        // Name reported for this page, distinct from the tracking key used in initView.
        return "tv_list"
    }
}

/*
 * Hosts the main queue screen and the work it runs at startup and on each resume. onCreate sets
 * the layout, builds the views and the queue fragment, starts the queue service and registers with
 * EventBus, then posts a one-time block of startup checks. onResume posts a refresh that reloads
 * the shop configuration, the network banner and the voice package. getConfig fetches the shop
 * config and the message list and passes the results to subclass hooks. onEvent shares one
 * wifErrorView banner between the no-network, reset-failure, message and bad-network cases, and
 * uses a type code on the banner to decide which case may replace another.
 */
package com.dianping.horai.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dianping.edmobile.bluetoothserver.model.OnStateChangeEvent
import com.dianping.horai.LoginStatus2
import com.dianping.horai.common.R
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.constants.MediaBroadcastEvent
import com.dianping.horai.constants.MessageEventData
import com.dianping.horai.dataservice.AllPrintImageDownloadedEvent
import com.dianping.horai.dataservice.QueueChangedEvent
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.fragment.CustomAudioFragment
import com.dianping.horai.fragment.QueueMainFragment
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.MultiLoginManager
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.manager.redpoint.RedPointManager
import com.dianping.horai.mapimodel.OQWPosVersion
import com.dianping.horai.mapimodel.OQWQueueVersionMsg
import com.dianping.horai.mapimodel.OQWShopConfigDetail
import com.dianping.horai.model.CustomVoiceInfoDao
import com.dianping.horai.model.EventMakeZero
import com.dianping.horai.model.MessageInfo
import com.dianping.horai.model.PingResult
import com.dianping.horai.service.MakeZeroService
import com.dianping.horai.sound.QueueVoicePlayerManager
import com.dianping.horai.sound.a2dp.AudioBluetoothManager
import com.dianping.horai.utils.DateUtils
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.NetUtils
import com.dianping.horai.utils.NetworkUtils
import com.dianping.horai.utils.NotificationUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.PasswordManager
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.PreferencesUtils
import com.dianping.horai.utils.ThreadUtils
import com.dianping.horai.utils.ToastUtils2
import com.dianping.horai.view.AdPopupView
import com.dianping.horai.view.BluetoothAudioDialog
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.FirstOpenDialog
import com.dianping.horai.view.MessagePopupView
import com.dianping.horai.view.ShowWifiErrorView
import com.dianping.horai.view.TakeNumView
import com.meituan.metrics.speedmeter.SpeedMeterTask
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply the layouts, the action bar, the menu popup, the red-point refresh, the
 * full-screen message popup and the config and update handlers. The base class decides when each
 * of these hooks is called.
 */
abstract class BaseQueueActivity : BaseHoraiActivity() {

    /**
     * Created at the start of onCreate and reported with a "done" step in the posted startup
     * block. It stays null if creation threw.
     */
    private var task: SpeedMeterTask? = null

    /**
     * Bound in initView. Because it is lateinit, any read before initView runs throws. onResume
     * calls resetView on it every time.
     */
    lateinit var takeNumFragment: TakeNumView

    /**
     * Built in initView and reused by showAd. Its isShowing flag stops a second ad from opening
     * over the first.
     */
    lateinit var adPopup: AdPopupView

    /**
     * Built in initView; no method shown here uses it after that.
     */
    lateinit var messagePopup: MessagePopupView

    /**
     * Read from the "first_open" intent extra in checkIfFirstOpen. While true, it stops the
     * printer and audio connection dialogs. The startup block calls checkIfFirstOpen before those
     * dialogs, so the flag is set by the time they check it.
     */
    var firstOpen: Boolean = false

    /**
     * Either the fragment found under the "main_queue_fragment" tag or the one initFragment
     * creates.
     */
    var queueFragment: QueueMainFragment? = null

    /**
     * Every method here starts with the same guard: when PatchProxy.isSupport accepts the call,
     * accessDispatch runs in its place and the body is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "932c31028ef15103e53b668a3776eb55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "932c31028ef15103e53b668a3776eb55")
            return
        }
        // A failure only leaves task null. The later recordStep call is also wrapped in a try, so
        // timing can never stop startup.
        try {
            task = SpeedMeterTask.create(this)
        } catch (e: Exception) {
        }
        super.onCreate(savedInstanceState)
        // The content view must be set before initView and initFragment, because both look up
        // views and containers by id.
        setContentView(layoutId())
        // Clearing the loaded flag makes the first getConfig show its progress dialog, and makes
        // it open retryDialog if that first fetch fails.
        ShopConfigManager.getInstance().isConfigLoaded = false
        // Tables are fetched only when the cached list is empty. A non-empty list from an earlier
        // run is kept as is.
        if (TableDataService.getInstance().tableList.isEmpty()) {
            RequestUtils.fetchTables()
        }
        initView()
        initFragment()
        HoraiInitApp.getInstance().startQueueService()
        // Paired with the unregister in onDestroy; onEvent receives every posted object.
        EventBus.getDefault().register(this)
        // These steps run in this order through ThreadUtils.post. checkIfFirstOpen comes before
        // the two dialog checks because both of them read firstOpen.
        ThreadUtils.post({
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "536ae4a7a9e6a31ece0a53b7533116a3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "536ae4a7a9e6a31ece0a53b7533116a3")
                return@post
            }
            try {
                task?.recordStep("done")!!.report()
            } catch (e: Exception) {
            }
            HoraiInitApp.getInstance().onMainPageShown()
            checkIfFirstOpen()
            checkVoice()
            showConnectPrinterDialog()
            showConnectAudioDialog()
            RequestUtils.syncData(3)
            PasswordManager.getInstance().check()
        })
    }

    /**
     * Syncs the multi-login config locally and then uploads it. The request is tied to this
     * activity through addAutoAbortRequest. refreshWifi calls this whenever the network is
     * available.
     */
    fun uploadMultiLoginCfg() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "4050d4b7966e0c0d5e3244fc4e948f5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "4050d4b7966e0c0d5e3244fc4e948f5b")
            return
        }
        MultiLoginManager.getInstance().syncConfig()
        addAutoAbortRequest(RequestUtils.uploadMultiLoginConfig())
    }

    /**
     * Requests the custom voice list. The first callback does nothing. The second reads the
     * locally stored voices whose Status is 1. If the first such entry has downloadComplete == 0,
     * it opens a dialog that offers either downloading the pack or switching to the default.
     */
    private fun checkVoice() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "9bb348128c985454ad71a53a419830be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "9bb348128c985454ad71a53a419830be")
            return
        }
        addAutoAbortRequest(RequestUtils.getCustomVoiceList({
        }, {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "63fbf5eee503038f03dda181c6f8839e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "63fbf5eee503038f03dda181c6f8839e")
                return@getCustomVoiceList
            }
            // Only the first match is used. An empty or null result opens no dialog.
            val currentVoice = DeviceUtils.getCustomVoiceDao().queryBuilder().where(CustomVoiceInfoDao.Properties.Status.eq(1)).list()
            if (currentVoice != null && currentVoice.size > 0) {
                val entity = currentVoice[0]
                if (entity != null && entity.downloadComplete == 0) {
                    val d = ConfirmDialog("", "当前使用的语音包还未下载，请前往下载或切换默认语音包", this)
                    d.setPositiveButton("前往下载") {
                        if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "fa09ad155a099cda95d0034ecfe7413d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "fa09ad155a099cda95d0034ecfe7413d")
                            return@setPositiveButton
                        }
                        DeviceUtils.openFragment(this@BaseQueueActivity, CustomAudioFragment::class.java)
                        d.dismiss()
                    }
                    d.setNegativeButton("切换默认") {
                        if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "94a213af6f4eb10749b59c3f486f0b20", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "94a213af6f4eb10749b59c3f486f0b20")
                            return@setNegativeButton
                        }
                        // By the toasts, the first callback is the failure path and the second is
                        // the success path. On success, checkoutPackage(0, 0) switches the player
                        // to the same package id 0 that was sent to the server. Both paths stop if
                        // the activity is finishing.
                        addAutoAbortRequest(RequestUtils.switchVoice(0, {
                            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "36862aee318e2f9991fb756fd1895dbe", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "36862aee318e2f9991fb756fd1895dbe")
                                return@switchVoice
                            }
                            if (isFinishing) return@switchVoice
                            ToastUtils2.show(this@BaseQueueActivity, "切换失败，请重试")
                        }, {
                            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "0e24d8e4326dbf99b96669352c4ad221", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "0e24d8e4326dbf99b96669352c4ad221")
                                return@switchVoice
                            }
                            if (isFinishing) return@switchVoice
                            ToastUtils2.show(this@BaseQueueActivity, "切换成功")
                            QueueVoicePlayerManager.getInstance().checkoutPackage(0, 0)
                        }))
                        d.dismiss()
                    }
                    d.show()
                }
            }
        }))
    }

    /**
     * The extra is read on every call. If showing FirstOpenDialog throws, the exception is printed
     * and startup goes on.
     */
    private fun checkIfFirstOpen() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "f60ba79e3cfc6c4b48094fd6f9d88be7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "f60ba79e3cfc6c4b48094fd6f9d88be7")
            return
        }
        firstOpen = intent.getBooleanExtra("first_open", false)
        if (firstOpen) {
            val dialog = FirstOpenDialog(this)
            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取门店配置失败，展示重试页面
     */
    private fun retryDialog() {
        // Called from getConfig only while the config has not been loaded. "Exit" finishes the
        // activity and "Retry" calls getConfig again, which can open this dialog once more if the
        // retry also fails.
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "cbc9d5dd52031bb83af47caa546e7e85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "cbc9d5dd52031bb83af47caa546e7e85")
            return
        }
        // Returns early if a dialog is already showing, so repeated failures do not stack dialogs.
        if (mDialog != null && mDialog!!.isShowing()) return
        mDialog = ConfirmDialog(this)
        mDialog?.setMessage("门店配置加载失败，请重试")
        mDialog?.setCanceledOnTouchOutside(false)
        mDialog?.setPositiveButton("退出") {
            if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "9e2d0c91d55170020ac78d542740acb7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "9e2d0c91d55170020ac78d542740acb7")
                return@setPositiveButton
            }
            mDialog?.dismiss()
            finish()
        }
        mDialog?.setNegativeButton("重试") {
            if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "c98db6c2e9af9f1b11394bad0d124d20", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "c98db6c2e9af9f1b11394bad0d124d20")
                return@setNegativeButton
            }
            mDialog?.dismiss()
            getConfig()
        }
        mDialog?.show()
    }

    /**
     * Holds the current retry dialog so that retryDialog can tell whether one is already on
     * screen.
     */
    var mDialog: ConfirmDialog? = null

    /**
     * Runs on every onResume and after each retry. It sends two requests that do not depend on
     * each other: the shop config and the message list. Both are registered with
     * addAutoAbortRequest.
     */
    fun getConfig() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "980284ca2353edee785eb14601d366f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "980284ca2353edee785eb14601d366f4")
            return
        }
        // The progress dialog is shown only while the config has not yet been loaded, so later
        // refreshes from onResume happen without it.
        if (!ShopConfigManager.getInstance().isConfigLoaded) {
            showProgressDialog("配置加载中...")
        }
        // The first callback is the failure path. It shows the retry dialog only while no config
        // has ever been loaded, so a failed refresh after a successful load passes silently.
        addAutoAbortRequest(RequestUtils.getShopConfig({
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "e845ff4faa01038377941a89c0602539", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "e845ff4faa01038377941a89c0602539")
                return@getShopConfig
            }
            dismissProgressDialog()
            //如果第一次进入，获取配置失败
            if (!ShopConfigManager.getInstance().isConfigLoaded) {
                retryDialog()
            }
        }, {
            if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "74d9f2a7a79d8597fba51552ee5ec076", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "74d9f2a7a79d8597fba51552ee5ec076")
                return@getShopConfig
            }
            // The dismissal is sent to the UI thread, while the event post and the posted block
            // below do not wait for it.
            runOnUiThread {
                if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "dd2430d24b376532fc4b4c0d463fc42e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "dd2430d24b376532fc4b4c0d463fc42e")
                    return@runOnUiThread
                }
                dismissProgressDialog()
            }
            //拉取配置完成
            EventBus.getDefault().post("get_shop_config_success")
            ThreadUtils.post(Runnable {
                if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "c76d809341c9530cbf53e473de48afd4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "c76d809341c9530cbf53e473de48afd4")
                    return@Runnable
                }
                // A null response stops here, after the progress dialog has been dismissed and the
                // event posted.
                if (it == null) return@Runnable
                showAd(it.oQWShopConfigDetail.queueAppStartAd, it.oQWShopConfigDetail.queueAppStartAdLink)
                // The server turns multi-login on only when the local config has it off and it has
                // not been set locally. Example: server 1, local 0, not set locally → local
                // becomes 1 and the config is uploaded. If local is already 1, or it was set
                // locally, nothing changes.
                if (it.oQWShopConfigDetail.isMultiLoginOpen == 1) {
                    //下发多登配置
                    if (ShopConfigManager.getInstance().shopConfig.isMultiLoginOpen != 1) {
                        if (!ShopConfigManager.getInstance().isMultiLoginSetLocally) {
                            ShopConfigManager.getInstance().shopConfig.isMultiLoginOpen = 1
                            MultiLoginManager.getInstance().syncConfig()
                            addAutoAbortRequest(RequestUtils.uploadMultiLoginConfig())
                        }
                    }
                }
                // The update handler runs before onConfigRefresh, and both get data only from a
                // non-null response.
                onAppUpdateHandler(it.oQWQueueVersionMsg, it.oQWPosVersion)
                onConfigRefresh(it.oQWShopConfigDetail)
            })
        }))
        addAutoAbortRequest(RequestUtils.getMessageList(1, 20,
                AppConstants.CallNumType.messageCategory, AppConstants.CallNumType.messageStatus, {
            if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "df7a103406fba66c7e604f4fcd99c129", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "df7a103406fba66c7e604f4fcd99c129")
                return@getMessageList
            }

            // A null response or a total of 0 leaves the red point unchanged.
            if (it != null && it.total > 0) {
                //大于 0 说明有广播消息
                val redPoint = RedPointManager.getRedPoint(RedPointManager.MESSAGE_NEW)
                // The count is replaced with the server total, not added to it.
                redPoint?.pointCount = it.total.toInt()
                var hasPopUp = false
                var hasScreenDisplay = false
                // Shows at most one top-corner message and one full-screen message: the first of
                // each type in list order. The loop stops once both have been shown.
                for (detail in it.messageList) {
                    val menuInfo = MessageInfo(detail.messageId, detail.title, detail.content, detail.createTime, detail.url, detail.status, detail.type, detail.againPushCount)
                    if (!hasPopUp && detail.type == AppConstants.CallNumType.topMessageType) {
                        //上角消息
                        hasPopUp = true
                        showMessage(menuInfo)
                    }
                    if (!hasScreenDisplay && detail.type == AppConstants.CallNumType.popupMessageType) {
                        //全屏消息
                        hasScreenDisplay = true
                        showMessagePop(menuInfo)
                    }
                    if (hasPopUp && hasScreenDisplay) {
                        //消息已经全部展示完成 所以break掉
                        break
                    }
                }
            }
        }))
    }

    /**
     * Shows the start-up ad at most once per calendar day. The day is tracked by comparing the
     * stored "lastAdShowDate" string with DateUtils.getCurrentDate(). Nothing happens if the URL
     * is empty or an ad is already showing.
     */
    fun showAd(adImageUrl: String?, adLink: String?) {
        if (PatchProxy.isSupport(arrayOf(adImageUrl, adLink), this, changeQuickRedirect, false, "60d7838992d529df42b37b0b4bbf755f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(adImageUrl, adLink), this, changeQuickRedirect, false, "60d7838992d529df42b37b0b4bbf755f")
            return
        }
        val date = PreferencesUtils.getString(DeviceUtils.getAppContext(), "lastAdShowDate", "")
        val currentDate = DateUtils.getCurrentDate()
        val showingAd = adPopup.isShowing
        if (date != currentDate && !showingAd && !TextUtils.isEmpty(adImageUrl)) {
            adPopup.setAdInfo(adImageUrl!!)
            // A click does nothing when adLink is null. Links starting with "http" (any case) open
            // in the web activity, links with the app scheme open as a page, and any other link is
            // ignored.
            adPopup.setOnAdClickListener { view ->
                if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, false, "a772980f79504e0bbcd2dc868d7a8141", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, false, "a772980f79504e0bbcd2dc868d7a8141")
                    return@setOnAdClickListener
                }
                if (adLink == null) return@setOnAdClickListener
                if (adLink.startsWith("http", true)) {
                    HoraiInitApp.getInstance().openWebActivity(this, adLink)
                } else if (adLink.startsWith(DeviceUtils.getScheme())) {
                    DeviceUtils.openPage(this, adLink)
                }
            }
            // Without an action bar custom view it returns before saving the date, so a later
            // getConfig can try again the same day.
            if (supportActionBar?.customView == null) return
            // A y-offset of minus the anchor height lines the popup up with the custom view's top
            // edge instead of placing it below. The date is saved only after the ad is shown.
            adPopup.showAsDropDown(supportActionBar?.customView, 0, -supportActionBar!!.customView!!.height)
            PreferencesUtils.putString(DeviceUtils.getAppContext(), "lastAdShowDate", currentDate)
        }
    }

    /**
     * Called with the shop config detail after a successful, non-null config response, right after
     * onAppUpdateHandler.
     */
    abstract fun onConfigRefresh(detail: OQWShopConfigDetail?)

    /**
     * Called from initView, before initHoraiMenuPopup.
     */
    abstract fun initQueueActionBar()

    abstract fun actionbarLayoutId(): Int

    /**
     * Passed to setContentView in onCreate, before any view lookup.
     */
    abstract fun layoutId(): Int

    abstract fun initHoraiMenuPopup()

    abstract fun onAppUpdateHandler(queueVersionMsg: OQWQueueVersionMsg, posVersion: OQWPosVersion)

    /**
     * Subclasses that override this must still set takeNumFragment and adPopup. onResume and
     * showAd read them without a null check.
     */
    open fun initView() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "628e79630bdd168fbda89b4705f3af52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "628e79630bdd168fbda89b4705f3af52")
            return
        }
        takeNumFragment = findViewById(R.id.takeNumContainer)
        adPopup = AdPopupView(this)
        messagePopup = MessagePopupView(this)
        initQueueActionBar()
        initHoraiMenuPopup()
        // Tapping the broadcast banner logs a tracking event and opens the "broadcastlist" page.
        findViewById<TextView>(R.id.broadcastStateView).setOnClickListener {
            if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "e5b2e0174e482643c8ebbc7f2b43d187", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "e5b2e0174e482643c8ebbc7f2b43d187")
                return@setOnClickListener
            }
            PageTracker.trackEvent(this, pageName(), "broadcast_click")
            DeviceUtils.openPage(this, "broadcastlist")
        }
    }

    /**
     * 初始化Fragment
     */
    fun initFragment() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "4bceecc7ccfd501ffa434e2fcf419e37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "4bceecc7ccfd501ffa434e2fcf419e37")
            return
        }
        // Looking up the tag first means a fragment restored by the FragmentManager is reused
        // rather than added a second time.
        queueFragment = supportFragmentManager.findFragmentByTag("main_queue_fragment") as QueueMainFragment?
        if (queueFragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            // The "is_sync_order" intent flag is passed on to the fragment's arguments, with false
            // when it is missing.
            val isSyncOrder = intent.getBooleanExtra("is_sync_order", false)
            val bundle = Bundle()
            bundle.putBoolean("is_sync_order", isSyncOrder)
            queueFragment = QueueMainFragment().apply {
                arguments = bundle
                transaction.add(R.id.fragmentContainer, this, "main_queue_fragment")
            }
            transaction.commit()
        }
    }

    abstract fun refreshRedPoint()

    /**
     * 检测打印机连接状态
     */
    fun showConnectPrinterDialog() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "c2231ab986f032774f049707865afdf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "c2231ab986f032774f049707865afdf0")
            return
        }
        if (isFinishing) return
        val app = HoraiInitApp.getInstance()
        val bluetoothConfig = app.printerService
        if (bluetoothConfig.isConnected) {
            ToastUtils2.show(this, "已成功连接打印机")
            return
        }
        if (firstOpen) return
        val dialog = ConfirmDialog(this).apply {
            setTitleText("您尚未连接打印机")
            setMessage("请检查打印机是否打开且已配对")
            setNegativeButton("取消") {
                if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "ab8e792696f2a47ce7f3fbbeadf416b0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "ab8e792696f2a47ce7f3fbbeadf416b0")
                    return@setNegativeButton
                }
                PageTracker.trackEvent(this@BaseQueueActivity, pageName(), "noprinter_cancel_click")
                this.dismiss()
            }
            setPositiveButton("前往设置") {
                if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "81e6b62baaa7dde582a34c289df127fa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "81e6b62baaa7dde582a34c289df127fa")
                    return@setPositiveButton
                }
                PageTracker.trackEvent(this@BaseQueueActivity, pageName(), "noprinter_setting_click")
                DeviceUtils.openPage(this@BaseQueueActivity, "printerconnect")
                this.dismiss()
            }
        }
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The Bluetooth audio dialog appears only when the activity is still alive, the tip switch is
     * on, this is not the first open and no audio device is connected. Any one of these failing
     * skips it.
     */
    fun showConnectAudioDialog() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "bee680bef5b733f54b9266dc5cdfc4ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "bee680bef5b733f54b9266dc5cdfc4ab")
            return
        }
        if (isFinishing) return
        if (!ShopConfigManager.getInstance().isTipSwitchOpened) return
        if (firstOpen) return
        if (AudioBluetoothManager.getInstance().connectedDevices.isNotEmpty()) return
        val dialog = BluetoothAudioDialog(this)
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called at startup through onResume and on each "network_status_change" event. Online, it
     * hides the banner only if it shows the no-network type (1), then uploads the multi-login
     * config. It also syncs tables when "table_type_sync_status" is 1 and they are not yet synced.
     * Offline, it turns the banner into type 1 with a no-network message.
     */
    open fun refreshWifi() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "4d1b4f3de881059e5cfa8d3bb9688407", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "4d1b4f3de881059e5cfa8d3bb9688407")
            return
        }
        if (isFinishing) return
        if (NetworkUtils.isNetworkAvailable()) {
            if (findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.type == 1)
                findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.hideWithState(NetworkUtils.isNetworkAvailable())
            ThreadUtils.post(Runnable {
                if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "a8779ffa79385dc4d50d2b8b5b4a8f2c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "a8779ffa79385dc4d50d2b8b5b4a8f2c")
                    return@Runnable
                }
                uploadMultiLoginCfg()
                val tableSyncMode = getSharedPreferences("common_config", 0).getInt("table_type_sync_status", 0)
                if (tableSyncMode == 1) {
                    if (!HoraiInitApp.getInstance().isTableSynced) {
                        addAutoAbortRequest(RequestUtils.syncTables())
                    }
                }
            })
        } else {
            findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.type = 1
            findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.setMessage("当前无网络连接，请检查网络设置。您当前可继续使用排队功能，但扫码查看进度、示例平台在线取号、扫码取号等功能将无法使用。")
            findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.updateShown(NetworkUtils.isNetworkAvailable())
        }
    }

    /**
     * Shows a top-corner message as banner type 3, holding its title, URL and MessageInfo. A
     * visible no-network banner (type 1) takes priority, and the message is then dropped.
     */
    open fun showMessage(info: MessageInfo) {
        if (PatchProxy.isSupport(arrayOf(info), this, changeQuickRedirect, false, "495ac660fa4f06b075723c9756559074", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(info), this, changeQuickRedirect, false, "495ac660fa4f06b075723c9756559074")
            return
        }
        if (isFinishing) return
        if (findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.visibility == View.VISIBLE
                && findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.type == 1) return
        findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.type = 3
        findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.setMessage(info.title)
        findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.url = info.url
        findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.messageInfo = info
        findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.show()
    }

    abstract fun showMessagePop(info: MessageInfo)

    /**
     * The queue database is written each time the screen stops, so its state is saved before the
     * app may be killed in the background.
     */
    override fun onStop() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "948617ce1fde4d89b3ac345387555dd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "948617ce1fde4d89b3ac345387555dd8")
            return
        }
        super.onStop()
        QueueDataService.getInstance().updateQueueDatabase()
    }

    /**
     * The login callback is cleared only when an account id is set. Any throwable there is logged,
     * so the unregister and the stopping of the queue service still run.
     */
    override fun onDestroy() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "d088115079f15837dd1fea44be0fdba3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "d088115079f15837dd1fea44be0fdba3")
            return
        }
        try {
            if (DeviceUtils.getAccountId() > 0) {
                LoginStatus2.setCallback(null)
            }
        } catch (t: Throwable) {
            DeviceUtils.log(javaClass, t.toString())
        }
        EventBus.getDefault().unregister(this)
        HoraiInitApp.getInstance().stopQueueService()
        super.onDestroy()
    }

    /**
     * The refresh block is posted. takeNumFragment.resetView() is called right here in onResume.
     */
    override fun onResume() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "bfa665e3881df2b26405d767637bfb85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "bfa665e3881df2b26405d767637bfb85")
            return
        }
        super.onResume()
        ThreadUtils.post(Runnable {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "3bc2d2f23f1cf6b82074776d2a2ed67f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "3bc2d2f23f1cf6b82074776d2a2ed67f")
                return@Runnable
            }
            getConfig()
            refreshWifi()
            // The first stored voice with Status 1 selects the package and its table-number voice
            // status. With no such voice, the config's custom package id is used with status 0.
            val entities = DeviceUtils.getCustomVoiceDao().queryBuilder().where(CustomVoiceInfoDao.Properties.Status.eq(1)).list()
            if (entities != null && entities.size > 0) {
                val voiceResId = entities[0].id
                QueueVoicePlayerManager.getInstance().checkoutPackage(voiceResId, entities[0].tableNoVoiceStatus)
            } else {
                QueueVoicePlayerManager.getInstance().checkoutPackage(ShopConfigManager.getInstance().customVoicePackageId, 0)
            }
            LoginStatus2.checkStatus()
        })
        takeNumFragment.resetView()
    }

    /**
     * Receives every EventBus post on the main thread and sorts it by string value or by type.
     * Unmatched objects, such as "get_shop_config_success", are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(any: Any) {
        if (PatchProxy.isSupport(arrayOf(any), this, changeQuickRedirect, false, "5508971afe17a79b08696700bcbfa8f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(any), this, changeQuickRedirect, false, "5508971afe17a79b08696700bcbfa8f9")
            return
        }
        if (any == "network_status_change") {
            refreshWifi()
        } else if (any is EventMakeZero) {
            onResetQueueEvent()
        } else if (any is MediaBroadcastEvent) {
            if (isFinishing) return
            // A visiblity of 1 shows the banner with the broadcast title. Any other value hides
            // it.
            if (any.visiable == 1) {
                findViewById<TextView>(R.id.broadcastStateView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.broadcastStateView).text = "正在播放 门店广播-${any.title}"
            } else {
                findViewById<TextView>(R.id.broadcastStateView).visibility = View.GONE
            }
        } else if (any == "media_stop") {
            if (isFinishing) return
            findViewById<TextView>(R.id.broadcastStateView).visibility = View.GONE
        } else if (any is MessageEventData) {
            val redPoint = RedPointManager.getRedPoint(RedPointManager.MESSAGE_NEW)
            // Each pushed message adds one to the count. This assumes the MESSAGE_NEW red point
            // exists.
            redPoint!!.pointCount = redPoint.pointCount + 1
            refreshRedPoint()
            if (NotificationUtils.isNotificationEnabled(DeviceUtils.getAppContext())) {
                NotificationUtils.sendMessageNotification(DeviceUtils.getAppContext(), any.messageInfo)
            }
            // Routes by type in the same way as the message list in getConfig. Other types only
            // raise the count and send a notification.
            if (any.messageInfo.type == AppConstants.CallNumType.topMessageType) {
                //上角消息
                showMessage(any.messageInfo)
            } else if (any.messageInfo.type == AppConstants.CallNumType.popupMessageType) {
                //全屏消息
                showMessagePop(any.messageInfo)
            }
        } else if (any is AllPrintImageDownloadedEvent) {
            ToastUtils2.show(this, "图片下载成功")
        } else if (any is OnStateChangeEvent) {
            val i: Int = any.state
            DeviceUtils.logWithTag(OnStateChangeEvent::class.java, "OnStateChangeEvent", "state = $i")
            NetUtils.checkConnection(DeviceUtils.getAppContext())
        } else if (any is PingResult) {
            // A visible no-network banner takes priority over ping results.
            if (findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.visibility == View.VISIBLE
                    && findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.type == 1) return
            // A loss of 80 or more shows the banner as type 4. Example: 85 shows it, 40 hides it.
            // The hide also clears banner types 2 and 3.
            if (any.getFormatLoss() >= 80) {
                findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.type = 4
                findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.setMessage("网络情况异常，请检查网络情况。")
                findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.show()
            } else {
                //如果恢复正常 隐藏掉异常页面
                findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.hide()
            }
        }
    }

    /**
     * Resets the queue only when checkCanReset allows it. It then posts QueueChangedEvent so that
     * listeners reload. Otherwise it shows banner type 2, unless the banner is already visible
     * with some other content.
     */
    private fun onResetQueueEvent() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "326673a7e44010b9991890eb33e7e370", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "326673a7e44010b9991890eb33e7e370")
            return
        }
        if (!QueueDataService.getInstance().checkCanReset()) {
            //如果当前还有排队号则不能清零
            DeviceUtils.log(MakeZeroService::class.java, "guiling_cant")
            if (findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.visibility == View.VISIBLE) return
            findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.type = 2
            findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.setMessage("当前仍有排队号，自动归零失败，请手动归零。")
            findViewById<ShowWifiErrorView>(R.id.wifErrorView)?.show()
        } else {
            QueueDataService.getInstance().resetQueue()
            PageTracker.trackEvent(this, pageName(), "auto_reset_queue")
            DeviceUtils.log(MakeZeroService::class.java, "guiling_make")
            EventBus.getDefault().post(QueueChangedEvent())
        }
    }

    /**
     * The page name used in tracking events differs between HD and other devices.
     */
    override fun pageName(): String {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "1c5a4348e17450bd402f8addaad0a41c", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "1c5a4348e17450bd402f8addaad0a41c") as String
        }
        return if (DeviceUtils.isHdDevice()) "horai_queue_hd" else "horai_queue"
    }

    /**
     * Checked by the PatchProxy guard at the top of every method.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}

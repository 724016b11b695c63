/*
 * Runs the merchant's queueing home screen: today's pick-up statistics, an ad banner, a
 * per-table-type waiting summary and a store dropdown, plus entry points to queue, settings, help
 * and statistics pages. Login and queue opening go through LoginPresenter, which reports back
 * through the LoginView.Callback overrides below (showOpen, showMainLayout, checkOpenError,
 * showOnlineDialog and the dialog and toast helpers). onCreate builds the views and the presenter.
 * onResume either starts a login, whose showOpen result reloads the statistics, or loads the
 * statistics and summary directly. onResume also registers with EventBus and onPause unregisters,
 * so heartbeat events refresh the summary only while the screen is resumed. A store switch stores
 * the picked store in selectPoi and the current one in oldPoi before logging in again; showOpen
 * applies selectPoi and checkOpenError rolls back to oldPoi.
 */
package com.dianping.horai.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.View
import com.dianping.horai.HoraiApp
import com.dianping.horai.R
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.constants.HeartBeatEvent
import com.dianping.horai.dataservice.DataRefreshEvent
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.fragment.UserHelpFragment
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.CityPoiList
import com.dianping.horai.model.LoginInfo
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.model.TableTypeInfo
import com.dianping.horai.service.HeartBeatService
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.ImageLoadUtils
import com.dianping.horai.utils.LoginPresenter
import com.dianping.horai.utils.LoginView
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.PreferencesUtils
import com.dianping.horai.view.ConfirmDialog
import com.google.gson.reflect.TypeToken
import com.sankuai.merchant.annotation.ActivityUrl
import com.sankuai.merchant.enviroment.router.MRouter
import com.sankuai.merchant.platform.base.util.CouponCodeFormatter
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity
import com.sankuai.merchant.platform.fast.widget.dropdown.BaseDropDown
import com.sankuai.merchant.platform.fast.widget.dropdown.DropDownItemClickListener
import com.sankuai.merchant.platform.net.NetJsonParser
import com.sankuai.merchant.platform.utils.CollectionUtils2
import com.sankuai.merchant.platform.utils.ToastUtils2
import kotlinx.android.synthetic.main.activity_horai_merchant_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@ActivityUrl
class HoraiMainActivity : BaseActivity(), LoginView.Callback {
    /**
     * Assigned in onCreate after initView; the listeners set up in initView only use it when
     * tapped, which is after this assignment.
     */
    lateinit var loginPresenter: LoginPresenter
    /**
     * Read only by onBackPressed: while true, back does nothing unless the store/heartbeat check
     * there lets the activity finish.
     */
    var firstOpen = false
    private var poiList: List<CityPoiList>? = null
    /**
     * Store picked in the dropdown and still waiting for login; showOpen applies it through
     * setSelectedPoi and then clears it to null.
     */
    var selectPoi: CityPoiList.Poi? = null
    /**
     * Store that was active before a switch, so checkOpenError can restore it; its name is reset
     * to "" and its id to 0 after a rollback or a refused switch.
     */
    var oldPoi = CityPoiList.Poi()
    /**
     * Stays false until the first showOpen; only later showOpen calls apply selectPoi or refresh
     * the tag list.
     */
    var isInit = false
    /**
     * Replaced wholesale on every processQueueInfoText call from QueueDataService and
     * TableDataService; it is not kept in sync between calls.
     */
    private var allQueueInfo = mutableListOf<QueueInfo>()
    private var allTableType = mutableListOf<TableTypeInfo>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_horai_merchant_layout)
        // The returned instance is discarded here; the queue button later reads shopId from the
        // same singleton.
        ShopConfigManager.getInstance()
        // initView can call finish() through initShopTab when no store id is known, but onCreate
        // still goes on to create the presenter.
        initView()
        loginPresenter = LoginPresenter(this)
        PageTracker.trackPage(this, getPageId())
    }

    /**
     * Sends the statistics, advertising and shop-info requests. A failure or a null statistics
     * result shows "--" in all three counters, and the statistics block is made visible in every
     * case.
     */
    private fun initQueueStatics() {
        RequestUtils.queueStatistics(onFailure = {
            staticHostLayout.visibility = View.VISIBLE
            totalPickNumCount.text = "--"
            onlinePickNumCount.text = "--"
            dinnerNumCount.text = "--"
        }, onSuccess = {
            if (it == null) {
                staticHostLayout.visibility = View.VISIBLE
                totalPickNumCount.text = "--"
                onlinePickNumCount.text = "--"
                dinnerNumCount.text = "--"
            } else {
                totalPickNumCount.text = it.totalOrderCount.toString()
                onlinePickNumCount.text = it.totalOnlineOrderCount.toString()
                dinnerNumCount.text = it.totalDiningOrderCount.toString()
                staticHostLayout.visibility = View.VISIBLE
            }
        })
        // The banner is hidden on failure and shown only when picUrl is non-empty. A success with
        // an empty URL leaves the visibility as it was. Tapping opens the web page only when
        // showInApp is true; otherwise the tap does nothing.
        RequestUtils.advertising(onFailure = {
            advImage.visibility = View.GONE
        }, onSuccess = { advDetail ->
            if (!TextUtils.isEmpty(advDetail?.picUrl)) {
                advImage.visibility = View.VISIBLE
                ImageLoadUtils.loadImageWithUri(this, advImage, advDetail?.picUrl)
                advImage.setOnClickListener {
                    if (advDetail != null && advDetail.showInApp) {
                        val advIntent = Intent(this, HoraiWebActivity::class.java).apply {
                            putExtra("url", advDetail.adRealUrl)
                            putExtra("titleName", advDetail.adText)
                        }
                        startActivity(advIntent)
                    }
                }
            }

        })
        RequestUtils.shopInfo(onSuccess = {
        })
    }

    private fun initView() {
        // When logged in, this opens the queue home scheme directly. Otherwise it logs in with the
        // current shopId and open = true, and the presenter's callbacks decide what is shown next.
        queueHotSpot.setOnClickListener {
            PageTracker.trackClick(this, getPageId(), "horai_queue_click")
            if (HoraiApp.LoginStatus2.isLoggedIn()) {
                DeviceUtils.openIntent(this, Intent(), DeviceUtils.urlConfig.homeScheme)
            }else{
                showProgressDialog("")
                val loginInfo = LoginInfo()
                loginInfo.shopId = ShopConfigManager.getInstance().shopId
                loginInfo.open = true
                loginPresenter.login(loginInfo)
            }
        }
        settingHotSpot.setOnClickListener {
            PageTracker.trackClick(this, getPageId(), "horai_setting_click")
            DeviceUtils.openScheme(this, DeviceUtils.urlConfig.settingScheme)
        }
        helpHotSpot.setOnClickListener {
            PageTracker.trackClick(this, getPageId(), "horai_help_click")
            DeviceUtils.openPage(this, UserHelpFragment::class.java)
        }
        dataHotSpot.setOnClickListener {
            PageTracker.trackClick(this, getPageId(), "horai_statistics_click")
            val intent = Intent(this, HoraiWebActivity::class.java).apply {
                // The shop id is put into the query string when the tap happens, so a store switch
                // changes the page that opens.
                putExtra("url", "http://m.example/awp/app/kdb-merchant-reactapp/analysis.html?notitlebar=1&shopId=${DeviceUtils.getShopId()}&noheadchoose=1")
                putExtra("titleName", "营业统计")
            }
            startActivity(intent)
        }
        openQueueBtn.setOnClickListener {
            showProgressDialog("")
            loginPresenter.openQueue()
        }
        // initPoiStatus sets the default arrow drawable, and initShopTab then replaces it
        // according to the store count. With the order swapped, the default arrow would overwrite
        // the one chosen for the count.
        initPoiStatus()
        initShopTab()


        // Opens the debug page through an implicit ACTION_VIEW intent on a custom scheme.
        debugBtn.setOnClickListener {
            val intent = Intent("android.intent.action.VIEW", Uri.parse("horai_merchant://debug"))
            startActivity(intent)
        }
    }

    private fun showQueueHintWindow() {
        // The hint appears only while this per-shop preference is true. Tapping the overlay sets
        // it to false, so the hint is shown until the first tap.
        val needShowWindow = PreferencesUtils.getBoolean(applicationContext, DeviceUtils.sharedKey("need_show_queue_hint_window"), false)
        if(!needShowWindow){
            return
        }
        layout_queue_hint.setOnClickListener {
            layout_queue_hint.visibility = View.GONE
            PreferencesUtils.putBoolean(applicationContext, DeviceUtils.sharedKey("need_show_queue_hint_window"), false)
        }
        layout_queue_hint.visibility = View.VISIBLE
        // Posted so that queueHotSpot.y is read after layout; before layout it would still be 0
        // and the highlight would sit at the top.
        queueHotSpot.post {
            val queueHotSpotY = queueHotSpot.y
            //调整一下我的高亮的位置
            val params = image_hint_highlight.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = queueHotSpotY.toInt()
            image_hint_highlight.layoutParams = params
            layout_queue_hint.visibility = View.VISIBLE
        }
    }

    private fun initShopTab() {
        // Without a current store id the screen cannot work, so it shows a toast and closes. The
        // return stops the rest of the setup from touching the dropdown.
        if (TextUtils.isEmpty(CouponCodeFormatter.getPoiId())) {
            showToast("还未登录~")
            finish()
            return
        }
        // The store list comes back as JSON in a router action bundle. A null bundle or an empty
        // "poi_list" string leaves poiList null and the dropdown untouched.
        val poiListBundle: Bundle = MRouter.Builder().with(this@HoraiMainActivity).module("merchant-home").type("action").open("action_get_poilist").getBundle()
                ?: run {
                    showToast("未查询到门店信息~")
                    return
                }
        val poiListJson = poiListBundle.getString("poi_list")
        if (TextUtils.isEmpty(poiListJson)) {
            showToast("未查询到门店信息~")
            return
        }
        poiList = NetJsonParser.getInstance().fromJson<List<CityPoiList>>(poiListJson, object : TypeToken<List<CityPoiList>>() {}.type)
        poiDropDown.setText(true, CouponCodeFormatter.getPoiName())
        // With 0 stores the dropdown is disabled and blanked. With 1 store it gets the data but no
        // arrow and cannot be clicked. With 2 or more stores it is clickable, gets tag data and
        // shows the drop-down drawable.
        poiList?.let {
            if (it.isEmpty()) {
                poiDropDown.isClickable = false
                poiDropDown.setText("")
            } else if (it.size == 1) {
                poiDropDown.setData(poiList)
                poiDropDown.setCompoundDrawables(null,null, null,null)
                poiDropDown.isClickable = false
            } else {
                poiDropDown.setData(poiList)
                setTvPoiTagList()
                poiDropDown.isClickable = true
                poiDropDown.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.poi_drop_down_drawable), null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When not logged in, statistics are not requested here; the presenter's showOpen callback
        // calls initQueueStatics once login finishes.
        if (!HoraiApp.LoginStatus2.isLoggedIn()) {
            showProgressDialog("")
            loginPresenter.login()
        } else {
            initQueueStatics()
            processQueueInfoText()
        }
        HoraiInitApp.getInstance().bindContext(this)
        // Matched by the unregister in onPause. EventBus throws if the same subscriber registers
        // twice, so the pair must stay on resume/pause.
        EventBus.getDefault().register(this)
    }

    private fun initPoiStatus() {
        // On a pick, the store currently in CouponCodeFormatter is saved to oldPoi before
        // switching. The switch goes ahead only when the current store id is not -1 and the
        // heartbeat service is not in its running state. Otherwise a toast is shown, the tags are
        // restored and oldPoi is cleared.
        poiDropDown.setOnItemClickListener(object : DropDownItemClickListener<CityPoiList.Poi> {
            override fun onItemClick(poi: CityPoiList.Poi?) {
                poi?.let {
                    selectPoi = it
                    oldPoi.poiId = Integer.parseInt(CouponCodeFormatter.getPoiId())
                    oldPoi.poiName = CouponCodeFormatter.getPoiName()
                    if (-1 != DeviceUtils.getCurrentPoiId()
                            && HeartBeatService.currentState()!=HeartBeatService.runningState()) {
                        val tags = hashMapOf(
                                Pair("poiid", it.poiId),
                                Pair("poiname", it.poiName))
                        PageTracker.trackClick(this@HoraiMainActivity, getPageId(), "horai_poi_item_click", tags)
                        setSelectedPoi(it)
                        showProgressDialog("")
                        loginPresenter.login()
                    } else {
                        showToast("当前网络异常，无法切换门店")
                        setTvPoiTagList()
                        oldPoi.poiName = ""
                        oldPoi.poiId = 0
                    }
                }
            }
        })
        // Tapping the label toggles the list through showTvPoiDropDown.
        poiDropDown.setOnTextClickListener {
            PageTracker.trackClick(this, getPageId(), "horai_shopbar_click")
            showTvPoiDropDown(true)
        }
        // When the list closes, the label goes back to the active store's name, or to "选择门店" when
        // that name is null.
        poiDropDown.setDropDownDismissListener(object : BaseDropDown.OnDismissListener {
            override fun onDismiss() {
                var cityName: String? = CouponCodeFormatter.getPoiName()
                if (cityName != null)
                    poiDropDown.setText(true, cityName)
                else
                    poiDropDown.setText(true, "选择门店")
            }
        })
        poiDropDown.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.icon_dropdown_arrow_down), null)
        poiDropDown.isSelected = false
    }

    private fun showTvPoiDropDown(show: Boolean) {
        // A selected dropdown counts as already open, so this tap only clears the flag and
        // returns, which works as a toggle-off.
        if (poiDropDown.isSelected) {
            poiDropDown.isSelected = false
            return
        }
        if (poiDropDown.isDataValid()) {
            val poiid = CouponCodeFormatter.getPoiId()
            if (TextUtils.isEmpty(poiid) || poiid == "-1")
                poiDropDown.setText(true, "选择门店")

            // If the tag list has not been filled with strings yet, it is seeded with the first
            // store entry's city name and an empty id. An empty poiList gives two empty tags.
            val firstObj = poiDropDown.getContentTag(0)
            if (firstObj !is String) {
                val cityName = if (CollectionUtils2.isEmpty(poiList)) "" else poiList?.get(0)?.cityName
                poiDropDown.setContentToTagList(arrayListOf(cityName?:"", ""))
            }
            poiDropDown.showDropDown(show)
        }
    }

    private fun setSelectedPoi(poi: CityPoiList.Poi) {
        val params = Bundle()
        params.putInt("poiId", poi.poiId)
        params.putString("poiName", poi.poiName)
        // Asks the host module to change the active store. The label is then read back from
        // CouponCodeFormatter rather than from poi, and shop data and the queue summary are
        // refreshed afterwards.
        MRouter.Builder().with(this@HoraiMainActivity).module("merchant-home").params(params).type("action").open("action_poi_change")
        poiDropDown.setText(true, CouponCodeFormatter.getPoiName())
        setTvPoiTagList()
        HoraiInitApp.getInstance().refreshShopData()
        processQueueInfoText()
    }

    private fun setTvPoiTagList() {
        // Tags are set to [cityName, poiId] only when both are non-empty; otherwise the previous
        // tags stay.
        if (!TextUtils.isEmpty(CouponCodeFormatter.getCityName()) && !TextUtils.isEmpty(CouponCodeFormatter.getPoiId()))
            poiDropDown.setContentToTagList(arrayListOf(CouponCodeFormatter.getCityName(), CouponCodeFormatter.getPoiId()))
    }

    override fun back(view: View?) {
        PageTracker.trackClick(this, getPageId(), "horai_back_click")
        onBackPressed()
    }

    override fun onBackPressed() {
        // With a known store and a stopped heartbeat, back closes the screen at once. Otherwise a
        // confirm dialog is shown unless firstOpen is true. super.onBackPressed is never called,
        // so back is fully handled here.
        if (-1 != DeviceUtils.getCurrentPoiId()
                && HeartBeatService.currentState()==HeartBeatService.stoppedState()) {
            finish()
            return
        }
        if (!firstOpen) {
            showBackTipDialog()
        }
    }
    private fun showBackTipDialog() {
        val message = resources.getString(R.string.offline_back_tip)
        val confirmDialog = ConfirmDialog("", message, this)
        val cancel = resources.getString(R.string.collision_cancel)
        confirmDialog.setCancelButton(cancel) { confirmDialog.dismiss() }
        val continueStr = resources.getString(R.string.back_continue)
        confirmDialog.setConfirmButton(continueStr) { finish() }
        confirmDialog.show()
    }
    /**
     * Counts waiting entries per available table type. Types with no entries are skipped, and
     * entries whose tableType matches no available type are not counted. Example: types 小桌 and 大桌
     * with 2 and 1 entries give "小桌2桌，大桌1桌"; with 0 entries for 大桌 the text is "小桌2桌". When no
     * type has entries, the text falls back to the default hint.
     */
    private fun processQueueInfoText(){
        if(HoraiApp.LoginStatus2.isLoggedIn()){
            var allQueueText = ""
            allQueueInfo = QueueDataService.getInstance().allInQueueList
            allTableType = TableDataService.getInstance().availableTableList
            var isFirst = true
            for(tableTypeInfo in allTableType){
                var count = 0
                for(queueInfo in allQueueInfo){
                    if(queueInfo.tableType == tableTypeInfo.type){
                        count++
                    }
                }
                if(count>0){
                    if(!isFirst){
                        allQueueText += "，"
                    }
                    allQueueText += "${tableTypeInfo.tableName}$count" +"桌"
                    isFirst = false
                }
            }
            if (allQueueText.isEmpty()) {
                allQueueText = "点击查看当前等位详情"
            }
            queueInfoTextView.text = allQueueText
        }else{
            queueInfoTextView.text = "点击查看当前等位详情"
        }
    }
    /**
     * Each heartbeat event recomputes the summary on the main thread, so it follows queue changes
     * while the screen is resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HeartBeatEvent) {
        processQueueInfoText()
    }
    /**
     * A data refresh resets the text to the default hint instead of recomputing it; the next
     * heartbeat event or resume fills it in again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataRefreshEvent) {
        queueInfoTextView.text = "点击查看当前等位详情"
    }
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this);
    }

    override fun getActivity(): FragmentActivity {
        return this
    }

    /**
     * The guide step is read before the layout branches. When the queue is open, the open layout
     * is shown. When the guide step is not the default, the guide is opened, and first_open is
     * always false there because isQueueOpen is false on that branch. Otherwise the main layout
     * and hint are shown. Every call ends by setting isInit and reloading the statistics.
     */
    override fun showOpen(isQueueOpen: Boolean) {
        val guideStep = PreferencesUtils.getInt(DeviceUtils.getAppContext(), DeviceUtils.sharedKey("guide_step"), AppConstants.CallNumType.defaultStep)
        if (isInit) {

            // isInit is already true inside this block, so only selectPoi decides between applying
            // the new store and refreshing the tags.
            if (isInit && selectPoi != null) {
                setSelectedPoi(selectPoi!!)

            } else {
                setTvPoiTagList()
            }
            selectPoi = null
        }
        if (isQueueOpen) {
            openLayout.visibility = View.VISIBLE
            mainLayout.visibility = View.GONE
        } else if (guideStep != AppConstants.CallNumType.defaultStep) {
            DeviceUtils.openIntent(this,
                    Intent().apply {
                        putExtra("first_open", isQueueOpen)
                        putExtra("is_sync_order", true)
                    }
                    , DeviceUtils.urlConfig.guideScheme)
        } else {
            openLayout.visibility = View.GONE
            mainLayout.visibility = View.VISIBLE
            showQueueHintWindow()
        }
        isInit = true
        initQueueStatics()
    }

    /**
     * The hint window is shown here only when the queue is open.
     */
    override fun showMainLayout(isQueueOpen: Boolean) {
        openLayout.visibility = View.GONE
        mainLayout.visibility = View.VISIBLE
        if(isQueueOpen){
            showQueueHintWindow()
        }
    }

    /**
     * Called when opening fails after a switch: it restores the store saved in oldPoi and then
     * clears oldPoi so a later rollback does not reuse it.
     */
    override fun checkOpenError() {
        setSelectedPoi(oldPoi)
        setTvPoiTagList()
        oldPoi.poiName = ""
        oldPoi.poiId = 0
    }

    /**
     * Shown when the presenter reports another online session. Confirming logs out, marks
     * loginInfo as forced and retries through startLogin; cancelling only closes the dialog.
     */
    override fun showOnlineDialog(loginInfo: LoginInfo) {
        val message = resources.getString(R.string.collision_text)
        val confirmDialog = ConfirmDialog("", message, this)
        val cancel = resources.getString(R.string.collision_cancel)
        confirmDialog.setCancelButton(cancel) { confirmDialog.dismiss() }
        val continueStr = resources.getString(R.string.collision_continue)
        confirmDialog.setConfirmButton(continueStr) {
            HoraiInitApp.getInstance().logout()
            confirmDialog.dismiss()
            loginInfo.isForce = true
            startLogin(loginInfo)
        }
        confirmDialog.show()
    }

    private fun startLogin(loginInfo: LoginInfo) {
        // The callback URL comes from the launching intent's "callbackurl" extra, or falls back to
        // the queue home scheme when that extra is absent.
        val callBackUrl = intent.getStringExtra("callbackurl")
        loginInfo.callbackUrl = callBackUrl ?: DeviceUtils.urlConfig.homeScheme
        loginPresenter.login(loginInfo)
    }

    override fun dismissProgressDialog() {
        hideProgressDialog()
    }

    override fun showToast(content: String) {
        ToastUtils2.show(this, content)
    }

    /**
     * Callback-driven navigation goes through DeviceUtils.openIntent with the given scheme instead
     * of a plain startActivity.
     */
    override fun startActivity(scheme: String, intent: Intent) {
        DeviceUtils.openIntent(this, intent, scheme)
    }

    override fun showCommonDialog(content: String) {
    }

    /**
     * One page id is used by every tracking call on this screen.
     */
    private fun getPageId(): String {
        return "horai_main"
    }
}

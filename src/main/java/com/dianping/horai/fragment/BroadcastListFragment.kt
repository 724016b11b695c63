/*
 * Shows the stored broadcasts in two lists, the looping subset and the full list, and lets the
 * user play them, add new ones, edit them or delete them. loadVoices fills allVoices from the
 * local DAO and derives loopList from each entry's isLooping flag. Both adapters keep these same
 * list instances, so the lists are refilled in place rather than replaced. Playback goes through
 * the BroadcastPlayer singleton, and PlayerListener feeds the player's state back into the loop
 * adapter. The playing flag tells single-item playback apart from loop playback. Lists are
 * reloaded in onResume and when an EventBus update or change event arrives.
 */
package com.dianping.horai.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dianping.dataservice.mapi.MApiListener
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.horai.activity.BroadcastListActivity
import com.dianping.horai.adapter.BroadcastAllListAdapter
import com.dianping.horai.adapter.BroadcastLoopListAdapter
import com.dianping.horai.common.R
import com.dianping.horai.constants.BroadcastChangeEvent
import com.dianping.horai.constants.BroadcastUpdateEvent
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.OfflineResourceManger
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.sound.QueueVoicePlayerManager
import com.dianping.horai.sound.broadcastplayer.OnPlayingListener
import com.dianping.horai.sound.broadcastplayer.BroadcastPlayer
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.view.SelectBroadcastTypeDialog
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.OperatePopupMenu
import com.dianping.horai.view.ToastUtils2
import com.dianping.model.SimpleMsg
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The adapters and popupMenu are lateinit and are assigned only inside initView. Touching them
 * before the view has been created throws UninitializedPropertyAccessException.
 */
class BroadcastListFragment : HoraiBaseFragment() {

    companion object {
        /**
         * Every method below checks this field first. While it is null, each method simply runs
         * its own body.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Passed to startActivityForResult on the host activity, not the fragment. The edit result
     * therefore goes to the activity's onActivityResult.
     */
    private var requestCode = 0x140
    /**
     * Holds every stored broadcast. BroadcastAllListAdapter is given this same instance, and
     * deleteSelectedBroadcast removes entries from both by index.
     */
    private var allVoices = mutableListOf<BroadcastInfo>()
    /**
     * The entries whose isLooping is true, in DAO order. The same instance goes to the loop
     * adapter and to playBroadCastLoop.
     */
    private var loopList = arrayListOf<BroadcastInfo>()
    /**
     * One listener instance is passed to every play call. onResume registers it with the player
     * and onDestroyView clears it.
     */
    private val playerListener = PlayerListener()
    lateinit var loopListAdapter: BroadcastLoopListAdapter
    lateinit var broadcastAllAdapter: BroadcastAllListAdapter
    lateinit var popupMenu: OperatePopupMenu
    /**
     * Set to true by onPlayClick and back to false only when the loop play control is pressed.
     * While it is true, onPlaying ignores player updates and onStop stops all playback.
     */
    private var playing: Boolean = false //是否正在播放单条广播
    /**
     * Written by onMoreClick before the popup opens. Both the edit and the delete menu actions
     * read it.
     */
    var selectedInfo : BroadcastInfo? = null

    /**
     * Reads repeat and repeatInterval from the shop config at call time, so a config change takes
     * effect on the next loop start. It is called once the TTS download succeeds, to start the
     * list that needed the files.
     */
    private fun playLoopBroadcasts(list: List<BroadcastInfo>) {
        // This is the guard used by every method here. When changeQuickRedirect is set and
        // PatchProxy.isSupport accepts the call, PatchProxy.accessDispatch handles it and the body
        // is skipped; otherwise the body runs.
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(list), this, changeQuickRedirect, false, "5e14ee9c8540da67c3ef2a9d0053c173", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(list), this, changeQuickRedirect, false, "5e14ee9c8540da67c3ef2a9d0053c173")
            return
        }
        BroadcastPlayer.getInstance().playBroadCastLoop(list, ShopConfigManager.getInstance().broadcastConfig.repeat, ShopConfigManager.getInstance().broadcastConfig.repeatInterval, playerListener)
    }

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, "be4b8a3772cb8e4383cb8b4680f44c87", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, "be4b8a3772cb8e4383cb8b4680f44c87") as View?
        }
        // attachToRoot is false, so the returned view is attached by the caller and not added to
        // container here.
        return LayoutInflater.from(context).inflate(R.layout.fragment_broadcastlist_layout, container, false)
    }

    override fun onBaseViewCreated(view: View, savedInstanceState: Bundle?) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, "842534bd7f7ceb2f68e79df000207005", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, "842534bd7f7ceb2f68e79df000207005")
            return
        }
        // initView calls requireView, so it only works once the view exists, which is why it runs
        // from this callback.
        initView()
        // EventBus throws if the same subscriber registers twice. The view can be recreated while
        // this fragment instance lives on, and unregistering happens only in onDestroy, so the
        // check keeps one registration across view recreations.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this) // 仅在尚未注册时注册
        }
        PageTracker.trackPageView(this, "broadcast_list_page")
        // The voice player manager is initialized here only when the TTS data file is complete;
        // otherwise this method leaves it alone.
        if (OfflineResourceManger.isTTSDatFileComplete()) {
            QueueVoicePlayerManager.getInstance().init(DeviceUtils.appContext())
        }
    }

    override fun initActionBar() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "796944f69b2baf85db1ac12697387d9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "796944f69b2baf85db1ac12697387d9d")
            return
        }
        // On a pad the bar is centered unless the host is BroadcastListActivity. On a phone the
        // custom bar is always used.
        if (DeviceUtils.isPad()) {
            if (activity == null || activity !is BroadcastListActivity) {
                addCenterActionBar("前厅宣传广播")
            } else {
                addCustomActionbar("前厅宣传广播")
            }
        } else {
            addCustomActionbar("前厅宣传广播")
        }
    }

    /**
     * The order matters. popupMenu is built before the lists, and loadVoices runs before
     * initLoopList and initVoiceList, so both adapters are created over lists that are already
     * filled.
     */
    fun initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "dcd2554ad009151b570dab80332ad789", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "dcd2554ad009151b570dab80332ad789")
            return
        }
        requireView().findViewById<TextView>(R.id.addNewVoice).setOnClickListener {
            if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "cc3c63c080dd01cf58e24a4c07c2450d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "cc3c63c080dd01cf58e24a4c07c2450d")
                return@setOnClickListener
            }
            // Both the add button and the full list's add row go through checkAndAddBroadcast, so
            // both get the item limit and the offline check.
            checkAndAddBroadcast()
        }
        initPopMenu()
        loadVoices()
        requireView().findViewById<LinearLayout>(R.id.editVoiceLoopList).setOnClickListener {
            if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "a742f82e52bad8788c1ddbfef01fe59b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "a742f82e52bad8788c1ddbfef01fe59b")
                return@setOnClickListener
            }
            // This row opens the loop settings without the offline check that the loop adapter's
            // onAddClick makes. activity!! throws if the fragment is detached.
            DeviceUtils.startFragment(activity!!, BroadcastLoopListSettingFragment::class.java)
        }
        initLoopList()
        initVoiceList()
    }

    private fun initLoopList() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "fa03d53cbb73cd5c4ebc5fa7baff5a57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "fa03d53cbb73cd5c4ebc5fa7baff5a57")
            return
        }
        // The adapter gets the loopList instance itself. Later refreshes therefore only need
        // setData and notifyDataSetChanged.
        loopListAdapter = BroadcastLoopListAdapter(loopList)
        loopListAdapter.setItemClickListener(object : BroadcastLoopListAdapter.OnItemClickListener {
            override fun onPlay() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "b5bda8c611519fa7610ed366c60f854f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "b5bda8c611519fa7610ed366c60f854f")
                    return
                }
                val act = activity
                // Clicks can arrive while the activity is finishing or the fragment is detached;
                // in that case nothing happens.
                if (act != null && !act.isFinishing && isAdded) {
                    // Starting or stopping the loop clears the single-play flag, so onPlaying
                    // updates the loop adapter again.
                    playing = false
                    // This acts as a toggle. If the adapter shows loop playback, everything is
                    // stopped; otherwise loopList starts looping with the current config.
                    if (loopListAdapter.isPlaying) {
                        BroadcastPlayer.getInstance().stopAll()
                    } else {
                        // The config is read once for the log and again for the call. The logged
                        // values match what is passed unless the config changes in between.
                        val broadcastIntervalMode =ShopConfigManager.getInstance().broadcastConfig.repeat
                        DeviceUtils.log(BroadcastListFragment::class.java, "playBroadCastLoop", "broadcastIntervalMode:$broadcastIntervalMode")
                        val broadcastInterval = ShopConfigManager.getInstance().broadcastConfig.repeatInterval
                        DeviceUtils.log(BroadcastListFragment::class.java, "playBroadCastLoop", "broadcastInterval:$broadcastInterval")
                        BroadcastPlayer.getInstance().playBroadCastLoop(loopList, ShopConfigManager.getInstance().broadcastConfig.repeat, ShopConfigManager.getInstance().broadcastConfig.repeatInterval, playerListener)
                    }
                }
            }

            override fun onAddClick() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "ab8acfbad6580f734a058c74fcb5ac1f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "ab8acfbad6580f734a058c74fcb5ac1f")
                    return
                }
                // In offline mode the user only sees the offline tip and no settings page opens.
                if (HoraiInitApp.getInstance().isOfflineMode()) {
                    HoraiInitApp.getInstance().showOfflineModeTip(activity!!)
                } else {
                    DeviceUtils.startFragment(activity!!, BroadcastLoopListSettingFragment::class.java)
                }
            }
        })
        // Matches the initial play state to whatever the player is already playing. For example, a
        // loop started before this view was built still shows as playing.
        loopListAdapter.isPlaying = BroadcastPlayer.getInstance().currentPlaying != null && BroadcastPlayer.getInstance().currentPlaying.isPlaying
        requireView().findViewById<RecyclerView>(R.id.loopVoiceList).adapter = loopListAdapter
        requireView().findViewById<RecyclerView>(R.id.loopVoiceList).isNestedScrollingEnabled = false
    }

    private fun initVoiceList() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "837c60d04e68b1b622a7604e20a911c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "837c60d04e68b1b622a7604e20a911c6")
            return
        }
        // Like the loop adapter, this one holds the allVoices instance itself.
        broadcastAllAdapter = BroadcastAllListAdapter(allVoices)
        requireView().findViewById<RecyclerView>(R.id.voiceListView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        broadcastAllAdapter.setItemClickListener(object : BroadcastAllListAdapter.OnItemClickListener {
            override fun onMoreClick(view: View, info: BroadcastInfo) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(view, info), this, changeQuickRedirect, false, "e5c53a55514057ce482931e4e31fabfd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(view, info), this, changeQuickRedirect, false, "e5c53a55514057ce482931e4e31fabfd")
                    return
                }
                // The selection is stored before the popup opens, so the menu's edit and delete
                // callbacks act on this row.
                selectedInfo = info
                // The popup is anchored to the row's moreBtn, and the row's type is passed to
                // show.
                popupMenu.show(view.findViewById<ImageView>(R.id.moreBtn), info.type)
            }

            override fun onPlayClick(itemViewHolder: BroadcastAllListAdapter.VoiceViewHolder, info: BroadcastInfo) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(itemViewHolder, info), this, changeQuickRedirect, false, "4691970759f5f4077ea8e27de9009988", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(itemViewHolder, info), this, changeQuickRedirect, false, "4691970759f5f4077ea8e27de9009988")
                    return
                }
                val map = HashMap<String, Any>()
                map["broadcast_id"] = info.broadcastId
                PageTracker.trackClick(this, getPageName(), "play_click", map)
                // The loop adapter is cleared by hand because onPlaying ignores updates once
                // playing is true. Without this step the loop list would keep showing as playing
                // after the single item replaces it.
                if (BroadcastPlayer.getInstance().isLoopPlay()) {
                    loopListAdapter.isPlaying = false
                    loopListAdapter.notifyDataSetChanged()
                }
                // The flag is set before playSingleOne, so any onPlaying callback fired during
                // that call is already filtered out.
                playing = true
                BroadcastPlayer.getInstance().playSingleOne(info, playerListener)
            }

            // The list's own add row offers the same add options as the add button.
            override fun onAddClick() {
                checkAndAddBroadcast()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.voiceListView).adapter = broadcastAllAdapter
        requireView().findViewById<RecyclerView>(R.id.voiceListView).isNestedScrollingEnabled = false
    }

    private fun loadVoices() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "dae195700865ba9c1964133d066b9ae5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "dae195700865ba9c1964133d066b9ae5")
            return
        }
        // Clearing and refilling keeps the same list objects, so the references held by both
        // adapters stay valid.
        allVoices.clear()
        allVoices.addAll(DeviceUtils.broadcastInfoDao().loadAll())
        DeviceUtils.broadcastInfoDao().insertOrReplaceInTx(allVoices)
        loopList.clear()
        // For example, DAO entries A (looping), B (not looping) and C (looping) give loopList [A,
        // C].
        for (info in allVoices) {
            if (info.isLooping) {
                loopList.add(info)
            }
        }
        // loadVoices also runs from onResume and refreshData, so the view may be gone here. The
        // edit row is hidden when no entry loops and shown otherwise.
        if (view?.findViewById<LinearLayout>(R.id.editVoiceLoopList) != null) {
            if (loopList.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.editVoiceLoopList).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.editVoiceLoopList).visibility = View.VISIBLE
            }
        }
    }

    private fun checkAndAddBroadcast() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "91f47bd74c9a6ebb243bb60e5dc20c7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "91f47bd74c9a6ebb243bb60e5dc20c7f")
            return
        }
        // The limit counts adapter items, not allVoices.size. With 21 items the toast is shown and
        // nothing opens; with 20 the flow continues.
        if (broadcastAllAdapter.itemCount > 20) {
            ToastUtils2.show(activity, "无法添加更多广播，请删除已有广播后再次尝试")
            return
        }
        PageTracker.trackClick(this, getPageName(), "new_broadcast_click")
        // The click is tracked before the offline check, so it is recorded even when offline mode
        // blocks the add.
        if (HoraiInitApp.getInstance().isOfflineMode()) {
            HoraiInitApp.getInstance().showOfflineModeTip(activity!!)
        } else {
            showAddOptions()
        }
    }

    private fun showAddOptions() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "d28fc15ec268f3e4b395a233e9a090c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "d28fc15ec268f3e4b395a233e9a090c5")
            return
        }
        // The dialog's first button tracks a text broadcast and opens the editvoice page. The
        // second tracks a voice broadcast and opens uploadvoice.
        val dialog = SelectBroadcastTypeDialog(activity!!)
        dialog.setOperateButton({ v ->
            if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(v), this, changeQuickRedirect, false, "b0a09c0056bce30eb72fcc87ba9e295e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, false, "b0a09c0056bce30eb72fcc87ba9e295e")
            } else {
                PageTracker.trackClick(this, getPageName(), "new_text_broadcast_click")
                DeviceUtils.startPage(activity!!, "editvoice")
            }
        }, { v ->
            if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(v), this, changeQuickRedirect, false, "91646057aa5e4c436dc6efcbde0e65d0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, false, "91646057aa5e4c436dc6efcbde0e65d0")
            } else {
                PageTracker.trackClick(this, getPageName(), "new_voice_broadcast_click")
                DeviceUtils.startPage(activity!!, "uploadvoice")
            }
        })
        dialog.show()
    }

    /**
     * Unlike onResume, this refreshes both adapters but does not resync the loop adapter's playing
     * state.
     */
    private fun refreshData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "a5b753ca3c2ecce39fa00a7de50213b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "a5b753ca3c2ecce39fa00a7de50213b9")
            return
        }
        loadVoices()
        // setData receives the same instances the adapters already hold, and notifyDataSetChanged
        // then redraws all rows.
        loopListAdapter.setData(loopList)
        loopListAdapter.notifyDataSetChanged()
        broadcastAllAdapter.setData(allVoices)
        broadcastAllAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "108c2f2c2595ef427e0abbd5130abd00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "108c2f2c2595ef427e0abbd5130abd00")
            return
        }
        super.onResume()
        // Reloads on every resume, so edits made on the pages opened from here show up when the
        // user returns.
        loadVoices()
        loopListAdapter.setData(loopList)
        // The player may have started or stopped while this screen was hidden, so the play state
        // is read again.
        loopListAdapter.isPlaying = BroadcastPlayer.getInstance().currentPlaying != null && BroadcastPlayer.getInstance().currentPlaying.isPlaying
        loopListAdapter.notifyDataSetChanged()
        // This attaches the listener again because onDestroyView sets the player's listener to
        // null.
        BroadcastPlayer.getInstance().setOnPlayListener(playerListener)
    }

    override fun onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "8b1de1c21155b18732914ff37c7c21ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "8b1de1c21155b18732914ff37c7c21ea")
            return
        }
        super.onDestroy()
        // Unregisters here, not in onDestroyView, to pair with the one-time registration guarded
        // in onBaseViewCreated.
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "8687928b63c770ffd57dc6edefe8564c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "8687928b63c770ffd57dc6edefe8564c")
            return
        }
        super.onStop()
        // Only single-item playback is stopped when the screen stops; loop playback keeps running.
        if (playing) {
            BroadcastPlayer.getInstance().stopAll()
        }
    }

    override fun onDestroyView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "89eb42eed0ab07ce004d548ff3e3ac2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "89eb42eed0ab07ce004d548ff3e3ac2b")
            return
        }
        super.onDestroyView()
        // Clears the listener so the player no longer calls back into a fragment without a view;
        // onResume sets it again.
        BroadcastPlayer.getInstance().setOnPlayListener(null)
    }

    /**
     * Since the parameter is Any, EventBus delivers every posted event type here on the main
     * thread. Only the two types below are acted on and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(event), this, changeQuickRedirect, false, "d2028fca18514bc6cdb7b291fc8ee51e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(event), this, changeQuickRedirect, false, "d2028fca18514bc6cdb7b291fc8ee51e")
            return
        }
        // Events can arrive after the fragment has left its activity; those are dropped.
        if (activity == null || !isAdded) {
            return
        }
        when(event){
            is BroadcastUpdateEvent -> refreshData()
            is BroadcastChangeEvent -> {
                // On a change event the shop info is fetched first. The first callback passed is
                // empty, and only the second leads to a refresh.
                addAutoAbortRequest(RequestUtils.fetchShopInfoAll({ }) { response ->
                    if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(response), this, changeQuickRedirect, false, "ce8483154e88ad9dbf269df31a175700", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf(response), this, changeQuickRedirect, false, "ce8483154e88ad9dbf269df31a175700")
                        return@fetchShopInfoAll
                    }
                    // refreshData touches the adapters, so it is posted to the UI thread.
                    runOnUIThread(Runnable {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "abf09a2aa657a2c68639129dc1a5e150", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "abf09a2aa657a2c68639129dc1a5e150")
                            return@Runnable
                        }
                        refreshData()
                    })
                })
            }
        }
    }

    private fun initPopMenu() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "904617f87e4c13dbef41cf00694033eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "904617f87e4c13dbef41cf00694033eb")
            return
        }
        // The first callback handles edit and the second handles delete. Both read selectedInfo,
        // which was set by onMoreClick.
        popupMenu = OperatePopupMenu(activity!!).apply {
            setClickListener({ view ->
                if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, false, "3410e4f0154711cdc52b90c17d2aa477", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, false, "3410e4f0154711cdc52b90c17d2aa477")
                    return@setClickListener
                }
                PageTracker.trackClick(this@BroadcastListFragment, getPageName(), "edit_click")
                var intent: Intent
                // editvoice is the default target. Type 2 opens uploadvoice and type 3 opens
                // editdefaultvoice; any other type, or a null selection, stays on editvoice.
                var uri = Uri.parse(DeviceUtils.schemePrefix() + "editvoice")
                if (selectedInfo != null && selectedInfo!!.type == 2) {
                    uri = Uri.parse(DeviceUtils.schemePrefix() + "uploadvoice")
                } else if (selectedInfo != null && selectedInfo!!.type == 3) {
                    uri = Uri.parse(DeviceUtils.schemePrefix() + "editdefaultvoice")
                }
                intent = Intent(Intent.ACTION_VIEW, uri)
                // The cast needs BroadcastInfo to be Parcelable at runtime. A null selection
                // passes through as a null extra.
                intent.putExtra("broadcast_data", selectedInfo as Parcelable?)

                // Playback is stopped before the editor opens, and the loop adapter is cleared by
                // hand so its row does not stay marked as playing.
                if (BroadcastPlayer.getInstance().isPlaying()) {
                    BroadcastPlayer.getInstance().stopAll()
                    loopListAdapter.isPlaying = false
                    loopListAdapter.notifyDataSetChanged()
                }
                activity!!.startActivityForResult(intent, requestCode)
            }, {
                if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "d73def2a360c11201a49f1f1d16369d7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "d73def2a360c11201a49f1f1d16369d7")
                    return@setClickListener
                }
                // The negative button only dismisses the dialog. The positive button stops
                // playback, starts the delete and then dismisses.
                val dialog = ConfirmDialog("", "确认删除该广播吗?", activity!!)
                dialog.setNegativeButton("取消", {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "1c20fd197bf0082421a5032ac8bcf268", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "1c20fd197bf0082421a5032ac8bcf268")
                    } else {
                        dialog.dismiss()
                    }
                })
                dialog.setPositiveButton("确定", {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, "9593ef0df488a85709d5654c73265693", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf(it), this, changeQuickRedirect, false, "9593ef0df488a85709d5654c73265693")
                    } else {
                        // Stopping everything first means the broadcast being deleted is not left
                        // playing.
                        BroadcastPlayer.getInstance().stopAll()
                        deleteSelectedBroadcast()
                        dialog.dismiss()
                    }
                })
                dialog.show()
            })
        }
    }

    /**
     * selectedInfo!! throws if nothing is selected. The local list, DAO and adapter change only
     * after the server reports success.
     */
    fun deleteSelectedBroadcast() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "359649b2607fe55966ea3434a5acdb61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "359649b2607fe55966ea3434a5acdb61")
            return
        }
        addAutoAbortRequest(RequestUtils.deleteBroadcast(selectedInfo!!, object : MApiListener<OQWResponse> {
            override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(request, msg), this, changeQuickRedirect, false, "2fca6512a756382aa941a19984cdd765", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(request, msg), this, changeQuickRedirect, false, "2fca6512a756382aa941a19984cdd765")
                    return
                }
                // The request can finish after the fragment is detached, and then no toast is
                // shown.
                if (activity == null || !isAdded) {
                    return
                }
                ToastUtils2.show(activity as Activity, "删除失败，请重试")
            }

            override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(request, response), this, changeQuickRedirect, false, "bd3a99ec77c69b6ed7877335035c94cb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(request, response), this, changeQuickRedirect, false, "bd3a99ec77c69b6ed7877335035c94cb")
                    return
                }
                if (activity == null || !isAdded) {
                    return
                }
                // Only a non-null response with statusCode 2000 counts as success. Any other
                // result leaves the lists unchanged and shows no message.
                if (response != null && response.statusCode == 2000) {
                    ToastUtils2.show(activity as Activity, "删除成功")
                    // The scan keeps the last matching index. For example, with ids [5, 7, 9] and
                    // 7 selected, deleteIndex becomes 1.
                    var deleteIndex = -1
                    var i = 0
                    for (item in allVoices) {
                        if (item.broadcastId == selectedInfo?.broadcastId) {
                            deleteIndex = i
                        }
                        i++
                    }
                    // The entry is removed from the DAO first, then from allVoices, then from the
                    // adapter, all at the same index.
                    DeviceUtils.broadcastInfoDao().delete(selectedInfo)
                    allVoices.removeAt(deleteIndex)
                    broadcastAllAdapter.removeAt(deleteIndex)
                    broadcastAllAdapter.notifyDataSetChanged()
                }
            }
        }))
    }

    /**
     * Returns the same name that onBaseViewCreated passes to trackPageView, so page views and
     * clicks share one page name.
     */
    fun getPageName(): String {
        return "broadcast_list_page"
    }

    /**
     * An inner class, so its callbacks read and change the fragment's own fields, such as playing
     * and loopListAdapter.
     */
    inner class PlayerListener : OnPlayingListener<BroadcastInfo> {
        /**
         * When the player reports that TTS files are missing, a download dialog is shown. A
         * successful download starts the given list as a loop through playLoopBroadcasts.
         */
        override fun onNeedDownloadTTSFile(list: MutableList<BroadcastInfo>?) {
            if(changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(list), this, changeQuickRedirect,false, "abe781e2b897560aa14d3216227a27b4",4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(list),this, changeQuickRedirect,false, "abe781e2b897560aa14d3216227a27b4")
                return
            }
            val act = activity
            if (act != null && !act.isFinishing && isAdded) {
                // list!! throws if the player passes null.
                val broadcasts = list!!
                OfflineResourceManger.showVoiceDialog(act, broadcasts, { view ->
                    if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, false, "c8523f2d6392db7d62765c5923b20561", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, false, "c8523f2d6392db7d62765c5923b20561")
                    } else {
                        val map = HashMap<String, Any>()
                        // Both dialog buttons tag their click with source 1.
                        map["source"] = 1
                        PageTracker.trackClick(this, getPageName(), "voice_package_download_click", map)
                    }
                }, { view ->
                    if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, false, "6af71cd3ad9ee13cee26266154a6746f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, false, "6af71cd3ad9ee13cee26266154a6746f")
                    } else {
                        val map = HashMap<String, Any>()
                        map["source"] = 1
                        PageTracker.trackClick(this, getPageName(), "cancel_click", map)
                    }
                }, object : OfflineResourceManger.DownloadListener {
                    override fun onSuccess(bytes: Long) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(bytes), this, changeQuickRedirect, false, "85ec350dba1b4e52a84228faae41470f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(arrayOf(bytes), this, changeQuickRedirect, false, "85ec350dba1b4e52a84228faae41470f")
                        } else {
                            playLoopBroadcasts(broadcasts)
                        }
                    }

                    override fun onError(errMsg: String?) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(errMsg), this, changeQuickRedirect, false, "34682405b6c48a4489105e8c6e2e4f78", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(arrayOf(errMsg), this, changeQuickRedirect, false, "34682405b6c48a4489105e8c6e2e4f78")
                        } else {
                            // The download finishes later, so the activity and attachment state
                            // are checked again before the toast.
                            if (act.isFinishing || !isAdded) {
                                return
                            }
                            shortToast(errMsg)
                        }
                    }

                    override fun onStart() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "67d4e67b1073aa9303bc1e372d2d616d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "67d4e67b1073aa9303bc1e372d2d616d")
                        }
                    }

                    override fun onProgress(downloadPercent: Float) {

                    }
                })
            }
        }

        /**
         * Copies the player's current state into the loop adapter only; single-item playback is
         * handled by the filter below.
         */
        override fun onPlaying(info: BroadcastInfo?) {
            if(changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(info), this, changeQuickRedirect,false, "f01ae214f1f044a38fab7fb1aa13ccae",4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(info),this, changeQuickRedirect,false, "f01ae214f1f044a38fab7fb1aa13ccae")
                return
            }
            val act = activity
            if (act != null && !act.isFinishing && isAdded) {
                // While a single item is playing, updates are ignored so the loop list is not
                // marked as playing.
                if (playing) {
                    return
                }
                // A null info counts as not playing.
                loopListAdapter.isPlaying = info != null && info.isPlaying
                loopListAdapter.notifyDataSetChanged()
            }
        }

        override fun onErrorWithMsg(s: String?) {
            if(changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(s), this, changeQuickRedirect,false, "02dea09a62e802f487b31c0c7e47c334",4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(s),this, changeQuickRedirect,false, "02dea09a62e802f487b31c0c7e47c334")
                return
            }
            val act = activity
            // Errors are shown as a short toast only while the activity is alive and the fragment
            // is attached.
            if (act != null && !act.isFinishing && isAdded) {
                shortToast(s)
            }
        }
    }
}

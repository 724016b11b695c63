/*
 * Lets the user preview and confirm a default broadcast whose BroadcastInfo arrives in the intent
 * extra broadcast_data. After the layout is set, initView attaches one PlaybackListener to the
 * BroadcastPlayer singleton, fills in the title and file name, and wires the complete and cancel
 * actions. The play button's tag carries the playback state: the listener switches it between
 * TAG_PERPARE and TAG_PALYING as the player reports, and each click reads it to choose between
 * stopping and playing. Leaving the screen stops playback, and destroying it detaches the
 * listener.
 */
package com.dianping.horai.activity

import android.os.Bundle
import android.view.View
import com.dianping.horai.common.R
import com.dianping.horai.constants.BroadcastChangeEvent
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.sound.broadcastplayer.BroadcastPlayer
import com.dianping.horai.utils.PageTracker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.android.synthetic.main.activity_broadcast_edit_default_layout.*
import org.greenrobot.eventbus.EventBus

class BroadcastMediaDefaultEditActivity : BaseHoraiActivity() {
    /**
     * Null when the intent lacks the extra; the play button then passes null to the player.
     */
    var broadcastData: BroadcastInfo? = null
    /**
     * Button tag for the idle state, in which a click starts playback.
     */
    val TAG_PERPARE = "play"
    val TAG_PALYING = "playing"
    /**
     * Picks the status sent with the page view in onCreate: 1 while true, otherwise 2.
     */
    var isCreate = true

    /**
     * Called by TrialPlayCallback after a download: one item goes to playSingleOne, two or more go
     * to playBroadCastLoop, and an empty list plays nothing.
     */
    internal fun play(list: MutableList<BroadcastInfo>) {
        // When a patch is present the call goes to it, and the return keeps the normal body from
        // running as well.
        if(PatchProxy.isSupport(arrayOf(list), this, changeQuickRedirect, false, "bb8c2a30fe8687a99e869aa81bea38cf", 4611686018427387904L)){
            PatchProxy.accessDispatch(arrayOf(list), this, changeQuickRedirect, false,"bb8c2a30fe8687a99e869aa81bea38cf")
            return
        }
        if(list.size==1) {
            BroadcastPlayer.getInstance().playSingleOne(list.get(0),
                    onPlayingListener)
        } else if(list.size > 1) {
            BroadcastPlayer.getInstance().playBroadCastLoop(list,
                    onPlayingListener)
        }
    }

    /**
     * A single instance serves every player call from this activity, so all state updates reach
     * the same button.
     */
    private val onPlayingListener = PlaybackListener(this)

    override fun pageName(): String = "voice_broadcast_page";

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "db174b2d788b0f4633140ff227420aae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "db174b2d788b0f4633140ff227420aae")
        } else {
            super.onCreate(savedInstanceState)
            // Must come before initView, whose synthetic view properties are looked up in this
            // layout.
            setContentView(R.layout.activity_broadcast_edit_default_layout)
            initView()

            val map = HashMap<String, Any>()
            map.put("status", if (isCreate) 1 else 2)
            PageTracker.trackPageView(this, pageName(), map)
        }
    }

    override fun onStart() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "4d366991f83c9873f97f5be03b0abcf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "4d366991f83c9873f97f5be03b0abcf1")
        } else {
            super.onStart()
            // Resets the button to the idle icon, color and tag each time the screen shows, since
            // onStop has stopped playback.
            playBtn.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_play), null, null,
                    null)
            playBtn.setTextColor(resources.getColor(R.color.theme_color))
            playBtn.setTag(TAG_PERPARE)
        }

    }

    fun initView() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "3f72d6afd3a3d8944cbc4eba7f011fa6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "3f72d6afd3a3d8944cbc4eba7f011fa6")
        } else {
            // Paired with the clearing in onDestroy so the singleton stops calling into this
            // activity once it is gone.
            BroadcastPlayer.getInstance().setOnPlayListener(onPlayingListener)

            playBtn.setOnClickListener({
                // While playing, a click stops everything; otherwise it plays the current
                // broadcastData once.
                if (TAG_PALYING.equals(playBtn.tag)) {
                    BroadcastPlayer.getInstance().stopAll()
                } else {
                    BroadcastPlayer.getInstance().playSingleOne(broadcastData, onPlayingListener)
                }
            })

            broadcastData = intent.getParcelableExtra("broadcast_data")
            if (broadcastData != null) {
                titleTextView.setText(broadcastData?.title)
                showVoiceFileView(broadcastData?.content)
            }

            // The first handler completes and submits, the second cancels and just closes the
            // screen; each records its click first.
            initOperateBar("编辑广播", { v ->
                PageTracker.trackClick(this@BroadcastMediaDefaultEditActivity, pageName(), "complete_click")
                submitVoice()
            }, { v ->
                PageTracker.trackClick(this@BroadcastMediaDefaultEditActivity, pageName(), "cancel_click")
                finish()
            })
        }
    }

    /**
     * 提交语音
     */
    fun submitVoice() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "2e96965b1a3859c1562f764f1b2a06a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "2e96965b1a3859c1562f764f1b2a06a3")
        } else {
            // Confirming only posts BroadcastChangeEvent(true) on the default bus for its
            // subscribers and then closes the screen.
            EventBus.getDefault().post(BroadcastChangeEvent(true))
            finish()
        }
    }

    fun showVoiceFileView(audioName: String?) {

        if (PatchProxy.isSupport(arrayOf(audioName), this, changeQuickRedirect, false, "12fbac9fdca7aab74ce7ac430dff3156", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(audioName), this, changeQuickRedirect, false, "12fbac9fdca7aab74ce7ac430dff3156")
        } else {
            fileNameView.setText(audioName)
            fileNameView.visibility = View.VISIBLE
            playBtn.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_play), null, null,
                    null)
            playBtn.setTextColor(resources.getColor(R.color.theme_color))
            playBtn.setTag(TAG_PERPARE)
        }
    }

    override fun onStop() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "09377c3c35a89e112831c7d79b2fef45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "09377c3c35a89e112831c7d79b2fef45")
        } else {
            super.onStop()
            // Keeps audio from continuing after the screen is hidden.
            BroadcastPlayer.getInstance().stopAll()
        }
    }

    override fun onDestroy() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "20643b31f497c47597b6ab77a132c047", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "20643b31f497c47597b6ab77a132c047")
        } else {
            super.onDestroy()
            BroadcastPlayer.getInstance().setOnPlayListener(null)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

package com.dianping.horai.activity

import com.dianping.horai.common.R
import com.dianping.horai.manager.MediaCache
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.sound.broadcastplayer.BroadcastPlayListener
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.ToastUtils2
import kotlinx.android.synthetic.main.activity_broadcast_edit_media_layout.*

class PlayingStateListener(private val activity: BroadcastMediaEditActivity) : BroadcastPlayListener<BroadcastInfo> {

    override fun a(songs: List<BroadcastInfo>?) {
        if (activity.isFinishing) return
        // songs must be non-null here. Once the download callback reports a size, playback is
        // retried through activity.play with the same list.
        MediaCache.b.a(activity, songs!!, {
            //去下载
            PageTracker.a(this, activity.pageName(), "voice_package_download_click", hashMapOf<String, Any>("source" to 1))
        }, {
            //取消
            PageTracker.a(this, activity.pageName(), "cancel_click", hashMapOf<String, Any>("source" to 1))
        }, object : MediaCache.DownloadCallback {
            override fun a(size: Long) {
                activity.play(songs)
            }

            override fun a(progress: Float) {
            }

            override fun a() {
            }

            override fun a(info: String?) {
            }
        })
    }

    override fun a(error: String?) {
        if (activity.isFinishing) return
        // A null error falls back to a generic preview-failure message.
        ToastUtils2.a(activity, error ?: "试听异常")
    }

    override fun a(from: BroadcastInfo?) {
        if (from?.isPlaying == true) {
            // The pause icon plus TAG_PALYING make the next tap on playBtn call f() rather than
            // start playback.
            activity.playBtn.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.icon_pause), null, null, null)
            activity.playBtn.tag = activity.TAG_PALYING
        } else {
            activity.playBtn.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.icon_play), null, null, null)
            activity.playBtn.tag = activity.TAG_PERPARE
        }
    }
}

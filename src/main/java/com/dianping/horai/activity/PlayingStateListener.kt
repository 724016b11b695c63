/*
 * Forwards BroadcastPlayer callbacks to the edit screen it was built with. A needed TTS download
 * is offered in a dialog and playback restarts once it succeeds, errors become a toast, and each
 * playing-state change swaps playBtn's icon and tag, which the screen's click handler reads to
 * choose stop or play.
 */
package com.dianping.horai.activity

import com.dianping.horai.common.R
import com.dianping.horai.manager.OfflineResourceManger
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.sound.broadcastplayer.OnPlayingListener
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.ToastUtils2
import kotlinx.android.synthetic.main.activity_broadcast_edit_media_layout.*

class PlayingStateListener(private val activity: BroadcastMediaEditActivity) : OnPlayingListener<BroadcastInfo> {

    override fun onNeedDownloadTTSFile(songs: MutableList<BroadcastInfo>?) {
        if (activity.isFinishing) return
        // songs must be non-null here; after a successful download the same list goes back to
        // activity.play.
        OfflineResourceManger.showVoiceDialog(activity, songs!!, {
            //去下载
            PageTracker.a(this, activity.pageName(), "voice_package_download_click", hashMapOf<String, Any>("source" to 1))
        }, {
            //取消
            PageTracker.a(this, activity.pageName(), "cancel_click", hashMapOf<String, Any>("source" to 1))
        }, object : OfflineResourceManger.DownloadListener {
            override fun onSuccess(size: Long) {
                activity.play(songs)
            }

            override fun onProgress(progress: Float) {
            }

            override fun onStart() {
            }

            override fun onError(info: String?) {
            }
        })
    }

    override fun onErrorWithMsg(error: String?) {
        if (activity.isFinishing) return
        ToastUtils2.a(activity, error ?: "试听异常")
    }

    override fun onPlaying(from: BroadcastInfo?) {
        // A null item or one not playing counts as stopped; only the icon changes here, not the
        // text color.
        if (from?.isPlaying == true) {
            activity.playBtn.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.icon_pause), null, null, null)
            activity.playBtn.tag = activity.TAG_PALYING
        } else {
            activity.playBtn.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.icon_play), null, null, null)
            activity.playBtn.tag = activity.TAG_PERPARE
        }
    }
}

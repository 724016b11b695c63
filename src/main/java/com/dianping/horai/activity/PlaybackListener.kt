/*
 * Receives BroadcastPlayer callbacks for BroadcastMediaDefaultEditActivity and turns them into
 * changes on that screen. Playback state updates flip the activity's play button between its pause
 * and play looks and tags, which the button's click handler then reads. Errors become toasts. When
 * the player reports missing TTS files, it opens the offline voice download dialog, whose
 * TrialPlayCallback replays the same items through the activity once the download succeeds.
 */
package com.dianping.horai.activity

import com.dianping.horai.common.R
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.manager.OfflineResourceManger
import com.dianping.horai.sound.broadcastplayer.OnPlayingListener
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.ToastUtils2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.android.synthetic.main.activity_broadcast_edit_default_layout.*

class PlaybackListener(val activity: BroadcastMediaDefaultEditActivity) : OnPlayingListener<BroadcastInfo> {
    override fun onNeedDownloadTTSFile(infos: MutableList<BroadcastInfo>?) {
        if (PatchProxy.isSupport(arrayOf(infos), this, changeQuickRedirect, false, "9b3cd68509aae622e589e6ae7985bd42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(infos), this, changeQuickRedirect, false, "9b3cd68509aae622e589e6ae7985bd42")
        } else {
            // Skips the dialog when the activity is finishing, since the activity hosts the
            // dialog.
            if (activity.isFinishing) return
            // Both click handlers only record a tracking event with source 1; the download itself
            // is run by OfflineResourceManger and reported to TrialPlayCallback.
            OfflineResourceManger.showVoiceDialog(activity, infos!!, {
                v ->
                run {
                    val map = HashMap<String, Int>()
                    map.put("source", 1)
                    PageTracker.trackClickWithParams(this, activity.pageName(), "voice_package_download_click", map)
                }
            }, {
                v ->
                run {
                    val map = HashMap<String, Int>()
                    map.put("source", 1)
                    PageTracker.trackClickWithParams(this, activity.pageName(), "cancel_click", map)
                }
            }, TrialPlayCallback(this, infos))
        }
    }

    override fun onErrorWithMsg(error: String?) {
        if (PatchProxy.isSupport(arrayOf(error), this, changeQuickRedirect, false, "edcc05acf543bbd499b4e2b9b4edfbeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(error), this, changeQuickRedirect, false, "edcc05acf543bbd499b4e2b9b4edfbeb")
        } else {
            if (activity.isFinishing) return
            // A null message falls back to the default text.
            ToastUtils2.show(activity, error ?: "试听异常")
        }
    }

    override fun onPlaying(data: BroadcastInfo?) {
        if (PatchProxy.isSupport(arrayOf(data), this, changeQuickRedirect, false, "3568f75506d0e7919423a697a699fd11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(data), this, changeQuickRedirect, false, "3568f75506d0e7919423a697a699fd11")
        } else {
            // Null data or a non-playing item both count as stopped, so the button returns to the
            // play icon and TAG_PERPARE; only a playing item shows pause with TAG_PALYING.
            if (data != null && data!!.isPlaying) {
                activity.playBtn.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.icon_pause), null, null, null)
                activity.playBtn.setTag(activity.TAG_PALYING)
            } else {
                activity.playBtn.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.icon_play), null, null, null)
                activity.playBtn.setTag(activity.TAG_PERPARE)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

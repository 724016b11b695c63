/*
 * Continues playback after the offline voice download started from PlaybackListener: on success it
 * hands the same BroadcastInfo list back to the activity's play method, which chooses single or
 * loop playback by list size.
 */
package com.dianping.horai.activity

import com.dianping.horai.manager.OfflineResourceManger
import com.dianping.horai.model.BroadcastInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class TrialPlayCallback(private val playback: PlaybackListener, private val list: MutableList<BroadcastInfo>) : OfflineResourceManger.DownloadListener {
    override fun onProgress(progress: Float) {

    }

    override fun onError(error: String?) {

    }

    override fun onStart() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "8f9bccbec66657afd4ca6900fb37e638", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "8f9bccbec66657afd4ca6900fb37e638")
        }
    }

    override fun onSuccess(position: Long) {
        if (PatchProxy.isSupport(arrayOf(position), this, changeQuickRedirect, false, "bb20a0b54851165980517f95e8a50ea2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(position), this, changeQuickRedirect, false, "bb20a0b54851165980517f95e8a50ea2")
        } else {
            // Replays the list captured at construction, the items the player reported as lacking
            // TTS files, through the activity that owns the listener.
            playback.activity.play(list)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

package com.dianping.horai.activity

import com.dianping.horai.manager.MediaCache
import com.dianping.horai.model.BroadcastInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class TrialPlayCallback(private val playback: PlaybackListener, private val list: MutableList<BroadcastInfo>) : MediaCache.DownloadCallback {
    /**
     * Progress and failure events get no handling on this page.
     */
    override fun onProgressChanged(progress: Float) {

    }

    override fun onTrialFailed(error: String?) {

    }

    override fun onTrialDismissed() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "8f9bccbec66657afd4ca6900fb37e638", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "8f9bccbec66657afd4ca6900fb37e638")
        }
    }

    /**
     * The same list goes back to the activity's play(), which chooses play or playList by its
     * size. position is not used.
     */
    override fun onCountdownEnd(position: Long) {
        if (PatchProxy.isSupport(arrayOf(position), this, changeQuickRedirect, false, "bb20a0b54851165980517f95e8a50ea2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(position), this, changeQuickRedirect, false, "bb20a0b54851165980517f95e8a50ea2")
        } else {
            playback.activity.play(list)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

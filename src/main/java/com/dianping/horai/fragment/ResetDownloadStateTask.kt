package com.dianping.horai.fragment

import com.dianping.horai.model.CustomVoiceInfo

/**
 * Runs two seconds after a download event and, if the fragment is still attached, sets the item's
 * downloadState back to idle and redraws the list.
 */
class ResetDownloadStateTask(private val info: Any,private val fragment: CustomAudioFragment,private val event: Any): Runnable {
    override fun run() {
        if (fragment.activity == null || !fragment.isAdded) return
        (info as CustomVoiceInfo).downloadState = 0
        fragment.audioAdapter.notifyDataSetChanged()
    }

}

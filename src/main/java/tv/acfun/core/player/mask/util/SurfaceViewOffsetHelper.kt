/*
 * Posts a delayed video-time update on the Choreographer, and posts nothing when the offset time
 * or frameGap is not positive.
 */
package tv.acfun.core.player.mask.util

import android.view.Choreographer
import tv.acfun.core.player.mask.KSDanmakuMaskManager

object SurfaceViewOffsetHelper {

    fun updateVideoTime(videoId: String, videoTimes: Long, screenFrameTime: Double, manager: KSDanmakuMaskManager) {
        val offsetTime = manager.offset * screenFrameTime
        var defaultTime = manager.frameGap
        if (offsetTime > 0 && defaultTime > 0) {
            // Finds the smallest multiple of frameGap not below offsetTime: offset 2 × 16.67 ms
            // gives 33.34, and with gap 40 that becomes 40, so the update fires about 6 ms later
            // carrying videoTimes + 41.
            while (defaultTime < offsetTime) {
                defaultTime += manager.frameGap
            }
            Choreographer.getInstance().postFrameCallbackDelayed({
                manager.updateVideoTimeInternal(videoId, (videoTimes + defaultTime + 1).toLong())
            }, (defaultTime - offsetTime).toLong())
        }
    }
}

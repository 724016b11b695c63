/*
 * Builds a Jarvis thread pool named "TTS-Stream" with exactly one worker, shaped as a no-argument
 * function so it can be passed to lazy.
 */
package com.sankuai.meituan.ditto.base.platform.player.data.voice

import com.sankuai.android.jarvis.Jarvis
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object StreamExecutorFactory : (() -> ThreadPoolExecutor) {
    /**
     * Core and maximum size are both 1 and the deque is unbounded, so jobs run one at a time in
     * submission order.
     */
    override fun invoke(): ThreadPoolExecutor =
        Jarvis.newThreadPoolExecutor(
            "TTS-Stream",
            1, // corePoolSize
            1, // maximumPoolSize
            0L, // keepAliveTime
            TimeUnit.SECONDS,
            LinkedBlockingDeque()
        )
}

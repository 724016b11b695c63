/*
 * Bounded, synchronized FIFO of PushVoiceModel. When the queue is full, it drops the oldest entry
 * instead of rejecting the new one.
 */
package unnamed

import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel
import java.util.concurrent.LinkedBlockingQueue

class PushVoiceQueue(maxSize: Int) {
    @JvmField
    var capacity = 0

    lateinit var queue: LinkedBlockingQueue<PushVoiceModel>

    init {
        capacity = maxSize
        // maxSize must be positive, or LinkedBlockingQueue throws.
        queue = LinkedBlockingQueue(maxSize)
    }

    @Synchronized
    fun enqueue(model: PushVoiceModel?) {
        if (model == null)
            return

        // With capacity 3 holding A, B, C, enqueue(D) polls A and leaves B, C, D.
        if (queue.size >= capacity) {
            queue.poll()
        }

        queue.offer(model)
    }

    @Synchronized
    fun enqueueAll(pushVoiceModels: List<PushVoiceModel>) {
        for (model in pushVoiceModels) {
            enqueue(model)
        }
    }

    @Synchronized
    operator fun contains(pushVoiceModel: PushVoiceModel?): Boolean {
        return queue.contains(pushVoiceModel)
    }
}

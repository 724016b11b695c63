/*
 * Holds a single global player slot that acquire fills and release empties, with both methods
 * synchronized on the object. When the slot is empty, playerType is 0 and currentPlayer is the
 * stub. Each acquire builds a fresh event handler that release or preemption unregisters.
 */
package unnamed

import com.sankuai.meituan.ditto.base.platform.player.module.DttTtsPlayerModule
import com.sankuai.meituan.ditto.base.platform.player.module.event.GlobalPlayerEventHandler
import org.json.JSONObject

object DttGlobalPlayerFactory {
    // 0 means no player currently holds the slot
    @Volatile
    var playerType: Int = 0

    private val defaultPlayer = StubPlayerModule()
    private var eventHandler: GlobalPlayerEventHandler? = null
    var currentPlayer: JsonEventHandler = defaultPlayer
        private set

    @Synchronized
    fun acquire(type: Int, initJson: JSONObject): Boolean {
        // Without a priority, Int.MAX_VALUE only preempts a current player whose priority is also
        // Int.MAX_VALUE.
        val priority = initJson.optInt("priority", Int.MAX_VALUE)

        DttLogger.log("DttGlobalPlayerFactory", "acquireType, type is $type, playerType is $playerType, priority is $priority")

        if (playerType != 0) {
            if (!canPreempt(priority)) {
                DttLogger.log("DttGlobalPlayerFactory", "acquireType failed, playerType is not null")
                return false
            }
            // The old player is destroyed before the slot is released with reason 102.
            currentPlayer.removeListener(null)
            releasePlayer(playerType, 102)
        }

        playerType = type
        // Any type other than 1 or 2 keeps the stub player, since the slot is empty at this point.
        when (playerType) {
            1 -> currentPlayer = DttTtsPlayerModule()
            2 -> currentPlayer = AudioPlayerAction()
        }
        currentPlayer.handleData(initJson)

        eventHandler = GlobalPlayerEventHandler()
        eventHandler?.registerEventReceiver(type, priority)

        return true
    }

    @Synchronized
    fun release(type: Int, reason: Int): Boolean {
        DttLogger.log("DttGlobalPlayerFactory", "releaseType, type is $type, reason is $reason, playerType is $playerType")

        // Only the type that holds the slot can release it.
        if (playerType != type) {
            DttLogger.log("DttGlobalPlayerFactory", "releaseType failed, playerType is not match, $playerType-$type")
            return false
        }

        // The release is refused while the handler's player state accepts this type, and the slot
        // stays held.
        if (eventHandler?.getPlayerState()?.accepts(type) == true) {
            return false
        }

        releasePlayer(type, reason)

        return true
    }

    /**
     * Resets all three pieces of slot state together.
     */
    private fun releasePlayer(type: Int, reason: Int) {
        playerType = 0
        currentPlayer = defaultPlayer
        eventHandler?.unregisterEventReceiver(type, reason)
        eventHandler = null
    }

    private fun canPreempt(priority: Int): Boolean {
        // A lower or equal number wins. With a current priority of 5, a new 3 preempts, a new 5
        // preempts, and a new 7 is refused.
        return !(priority > currentPlayer.priority())
    }
}

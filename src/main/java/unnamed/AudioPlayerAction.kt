/*
 * Adapts the shared AudioPlayerManager2 instance to the JsonEventHandler interface. handleData
 * stores the incoming JSON, reads priority and playerId from it and subscribes to player events.
 * addListener, removeListener, onSend and onReceive then pass that stored JSON to the manager's
 * pause, destroyPlayer and play calls, each wrapping the caller's callback in a forwarding
 * callback. Player events become numeric codes 11 to 17 on the PlayerCallback set through
 * setConfig, so setConfig should come before events are expected.
 */
package unnamed

import com.google.gson.JsonObject
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class AudioPlayerAction() : JsonEventHandler {
    /**
     * Null until setConfig runs, and the event listener's safe calls drop every event while it is
     * null.
     */
    private var callback: PlayerCallback? = null
    /**
     * handleData replaces this with the "priority" field, so {"priority":3} gives 3 and a missing
     * field gives Int.MAX_VALUE.
     */
    private var priority: Int = 0
    private lateinit var playerId: String
    /**
     * Last JSON given to handleData, or an empty object before that; every manager call here sends
     * it.
     */
    private lateinit var initJson: JSONObject

    companion object {
        /**
         * While this is null, PatchProxy reports no support and every method runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-4089331537366873487L)
        }
    }

    init {
        // When PatchProxy supports this method id, the call goes to the redirect and the defaults
        // below are not set.
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 3394578)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 3394578)
        } else {
            priority = Int.MAX_VALUE
            playerId = ""
            initJson = JSONObject()
        }
    }

    override fun handleData(`object`: JSONObject) {
        if (PatchProxy.isSupport(arrayOf<Any?>(`object`), this, changeQuickRedirect, 3502755)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(`object`), this, changeQuickRedirect, 3502755)
            return
        }
        // Each call replaces the stored JSON and registers the event listener again.
        initJson = `object`
        priority = `object`.optInt("priority", Int.MAX_VALUE)
        playerId = `object`.optString("playerId", "")
        registerEventListener()
    }

    /**
     * Returns the manager's current player state rather than a constant.
     */
    override fun getType(): Int {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 14104963)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 14104963) as Int
        }
        val playerState = AudioPlayerManager2.getInstance().getPlayerState()
        return playerState
    }

    /**
     * Pauses the player described by initJson and relays the outcome to the given callback.
     */
    override fun addListener(callback: ResultCallback14?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(callback), this, changeQuickRedirect, 7018071)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(callback), this, changeQuickRedirect, 7018071)
            return
        }
        AudioPlayerManager2.getInstance().pause(initJson, ForwardingCallbackB(callback))
    }

    /**
     * Destroys the player described by initJson and relays the outcome to the given callback.
     */
    override fun removeListener(callback: ResultCallback14?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(callback), this, changeQuickRedirect, 15694776)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(callback), this, changeQuickRedirect, 15694776)
            return
        }
        AudioPlayerManager2.getInstance().destroyPlayer(initJson, ForwardingCallbackA(callback))
    }

    override fun setConfig(callback: PlayerCallback) {
        if (PatchProxy.isSupport(arrayOf<Any?>(callback), this, changeQuickRedirect, 7574759)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(callback), this, changeQuickRedirect, 7574759)
            return
        }
        this.callback = callback
    }

    /**
     * The body ignores the incoming object and plays from the JSON stored by handleData.
     */
    override fun onSend(`object`: JSONObject, callback: ResultCallback14?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(`object`, callback), this, changeQuickRedirect, 675609)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(`object`, callback), this, changeQuickRedirect, 675609)
            return
        }
        requestPlayerInfo(callback)
    }

    override fun onReceive(`object`: JSONObject, callback: ResultCallback14?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(`object`, callback), this, changeQuickRedirect, 5820175)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(`object`, callback), this, changeQuickRedirect, 5820175)
            return
        }
        requestPlayerInfo(callback)
    }

    /**
     * Not routed through PatchProxy, so it returns the stored field directly.
     */
    override fun priority(): Int {
        return priority
    }

    private fun requestPlayerInfo(callback: ResultCallback14?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(callback), this, changeQuickRedirect, 8339515)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(callback), this, changeQuickRedirect, 8339515)
            return
        }
        AudioPlayerManager2.getInstance().play(initJson, ForwardingCallbackC(callback))
    }

    // Forwards player events to the callback as numeric state codes.
    private fun registerEventListener() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 6516378)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 6516378)
            return
        }
        // Registers the anonymous listener below with DelegateUtils under these two fixed
        // identifiers.
        DelegateUtils.queryStatusDefault(
            "KDBAudioPlayerAction",
            "KDB_AudioPlayer",
            object : AudioEventListener {
                override fun onEvent(name: String?, id: String?, data: JsonObject?, extra: String?) {
                    // The event name picks a code, for example "PauseEvent" gives 15; unknown
                    // names are ignored, and null data or a missing "event" field throws.
                    when (data!!.get("event").asString) {
                        "CanPlayEvent" -> this@AudioPlayerAction.callback?.onStateChanged(11)
                        "PlayEvent" -> this@AudioPlayerAction.callback?.onStateChanged(12)
                        "EndedEvent" -> this@AudioPlayerAction.callback?.onStateChanged(13)
                        "WaitingEvent" -> this@AudioPlayerAction.callback?.onStateChanged(14)
                        "PauseEvent" -> this@AudioPlayerAction.callback?.onStateChanged(15)
                        "StopEvent" -> this@AudioPlayerAction.callback?.onStateChanged(16)
                        "ErrorEvent" -> this@AudioPlayerAction.callback?.onStateChanged(17)
                        else -> {
                        }
                    }
                }
            })
    }
}

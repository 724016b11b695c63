/*
 * Forwards player broadcasts to the first IDttPlayerEventHandler that MetaServiceLoader returns,
 * chosen once at construction. registerEventReceiver attaches the receiver to the DttEnv context
 * and then notifies the handler; unregisterEventReceiver detaches it and notifies again. While
 * registered, each ACTION broadcast passes its eventName and data extras to onPlayerInfo. With no
 * handler loaded, every forwarding call does nothing.
 */
package com.sankuai.meituan.ditto.base.platform.player.module.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import unnamed.DttEnv
import unnamed.MetaServiceLoader
import unnamed.ViewTypeFilter

class GlobalPlayerEventHandler {

    private var eventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            
            if (ACTION == action) {
                val name = intent.getStringExtra("eventName")
                val data = intent.getStringExtra("data")
                this@GlobalPlayerEventHandler.eventHandler?.onPlayerInfo(name, data)
            }
        }
    }
    
    private var eventHandler: IDttPlayerEventHandler? = null

    init {
        // load global player event handler
        val handlerList = MetaServiceLoader.loadServices(IDttPlayerEventHandler::class.java, GlobalPlayerEventHandler.SERVICE_NAME)
        eventHandler = handlerList?.firstOrNull()
    }
    
    fun registerEventReceiver(type: Int, code: Int) {
        val context = DttEnv.getInstance().context

        // From API 33 the receiver is registered as not exported, so other apps' broadcasts are
        // not delivered; with a null context nothing is registered, yet the handler is still
        // notified.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.registerReceiver(eventReceiver, IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context?.registerReceiver(eventReceiver, IntentFilter(ACTION))
        }
        eventHandler?.onPlayerEvent(type, code)
    }

    fun unregisterEventReceiver(type: Int, code: Int) {
        val context = DttEnv.getInstance().context
        // Android throws if this receiver is not currently registered, so registerEventReceiver
        // must have run first.
        context?.unregisterReceiver(eventReceiver)
        eventHandler?.onPlayerProgress(type, code)
    }

    fun getPlayerState(): ViewTypeFilter? {
        return eventHandler?.eventListener
    }

    companion object {
        private const val SERVICE_NAME = "ditto.global_player.event_handler"
        private const val ACTION = "ditto.global_player.event_receiver_action"

        init {
            com.meituan.android.paladin.a.c(8021938672513888925L)
        }

    }
}

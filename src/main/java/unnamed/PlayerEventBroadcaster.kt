/*
 * Announces player events to the rest of the app as Android broadcast Intents, unless PatchProxy
 * redirects the call.
 */
package unnamed

import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object PlayerEventBroadcaster {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-1143027820697231422L)
    }

    fun sendEvent(eventName: String, data: String?) {
        val iArr = arrayOf<Any?>(eventName, data)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(
                iArr,
                this,
                changeQuickRedirect,
                8651839
            )
        ) {
            PatchProxy.accessDispatch(
                iArr,
                this,
                changeQuickRedirect,
                8651839
            )
        } else {
            val intent = Intent()
            // Receivers must filter on this exact action. The extras "eventName" and "data" carry
            // the arguments, and data may be null.
            intent.setAction("ditto.global_player.event_receiver_action")
            intent.putExtra("eventName", eventName)
            intent.putExtra("data", data)
            // If DttEnv has no context, nothing is sent and no error is raised.
            DttEnv.getInstance().context?.sendBroadcast(intent)
        }
    }
}

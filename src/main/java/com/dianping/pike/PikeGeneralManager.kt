/*
 * Keeps one process-wide push connection for the business id below and turns each received message
 * into a local broadcast. initialize stores the context. register lazily builds the PikeClient and
 * a Gson, attaches PikeMessageListener and starts the client. unregister stops and drops the
 * client. Each batch is decoded message by message and rebroadcast under PUSH_ACTION with the raw
 * text in the "data" extra. If any message parses with scene 1, one RedDotManager2.requestNum
 * follows the batch. initialize must run before everything else, because mContext is lateinit and
 * every other path reads it.
 */
package com.dianping.pike

import android.content.Context
import android.content.Intent
import com.dianping.networklog.Logan
import com.dianping.sdk.pike.PikeConfig
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap
import unnamed.Constants4
import unnamed.LocalBroadcastHelper
import unnamed.MessageListener2
import unnamed.PikeClient
import unnamed.RedDotManager2
import unnamed.TunnelRequest

object PikeGeneralManager {

    /**
     * Sent as the PikeConfig bzId when the client is built.
     */
    private const val PUSH_BUSINESS_ID = "kdb-app-general-push"
    /**
     * Intent action for the local broadcast; receivers read the payload text from the "data"
     * extra.
     */
    private const val PUSH_ACTION = "com.dianping.dppos.app_homepage.pike.app.general.push"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Null while unregistered. register reuses an existing instance, so the session alias is fixed
     * when the client is first built.
     */
    private var pikeClient: PikeClient? = null

    private var gson: Gson? = null

    /**
     * Reading this before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    init {
        Paladin.record(7143347717127717264L)
    }

    fun initialize(context: Context) {
        // When PatchProxy reports support for this call, the call goes to accessDispatch and the
        // body is skipped; every method here opens with the same guard.
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, 5353404)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, 5353404)
            return
        }
        // Keeping the application context stops this long-lived object from holding whatever
        // context the caller passed.
        mContext = context.applicationContext
    }

    fun register() {
        if (PatchProxy.isSupport(emptyArray<Any?>(), this, changeQuickRedirect, 8260553)) {
            PatchProxy.accessDispatch(emptyArray<Any?>(), this, changeQuickRedirect, 8260553)
            return
        }
        // A new session id only takes effect after unregister clears the client and register
        // builds a new one.
        if (pikeClient == null) {
            val config = PikeConfig.Builder()
                .bzId(PUSH_BUSINESS_ID)
                .alias(AppShellGlobal.getSessionId())
                .build()
            pikeClient = PikeClient.newInstance(mContext, config)
        }

        if (gson == null) {
            gson = Gson()
        }

        Logan.w("PikeGeneralManager:: register: $PUSH_BUSINESS_ID, $pikeClient", 3)

        pikeClient?.setMessageListener(PikeMessageListener)

        RedDotManager2.getInstance(mContext).registerSessionListener()

        pikeClient?.start()
    }

    fun unregister() {
        if (PatchProxy.isSupport(emptyArray<Any?>(), this, changeQuickRedirect, 494695)) {
            PatchProxy.accessDispatch(emptyArray<Any?>(), this, changeQuickRedirect, 494695)
            return
        }
        // Nulling after stop makes the next register build a fresh client; gson is kept.
        if (pikeClient != null) {
            pikeClient?.stop()
            pikeClient = null
        }
        // Runs even when no client existed.
        RedDotManager2.getInstance(mContext).unregisterSessionListener()
    }

    private fun broadcastPushData(pushData: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(pushData), this, changeQuickRedirect, 12047194)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(pushData), this, changeQuickRedirect, 12047194)
            return
        }
        // Receivers get the raw decoded text, so payloads that fail to parse still reach them.
        val intent = Intent(PUSH_ACTION)
        intent.putExtra("data", pushData)
        LocalBroadcastHelper.getInstance(mContext).sendBroadcast(intent)
    }

    /**
     * Filled by Gson. Only scene is read here, and it stays 0 when the JSON has no "scene" key.
     */
    private class PushMessage {

        @SerializedName("content")
        lateinit var content: String

        @SerializedName("scene")
        var scene: Int = 0

        @SerializedName("params")
        lateinit var params: HashMap<String, String>

        companion object {
            const val SCENE_REFRESH = 1
        }
    }

    internal object PikeMessageListener : MessageListener2 {
        override fun onMessageReceived(messages: List<TunnelRequest>?) {
            // A null or empty batch sends nothing and requests no refresh.
            if (messages == null || messages.isEmpty()) {
                return
            }
            var needRefresh = false
            // A malformed JSON payload is still broadcast but cannot trigger a refresh. Any other
            // throw drops the rest of the batch. A refresh already flagged still runs.
            try {
                for (message in messages) {
                    // Null or empty payloads are skipped without a broadcast.
                    if (message == null || message.payload == null || message.payload.isEmpty()) {
                        continue
                    }

                    val pushString = String(message.payload, Constants4.charset)
                    var pushMessage: PushMessage? = null
                    // gson is null until register creates it; such messages are broadcast but
                    // never trigger a refresh.
                    if (gson != null) {
                        try {
                            pushMessage = gson!!.fromJson(pushString, PushMessage::class.java)
                        } catch (ex: Throwable) {
                            Logan.w("PikeGeneralManager:: parse failed: $ex", 3)
                        }
                    }
                    // Example: a batch with scenes 2, 1, 1 sets the flag at the second message,
                    // and requestNum still runs only once, after the loop.
                    if (!needRefresh && pushMessage != null && pushMessage.scene == PushMessage.SCENE_REFRESH) {
                        needRefresh = true
                    }

                    broadcastPushData(pushString)
                }
            } catch (ex: Throwable) {
                // do nothing
            }

            if (needRefresh) {
                RedDotManager2.getInstance(mContext).requestNum()
            }
        }
    }
}

/*
 * Runs a bindable Android service that lets clients control broadcast playback and reacts to
 * playback events posted on EventBus. Binding returns a MediaBinder whose IPlayer methods each
 * forward to the object returned by BroadcastPlayer.getInstance(), so bound clients and the event
 * handler drive the same player. The service registers with the default EventBus in onCreate and
 * unregisters in onDestroy or unbindService. While it is registered, a MediaPlayEvent of type 0
 * resumes playback and one of type 1 pauses it. Most methods first ask PatchProxy whether
 * changeQuickRedirect takes over the call; if it does, the call goes there and the local body is
 * skipped.
 */
package com.dianping.horai.service

import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import com.dianping.horai.constants.MediaPlayEvent
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.sound.broadcastplayer.BroadcastPlayer
import com.dianping.horai.sound.broadcastplayer.IPlayer
import com.dianping.horai.sound.broadcastplayer.OnPlayingListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

/**
 * @description: 播放服务
 **/
class MediaPlayService : Service {
    /**
     * One binder per service instance, set in the constructor; onBind and getBinder both hand out
     * this same object, so every client shares it.
     */
    private lateinit var binder: MediaBinder

    /**
     * Builds the binder before the system can call onBind, so onBind never has to create it
     * lazily.
     */
    constructor() : super() {
        // The guard used throughout: isSupport receives the arguments, receiver, redirect, false,
        // a string that differs per method, a flags value, the parameter types and the return
        // type; when it returns true, accessDispatch gets the same values minus the flags and the
        // normal body is skipped.
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "0d7afca44fa123ffc1c0501279640b4b", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "0d7afca44fa123ffc1c0501279640b4b", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            this.binder = MediaBinder()
        }
    }

    override fun onCreate() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "dda6593e3d93dfa10b57a559ef645307", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "dda6593e3d93dfa10b57a559ef645307", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            super.onCreate()
            // Registration lets onEvent receive MediaPlayEvent posts, and it stays in force until
            // onDestroy or unbindService unregisters this service.
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregisters only if still registered, because unbindService may already have removed
        // this service from EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Returns the same binder for every intent, since the intent is not inspected.
     */
    override fun onBind(intent: Intent): IBinder? {
        return if (PatchProxy.isSupport(arrayOf<Any?>(intent), this, changeQuickRedirect, false, "c23f3cb92c34511fb143e7b847d87450", 4611686018427387904L, arrayOf<Class<*>>(Intent::class.java), IBinder::class.java)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(intent), this, changeQuickRedirect, false, "c23f3cb92c34511fb143e7b847d87450", arrayOf<Class<*>>(Intent::class.java), IBinder::class.java) as IBinder?
        } else {
            this.binder
        }
    }

    /**
     * Gives in-process callers the binder directly, with no patch guard in between.
     */
    fun getBinder(): MediaBinder {
        return this.binder
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread whatever thread posted the
     * event, so the player calls below run there too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaPlayEvent) {
        if (PatchProxy.isSupport(arrayOf<Any?>(event), this, changeQuickRedirect, false, "fc45d7e7bcde4ed698022b0089917d90", 4611686018427387904L, arrayOf<Class<*>>(MediaPlayEvent::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(event), this, changeQuickRedirect, false, "fc45d7e7bcde4ed698022b0089917d90", arrayOf<Class<*>>(MediaPlayEvent::class.java), Void.TYPE)
        } else {
            // Type 0 calls resume, type 1 calls pauseBro(true), and any other type is ignored; for
            // example, posting an event with type 1 ends in BroadcastPlayer.pauseBro(true).
            when (event.type) {
                0 -> this.binder.resume()
                1 -> this.binder.pauseBro(true)
                else -> {
                }
            }
        }
    }

    /**
     * Calls the Context unbind, then removes this service from EventBus, so it stops getting
     * MediaPlayEvent posts even though it may live until onDestroy.
     */
    override fun unbindService(conn: ServiceConnection?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(conn), this, changeQuickRedirect, false, "8a4ac17953b895a03a3da530b0073d06", 4611686018427387904L, arrayOf<Class<*>>(ServiceConnection::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(conn), this, changeQuickRedirect, false, "8a4ac17953b895a03a3da530b0073d06", arrayOf<Class<*>>(ServiceConnection::class.java), Void.TYPE)
        } else {
            super.unbindService(conn)
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Holds no playback state of its own; each call fetches BroadcastPlayer.getInstance() again,
     * so all state lives in that shared instance.
     */
    inner class MediaBinder : Binder(), IPlayer<BroadcastInfo> {
        init {
            // The outer service is passed as the only argument because it is the inner class's
            // hidden constructor parameter; when the guard is not taken, init does nothing.
            if (PatchProxy.isSupport(arrayOf<Any?>(this@MediaPlayService), this, changeQuickRedirect, false, "0121cc94466022b9dad6f3e8091c2a0e", 4611686018427387904L, arrayOf<Class<*>>(MediaPlayService::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(this@MediaPlayService), this, changeQuickRedirect, false, "0121cc94466022b9dad6f3e8091c2a0e", arrayOf<Class<*>>(MediaPlayService::class.java), Void.TYPE)
            }
        }

        override fun isLoopPlay(): Boolean {
            return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "5d40576476aea02fcf58163b23f081ea", 4611686018427387904L, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "5d40576476aea02fcf58163b23f081ea", arrayOf<Class<*>>(), java.lang.Boolean.TYPE) as Boolean
            } else {
                // Loop mode is reported as the shared player sees it, not set per binder.
                BroadcastPlayer.getInstance().isLoopPlay()
            }
        }

        override fun resume() {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "a5f30d1a654c917da519c6d8a7f5d0b3", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "a5f30d1a654c917da519c6d8a7f5d0b3", arrayOf<Class<*>>(), Void.TYPE)
            } else {
                BroadcastPlayer.getInstance().resume()
            }
        }

        override fun setOnPlayListener(listener: OnPlayingListener<BroadcastInfo>?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "6a6637814aa8c4225edce7eacbbe57d2", 4611686018427387904L, arrayOf<Class<*>>(OnPlayingListener::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "6a6637814aa8c4225edce7eacbbe57d2", arrayOf<Class<*>>(OnPlayingListener::class.java), Void.TYPE)
            } else {
                BroadcastPlayer.getInstance().setOnPlayListener(listener)
            }
        }

        override fun pauseBro(b: Boolean) {
            // The boolean travels in the argument array as a Byte, 1 for true and 0 for false,
            // while the declared parameter type stays Boolean.TYPE.
            if (PatchProxy.isSupport(arrayOf<Any?>(if (b) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "fd553eee8c790b9ac4cb6d111ad932f6", 4611686018427387904L, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(if (b) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "fd553eee8c790b9ac4cb6d111ad932f6", arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE)
            } else {
                // The flag goes through unchanged, so onEvent's type 1 arrives here as true.
                BroadcastPlayer.getInstance().pauseBro(b)
            }
        }

        override fun isPlaying(): Boolean {
            return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "f88faf6f7f34bb2e9fe7c7a8133f29ff", 4611686018427387904L, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "f88faf6f7f34bb2e9fe7c7a8133f29ff", arrayOf<Class<*>>(), java.lang.Boolean.TYPE) as Boolean
            } else {
                BroadcastPlayer.getInstance().isPlaying()
            }
        }

        override fun playBroadCastLoop(list: List<BroadcastInfo>?, listener: OnPlayingListener<BroadcastInfo>?) {
            // MutableList::class.java stands for this List parameter because Kotlin's List and
            // MutableList both map to java.util.List.
            if (PatchProxy.isSupport(arrayOf<Any?>(list, listener), this, changeQuickRedirect, false, "17986a100f0c1ca7e4ea36a012f09ae8", 4611686018427387904L, arrayOf<Class<*>>(MutableList::class.java, OnPlayingListener::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(list, listener), this, changeQuickRedirect, false, "17986a100f0c1ca7e4ea36a012f09ae8", arrayOf<Class<*>>(MutableList::class.java, OnPlayingListener::class.java), Void.TYPE)
            } else {
                // A null list or listener goes through unchanged, and BroadcastPlayer decides how
                // to handle it.
                BroadcastPlayer.getInstance().playBroadCastLoop(list, listener)
            }
        }

        /**
         * This overload adds startIndex and num, which reach the player as they are, with no range
         * check here.
         */
        override fun playBroadCastLoop(list: MutableList<BroadcastInfo>?, startIndex: Int, num: Int, listener: OnPlayingListener<BroadcastInfo>?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(list, startIndex, num, listener), this, changeQuickRedirect, false, "bf18ff8020a65906acf8635ec62fd9f2", 4611686018427387904L, arrayOf<Class<*>>(MutableList::class.java, java.lang.Integer.TYPE, java.lang.Integer.TYPE, OnPlayingListener::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(list, startIndex, num, listener), this, changeQuickRedirect, false, "bf18ff8020a65906acf8635ec62fd9f2", arrayOf<Class<*>>(MutableList::class.java, java.lang.Integer.TYPE, java.lang.Integer.TYPE, OnPlayingListener::class.java), Void.TYPE)
            } else {
                BroadcastPlayer.getInstance().playBroadCastLoop(list, startIndex, num, listener)
            }
        }

        override fun playSingleOne(broadCastInfo: BroadcastInfo?, listener: OnPlayingListener<BroadcastInfo>?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(broadCastInfo, listener), this, changeQuickRedirect, false, "15deb32180a26f1b8b5dc2b26d47f5f0", 4611686018427387904L, arrayOf<Class<*>>(BroadcastInfo::class.java, OnPlayingListener::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(broadCastInfo, listener), this, changeQuickRedirect, false, "15deb32180a26f1b8b5dc2b26d47f5f0", arrayOf<Class<*>>(BroadcastInfo::class.java, OnPlayingListener::class.java), Void.TYPE)
            } else {
                // Plays one item with its own listener, which goes straight to the player.
                BroadcastPlayer.getInstance().playSingleOne(broadCastInfo, listener)
            }
        }

        override fun getCurrentPlaying(): BroadcastInfo? {
            return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "52822bdd6eeeff36c5af8152a350823a", 4611686018427387904L, arrayOf<Class<*>>(), BroadcastInfo::class.java)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "52822bdd6eeeff36c5af8152a350823a", arrayOf<Class<*>>(), BroadcastInfo::class.java) as BroadcastInfo?
            } else {
                // May be null, as the return type allows; the value comes straight from the
                // player.
                BroadcastPlayer.getInstance().getCurrentPlaying()
            }
        }

        override fun stopAll() {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "4e4776d57d4b162241b02558ae77f28f", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "4e4776d57d4b162241b02558ae77f28f", arrayOf<Class<*>>(), Void.TYPE)
            } else {
                // Stops the shared player, so playback started by any client or event is stopped
                // too.
                BroadcastPlayer.getInstance().stopAll()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Stores the debug environment choice and applies it to the network and statistics libraries. The
 * environment, e-passport environment, mock id and debug schema live in the private debug_config
 * shared preferences behind the top-level getters and setters. restoreDebugEnv reads the
 * environment back and sets network mocking, the tunnel address and the KNB_DEBUG flag to match.
 * Every top-level function first offers its call to the patch hook and runs its own body only when
 * no patch claims it.
 */
package com.dianping.horaibase.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dianping.nvnetwork.NVAppMockManager
import com.dianping.nvnetwork.NVGlobal
import com.meituan.android.common.statistics.Statistics
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object DebugManager {
    /**
     * Both online constants are 0, the same value the preference getters return when nothing is
     * stored, so a fresh install starts online.
     */
    val DEBUG_EPASSPORT_ENV_ONLINE = 0
    var DEBUG_EPASSPORT_ENV_BETA = 1
        private set
    var KNB_DEBUG = false


    val DEBUG_ENV_ONLINE = 0
    var DEBUG_ENV_BETA = 1
        private set
    var DEBUG_ENV_MOCK = 2
        private set

    // A setting, so that no run calls a fixed address: it defaults to this machine.
    var TUNNEL_MOCK_IP: String = System.getProperty("horai.debug.host", "127.0.0.1")
        private set
    /**
     * Port paired with TUNNEL_MOCK_IP when the Beta environment sets the debug tunnel.
     */
    var TUNNEL_MOCK_PORT = 8000
        private set

    /**
     * A stored value other than 0, 1 or 2 matches no branch and leaves the network and statistics
     * settings as they are.
     */
    fun restoreDebugEnv(context: Context) {
        val env = getDebugEnv(context)
        if (env == DEBUG_ENV_ONLINE) {
            NVAppMockManager.instance().mock(false)
            KNB_DEBUG = false
            disableLXMock()
        }
        else if (env == DEBUG_ENV_BETA) {
            NVAppMockManager.instance().mock(false, false)
            NVGlobal.debugTunnelAddress(TUNNEL_MOCK_IP, TUNNEL_MOCK_PORT)
            // With a context that is not an Activity the cast gives null and no toast is shown.
            val activity = context as? Activity
            activity?.shortToast("当前环境为Beta")
            KNB_DEBUG = true
            disableLXMock()
        }
        else if (env == DEBUG_ENV_MOCK) {
            // Mock mode sets the mock URL before enabling mocking and leaves the statistics mock
            // as it was; setLXMock turns that on separately.
            NVAppMockManager.instance().setMockUrl("https://appmock.example")
            NVAppMockManager.instance().mock(true)
            KNB_DEBUG = true
        }
        getEPassportEnv(context)
    }
}

// Hot-patch hook: when a patch is installed, calls are dispatched to it instead of the local body.
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Name of the preferences file used by every getter and setter below; the constants that follow
 * are keys inside it.
 */
val DEBUG_CONFIG = "debug_config"

val DEBUG_ENV = "debug_env"

val DEBUG_EPASSPORT_ENV = "debug_epassport_env"

val DEBUG_MOCK_MIS = "debug_mock_mis"

val DEBUG_SCHEMA = "debug_scheme"

/**
 * Points statistics at the mock register endpoint for misId, enabling debug and mock first.
 */
fun setLXMock(misId: String) {
    // Patch check: the id string and the argument and return type arrays describe this function,
    // so changing its signature means updating both calls; when isSupport is true the patched body
    // runs instead of the else branch.
    if (PatchProxy.isSupport(arrayOf<Any?>(misId), null, changeQuickRedirect, true, "3ae2bb658a8ccd8e1c2f5fc00a706b34",
            4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(misId), null, changeQuickRedirect, true,
                "3ae2bb658a8ccd8e1c2f5fc00a706b34", arrayOf<Class<*>>(String::class.java), Void.TYPE)
    } else {
        Statistics.enableDebug()
        Statistics.enableMock()
        Statistics.setMockUri(Uri.parse("https://appmock.example/mw/register?_=0__0&uid=$misId"))
    }
}

/**
 * Undoes setLXMock; restoreDebugEnv calls it for the Online and Beta environments.
 */
fun disableLXMock() {
    if (PatchProxy.isSupport(arrayOf<Any?>(), null, changeQuickRedirect, true, "29147c4f274ef224e9d5cc021e890955",
            4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(), null, changeQuickRedirect, true,
                "29147c4f274ef224e9d5cc021e890955", arrayOf<Class<*>>(), Void.TYPE)
    } else {
        Statistics.disableMock()
        Statistics.disableDebug()
    }
}

/**
 * Returns 0, which is DEBUG_ENV_ONLINE, when no value was stored; the patched path casts its
 * result to Int.
 */
fun getDebugEnv(context: Context): Int {
    return if (PatchProxy.isSupport(arrayOf<Any?>(context), null, changeQuickRedirect, true,
            "fbb60e19f6f6b9838da3289c672c02b5", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java), Integer.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(context), null, changeQuickRedirect, true,
                "fbb60e19f6f6b9838da3289c672c02b5", arrayOf<Class<*>>(Context::class.java), Integer.TYPE) as Int
    } else {
        context.getSharedPreferences(DEBUG_CONFIG, Context.MODE_PRIVATE).getInt(DEBUG_ENV, 0)
    }
}

/**
 * Only stores the value; restoreDebugEnv is what applies it to the network and statistics
 * settings.
 */
fun setDebugEnv(context: Context, env: Int) {
    if (PatchProxy.isSupport(arrayOf<Any?>(context, env), null, changeQuickRedirect, true,
            "7232ed1fe6c52ff363c56f8a6d9ff2d2", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java, Integer.TYPE),
            Void.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(context, env), null, changeQuickRedirect, true,
                "7232ed1fe6c52ff363c56f8a6d9ff2d2", arrayOf<Class<*>>(Context::class.java, Integer.TYPE), Void.TYPE)
    } else {
        context.getSharedPreferences(DEBUG_CONFIG, Context.MODE_PRIVATE).edit().putInt(DEBUG_ENV, env).apply()
    }
}

/**
 * Defaults to 0, which is DEBUG_EPASSPORT_ENV_ONLINE, when unset.
 */
fun getEPassportEnv(context: Context): Int {
    return if (PatchProxy.isSupport(arrayOf<Any?>(context), null, changeQuickRedirect, true,
            "7eaf3dcc754e1b6413a9de573312e1d9", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java), Integer.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(context), null, changeQuickRedirect, true,
                "7eaf3dcc754e1b6413a9de573312e1d9", arrayOf<Class<*>>(Context::class.java), Integer.TYPE) as Int
    } else {
        context.getSharedPreferences(DEBUG_CONFIG, Context.MODE_PRIVATE).getInt(DEBUG_EPASSPORT_ENV, 0)
    }
}

/**
 * Stores the e-passport environment with the same asynchronous apply as setDebugEnv.
 */
fun setEPassportEnv(context: Context, env: Int) {
    if (PatchProxy.isSupport(arrayOf<Any?>(context, env), null, changeQuickRedirect, true,
            "682744bedbf584d286e44c33d4cd60d5", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java, Integer.TYPE),
            Void.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(context, env), null, changeQuickRedirect, true,
                "682744bedbf584d286e44c33d4cd60d5", arrayOf<Class<*>>(Context::class.java, Integer.TYPE), Void.TYPE)
    } else {
        context.getSharedPreferences(DEBUG_CONFIG, Context.MODE_PRIVATE).edit().putInt(DEBUG_EPASSPORT_ENV, env).apply()
    }
}

/**
 * Nullable because the patched result is cast to String?; the local read falls back to an empty
 * string.
 */
fun getMockMIS(context: Context): String? {
    return if (PatchProxy.isSupport(arrayOf<Any?>(context), null, changeQuickRedirect, true,
            "7b3e011949f9a52eaf245df4fb49a0bb", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java), String::class.java)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(context), null, changeQuickRedirect, true,
                "7b3e011949f9a52eaf245df4fb49a0bb", arrayOf<Class<*>>(Context::class.java), String::class.java) as String?
    } else {
        context.getSharedPreferences(DEBUG_CONFIG, Context.MODE_PRIVATE).getString(DEBUG_MOCK_MIS, "")
    }
}

/**
 * Stores mis under DEBUG_MOCK_MIS; no statistics setting changes here.
 */
fun setMockMIS(context: Context, mis: String) {
    if (PatchProxy.isSupport(arrayOf<Any?>(context, mis), null, changeQuickRedirect, true,
            "bc9be7e56561b081478efd2b824f527c", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java, String::class.java),
            Void.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(context, mis), null, changeQuickRedirect, true,
                "bc9be7e56561b081478efd2b824f527c", arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE)
    } else {
        context.getSharedPreferences(DEBUG_CONFIG, Context.MODE_PRIVATE).edit().putString(DEBUG_MOCK_MIS, mis).apply()
    }
}

/**
 * Same pattern as getMockMIS, with an empty-string fallback when nothing is stored.
 */
fun getDebugSchema(context: Context): String? {
    return if (PatchProxy.isSupport(arrayOf<Any?>(context), null, changeQuickRedirect, true,
            "424f46c93fc3f9af5fdc39c065620296", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java), String::class.java)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(context), null, changeQuickRedirect, true,
                "424f46c93fc3f9af5fdc39c065620296", arrayOf<Class<*>>(Context::class.java), String::class.java) as String?
    } else {
        context.getSharedPreferences(DEBUG_CONFIG, Context.MODE_PRIVATE).getString(DEBUG_SCHEMA, "")
    }
}

/**
 * Written with apply, so a getDebugSchema right after sees the new value in memory even though the
 * file is written later.
 */
fun setDebugSchema(context: Context, schema: String) {
    if (PatchProxy.isSupport(arrayOf<Any?>(context, schema), null, changeQuickRedirect, true,
            "5aa6fba3081495378711d2b1541b0b52", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java, String::class.java),
            Void.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(context, schema), null, changeQuickRedirect, true,
                "5aa6fba3081495378711d2b1541b0b52", arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE)
    } else {
        context.getSharedPreferences(DEBUG_CONFIG, Context.MODE_PRIVATE).edit().putString(DEBUG_SCHEMA, schema).apply()
    }
}

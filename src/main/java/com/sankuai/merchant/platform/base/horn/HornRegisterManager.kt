/*
 * Registers each HornConfig with Horn at most once per key, either immediately, after a delay,
 * when the main looper goes idle, or once a polled condition becomes true. The registeredConfigs
 * map is shared by every path: register claims the key in it, and each deferred task checks that
 * the key is still present before doing anything. Registration failures and condition timeouts
 * remove the key again, so the same key can be submitted later. pendingRunnables and
 * pendingIdleHandlers hold the scheduled work per key until it finishes. Horn notifications reach
 * the business callback only after the config's registered flag has been set.
 */
package com.sankuai.merchant.platform.base.horn

import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import com.meituan.android.common.horn.Horn
import com.meituan.android.common.horn.HornCallback
import java.util.concurrent.ConcurrentHashMap
import unnamed.HornConfig
import unnamed.LogUtils8
import unnamed.ScheduleMode

/**
 * Horn 注册管理器
 *
 * 核心注册逻辑,支持多种注册策略
 */
object HornRegisterManager {
    private const val TAG = "HornRegisterManager"

    init {
        com.meituan.android.paladin.a.c(7441617335429054467L)
    }

    /**
     * 已注册的配置（用于去重）
     */
    private val registeredConfigs = ConcurrentHashMap<String, HornConfig>()

    /**
     * 主线程Handler（懒加载）
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 挂起的Runnable（用于取消延迟注册）
     */
    private val pendingRunnables = ConcurrentHashMap<String, Runnable>()

    /**
     * 挂起的IdleHandler（用于取消空闲注册）
     */
    private val pendingIdleHandlers = ConcurrentHashMap<String, MessageQueue.IdleHandler>()

    /**
     * 注册 Horn 配置
     *
     * @param config Horn配置
     * @return 是否成功提交注册请求
     */
    fun register(config: HornConfig): Boolean {
        // 校验 key
        if (config.key.isBlank()) {
            LogUtils8.debug("%s %s", TAG, "Horn key cannot be empty")
            return false
        }

        // 去重校验
        if (registeredConfigs.putIfAbsent(config.key, config) != null) {
            LogUtils8.verbose("%s %s", TAG, "Horn key [${config.key}] already registered")
            return false
        }

        // 根据策略分发
        when (val strategy = config.strategy) {
            is ScheduleMode.Immediate -> {
                // 立即注册
                registerNow(config)
            }

            is ScheduleMode.Delayed -> {
                // 延迟注册
                scheduleDelayedRegister(config, strategy.delayMillis)
            }

            is ScheduleMode.Idle -> {
                // 主线程空闲注册
                scheduleIdleRegister(config)
            }

            is ScheduleMode.Conditional -> {
                // 条件注册
                scheduleConditionalRegister(
                    config,
                    strategy.condition,
                    strategy.intervalMillis,
                )
            }
        }

        // True only means the request was accepted or scheduled; later failures are reported
        // through onError rather than this return value.
        return true
    }

    /**
     * 立即注册
     */
    private fun registerNow(config: HornConfig) {
        // Runs on whatever thread reaches it: the caller's for Immediate, and the main thread for
        // the deferred strategies. An exception thrown by onRegistered is caught the same way as a
        // Horn failure.
        try {
            LogUtils8.warn("%s %s", TAG, "Registering horn key: ${config.key}, strategy: ${config.strategy}")

            val callback = ConfigCallback(config)
            // A null or empty query selects the two-argument overload of Horn.register.
            if (config.query.isNullOrEmpty()) {
                Horn.register(config.key, callback)
            } else {
                Horn.register(config.key, callback, config.query)
            }

            // The flag is set only after Horn.register returns, and ConfigCallback drops any
            // notification that arrives before this point.
            config.getRegisteredFlag().set(true)
            config.onRegistered?.invoke()
            LogUtils8.warn("%s %s", TAG, "Successfully registered horn key: ${config.key}")
        } catch (e: Exception) {
            LogUtils8.debug("%s %s", TAG, "Failed to register horn key [${config.key}]: ${e.message}", e)
            config.onError?.invoke(e)
            // 注册失败时移除key，使其可以重试
            registeredConfigs.remove(config.key)
        }
    }

    /**
     * 延迟注册
     */
    private fun scheduleDelayedRegister(config: HornConfig, delayMillis: Long) {
        val runnable = DelayedRegisterTask(config)
        // Dedup in register guarantees at most one runnable per key here.
        pendingRunnables[config.key] = runnable
        getMainHandler().postDelayed(runnable, delayMillis)
        LogUtils8.warn("%s %s", TAG, "Scheduled delayed register for horn key: ${config.key}, delay: ${delayMillis}ms")
    }

    /**
     * 空闲注册
     */
    private fun scheduleIdleRegister(config: HornConfig) {
        // Looper.myQueue returns the calling thread's queue, so the idle handler can only be added
        // on the main thread. Calls from other threads post a task that re-enters this method on
        // the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 不在主线程，先切换到主线程
            getMainHandler().post(MainLooperRegisterTask(config))
        } else {
            // 已在主线程，添加IdleHandler
            val idleHandler = IdleRegisterTask(config)
            pendingIdleHandlers[config.key] = idleHandler
            Looper.myQueue().addIdleHandler(idleHandler)
            LogUtils8.warn("%s %s", TAG, "Scheduled idle register for horn key: ${config.key}")
        }
    }

    /**
     * 条件注册
     *
     * 循环检查条件是否满足,最多检查5次
     */
    private fun scheduleConditionalRegister(
        config: HornConfig,
        condition: () -> Boolean,
        intervalMillis: Long,
    ) {
        // The counter is captured by the anonymous runnable below, so it survives each repost of
        // the same instance.
        var checkCount = 0

        val runnable = object : Runnable {
            override fun run() {
                // 检查是否已被取消
                if (!registeredConfigs.containsKey(config.key)) {
                    pendingRunnables.remove(config.key)
                    return
                }

                // 检查是否已注册
                if (config.getRegisteredFlag().get()) {
                    LogUtils8.verbose("%s %s", TAG, "Horn key [${config.key}] already registered, stop condition check")
                    pendingRunnables.remove(config.key)
                    return
                }

                // 检查次数上限（防止永久循环）
                checkCount++
                if (checkCount > 5) {
                    LogUtils8.verbose("%s %s", TAG, "Horn key [${config.key}] reached max check count, stop checking")
                    pendingRunnables.remove(config.key)
                    // 条件检查次数超限,认为失败
                    config.onError?.invoke(
                        IllegalStateException("Condition check timeout after $checkCount attempts"),
                    )
                    registeredConfigs.remove(config.key)
                    return
                }

                // 检查条件
                try {
                    if (condition.invoke()) {
                        // 条件满足,执行注册
                        LogUtils8.warn("%s %s", TAG, "Condition met for horn key: ${config.key}, executing register")
                        // registerNow may fail and remove the key itself; the pending entry is
                        // cleared in either case.
                        registerNow(config)
                        pendingRunnables.remove(config.key)
                    } else {
                        // 条件不满足,继续等待
                        getMainHandler().postDelayed(this, intervalMillis)
                    }
                } catch (e: Exception) {
                    LogUtils8.debug("%s %s", TAG, "Error checking condition for horn key [${config.key}]: ${e.message}", e)
                    pendingRunnables.remove(config.key)
                    config.onError?.invoke(e)
                    // Removing the key here lets the config be submitted again after a throwing
                    // condition.
                    registeredConfigs.remove(config.key)
                }
            }
        }

        pendingRunnables[config.key] = runnable
        getMainHandler().post(runnable)
        LogUtils8.warn("%s %s", TAG, "Scheduled conditional register for horn key: ${config.key}, check interval: ${intervalMillis}ms")
    }

    /**
     * 延迟注册任务
     */
    private class DelayedRegisterTask(
        private val config: HornConfig,
    ) : Runnable {
        /**
         * Runs on the main thread once the delay has elapsed. It skips the work if the key was
         * released in the meantime or the flag is already set.
         */
        override fun run() {
            // 检查是否已被取消
            if (!registeredConfigs.containsKey(config.key)) {
                return
            }

            // 检查是否已注册
            if (config.getRegisteredFlag().get()) {
                LogUtils8.verbose("%s %s", TAG, "Horn key [${config.key}] already registered, skip delayed register")
                return
            }

            registerNow(config)
            pendingRunnables.remove(config.key)
        }
    }

    /**
     * 空闲注册任务
     */
    private class IdleRegisterTask(
        private val config: HornConfig,
    ) : MessageQueue.IdleHandler {
        /**
         * Called by the main MessageQueue when it has no pending messages.
         */
        override fun queueIdle(): Boolean {
            // 检查是否已被取消
            if (!registeredConfigs.containsKey(config.key)) {
                pendingIdleHandlers.remove(config.key)
                return false
            }

            // 检查是否已注册
            if (config.getRegisteredFlag().get()) {
                LogUtils8.verbose("%s %s", TAG, "Horn key [${config.key}] already registered, skip idle register")
                pendingIdleHandlers.remove(config.key)
                return false
            }

            registerNow(config)
            pendingIdleHandlers.remove(config.key)
            // Returning false tells MessageQueue to drop this handler after the first call.
            return false // 只执行一次
        }
    }

    /**
     * 主线程注册任务
     */
    private class MainLooperRegisterTask(
        private val config: HornConfig,
    ) : Runnable {
        override fun run() {
            // This now runs on the main thread, so scheduleIdleRegister takes the branch that adds
            // the IdleHandler.
            scheduleIdleRegister(config)
        }
    }

    /**
     * 获取主线程Handler
     *
     * 懒加载单例，线程安全
     */
    @JvmName("mainLooperHandler")
    private fun getMainHandler(): Handler = mainHandler

    /**
     * Horn 配置回调包装
     *
     * @param config Horn配置
     */
    private class ConfigCallback(
        private val config: HornConfig,
    ) : HornCallback {
        /**
         * A null payload is passed on as an empty string. Exceptions thrown by the business
         * callback are logged and swallowed, so they do not propagate into Horn.
         */
        override fun onChanged(enabled: Boolean, s: String?) {
            // 检查是否已注册，防止未注册时收到回调
            if (!config.getRegisteredFlag().get()) {
                LogUtils8.verbose("%s %s", TAG, "Callback ignored for unregistered key: ${config.key}")
                return
            }

            try {
                config.callback(enabled, s ?: "")
            } catch (e: Exception) {
                // 捕获业务回调异常
                LogUtils8.debug("%s %s", TAG, "Error in horn callback for key [${config.key}]: ${e.message}", e)
            }
        }
    }
}

/*
 * Registers a Horn listener for the screenshot feedback switch. When the switch config enables
 * feedback and supplies a URL, the listener stores an enableFeedBack flag and configures
 * ScreenShotMonitor with one "意见反馈" item. That item opens the feedback URL with the screenshot's
 * localId attached. Setup also registers a MediaStore observer, once per task instance, that asks
 * for storage permission while the monitor is enabled. On AuroraApplication it additionally turns
 * listening on and off as the app enters the foreground or background, but only for the "general"
 * app key. feedbackEnabled and feedbackUrl are written by the Horn callback and read later by the
 * screenshot item and lifecycle callbacks.
 */
package com.sankuai.merchant.init.task

import android.app.Application
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import com.dianping.codelog.NovaCodeLog
import com.dianping.util.PermissionChecker2
import com.dianping.utils.PermissionUtils
import com.dianping.screenshot.model.ScreenShotItemModel
import com.dianping.titans.utils.LocalIdUtils
import com.meituan.android.aurora.ActivitySwitchCallbacks
import com.meituan.android.aurora.AuroraApplication
import com.meituan.android.cipstorage.CIPStorageCenter
import com.meituan.android.common.horn.Horn
import com.meituan.android.common.horn.HornCallback
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.sankuai.meituan.merchant.R
import org.json.JSONException
import org.json.JSONObject
import unnamed.ShieldLogger
import com.sankuai.merchant.launcher.base.LaunchTask
import unnamed.IntentLauncher
import unnamed.LogUtils
import unnamed.ScreenShotCallback
import unnamed.ScreenShotConfig
import unnamed.ScreenShotMonitor

/**
 * 截屏上报反馈初始化
 */
class ScreenShotInitTask : LaunchTask {
    companion object {
        init {
            com.meituan.android.paladin.a.c(4182236428245477537L)
        }
    }

    /**
     * The init block sets this to true, so isReady returns true for every constructed instance.
     */
    private var shouldInit = false
    private var feedbackEnabled = false
    private var feedbackUrl: String? = null
    /**
     * Kept so that repeated setupScreenShot calls register the content observer only once.
     */
    private var mediaStoreObserver: MediaStoreObserver? = null

    init {
        shouldInit = true
    }

    constructor() : super("ScreenShotInitAsyncTask") {}
    constructor(taskName: String) : super(taskName) {}

    private fun setupScreenShot(b: Application?) {
        if (b == null) return
        // Listening is switched off while the config is rebuilt and switched back on at the end,
        // once setConfig has run.
        ScreenShotMonitor.getInstance().setListening(b, false)
        val screenShotConfig = ScreenShotConfig.Builder(b).addItem(
            ScreenShotItemModel(
                b.resources.getDrawable(R.drawable.screenshot_floatwindow_feedback_selector),
                "意见反馈",
                object : ScreenShotCallback {
                    override fun onScreenShot(model: ScreenShotItemModel?, imagePath: String?, index: Int) {
                        if (!TextUtils.isEmpty(feedbackUrl)) {
                            // The current feedbackUrl is read when the screenshot is taken. For
                            // example, a URL whose query is a=1 becomes a=1&localId=<id of
                            // imagePath>. An empty URL makes the item do nothing.
                            var feedbackLink = Uri.parse(feedbackUrl).buildUpon()
                                .appendQueryParameter("localId", LocalIdUtils.Builder(imagePath).build()).toString()
                            IntentLauncher.openUrl(b, feedbackLink)
                        }
                    }
                })
        ).build()
        if (mediaStoreObserver == null) {
            // The main-looper Handler makes onChange run on the main thread.
            val observer = MediaStoreObserver(b, Handler(Looper.getMainLooper()))
            mediaStoreObserver = observer
            // With notifyForDescendants false, only notifications on this exact URI reach the
            // observer.
            b.contentResolver
                .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
                    observer)
        }

        // 前后台切换时启停截屏监听
        if (b is AuroraApplication<*>) {
            b.registerActivityLifecycleCallbacks(object :
                ActivitySwitchCallbacks() {
                override fun onForeground() {
                    // Both callbacks check the app key and feedbackEnabled on every switch. Any
                    // other app key never has listening toggled here.
                    val isGeneral = AppShellGlobal.getAppKey() == "general"
                    if (feedbackEnabled && isGeneral) {
                        ScreenShotMonitor.getInstance().setListening(b, true)
                    }
                }

                override fun onBackground() {
                    val isGeneral = AppShellGlobal.getAppKey() == "general"
                    if (feedbackEnabled && isGeneral) {
                        ScreenShotMonitor.getInstance().setListening(b, false)
                        // After listening stops, any pending monitor task is cancelled so nothing
                        // runs while the app is in the background.
                        ScreenShotMonitor.getInstance().cancelTask()
                    }
                }
            })
        }
        // The config must be set before listening is re-enabled, so the first capture already has
        // the feedback item.
        ScreenShotMonitor.getInstance().setConfig(b, screenShotConfig)
        ScreenShotMonitor.getInstance().setListening(b, true)
    }

    fun isReady(): Boolean {
        return shouldInit
    }

    override fun runTask(b: Application?) {
        Horn.register("screenshot_feedback_switch", object : HornCallback {
            override fun onChanged(z: Boolean, result: String?) {
                ShieldLogger.logInfo("ScreenShotInit", "screenshot_feedback_switch result:$result")
                // Only results flagged by z and with non-empty content are parsed. Any other
                // result leaves the fields as they were.
                if (z && !TextUtils.isEmpty(result)) {
                    try {
                        val jsonObject = JSONObject(result)
                        // A missing "enable" key reads as false, and a missing "feedbackUrl" reads
                        // as an empty string. Either one fails the check below.
                        feedbackEnabled = jsonObject.optBoolean("enable")
                        feedbackUrl = jsonObject.optString("feedbackUrl")
                        if (feedbackEnabled && !TextUtils.isEmpty(feedbackUrl)) {
                            // The flag is only ever set to true here. If b is null the storage
                            // call gets a null context, and setupScreenShot returns at once.
                            CIPStorageCenter.getDefaultStorageCenter(b?.applicationContext)
                                .setBoolean("enableFeedBack", true)
                        } else {
                            // When feedback is disabled or the URL is empty, setupScreenShot is
                            // not called.
                            return
                        }
                    } catch (e: JSONException) {
                        // A malformed result throws before the fields are assigned, so earlier
                        // values stay in place.
                        return
                    }
                    try {
                        // Setup failures are written to both ShieldLogger and NovaCodeLog and do
                        // not escape the Horn callback.
                        setupScreenShot(b)
                    } catch (e: Exception) {
                        ShieldLogger.logInfo("initScreenShot Exception", e.message ?: "")
                        NovaCodeLog.a(ScreenShotInitTask::class.java, e.message ?: "")
                    }
                }
            }
        })
    }

    class MediaStoreObserver(private val application: Application, handler: Handler) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            val screenShotMonitor = ScreenShotMonitor.getInstance()
            // Media changes are ignored while the monitor is not enabled. Permission is requested
            // only when storage permission is missing.
            if (!screenShotMonitor.isEnabled()) return
            if (!PermissionUtils.hasStoragePermission(application)) {
                PermissionUtils.requestStoragePermission(application, PermissionResultCallback.instance)
            }
        }

        class PermissionResultCallback : PermissionChecker2.PermissionCallback {
            companion object {
                val instance = PermissionResultCallback()
            }

            override fun onPermissionCheckCallback(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
                // 两项存储权限均需授予
                if (grantResults.size < 2 || grantResults.get(0) != PackageManager.PERMISSION_GRANTED ||
                    grantResults.get(1) != PackageManager.PERMISSION_GRANTED
                ) {
                    LogUtils.debugFormat("request Storage Permission failed!")
                }
            }
        }

    }

    override fun isMultiProcessEnabled(): Boolean {
        return false
    }

    override fun requiresUiThread(): Boolean {
        // The task asks to run on the UI thread, the same thread where the observer's Handler
        // delivers changes.
        return true
    }
}

/*
 * Top-level helpers for app-widget RemoteViews: binding a view's click to a page opened by URL,
 * building activity and broadcast PendingIntents, and toggling visibility. setViewClickIntent
 * builds the intent and hands it to getActivityPendingIntent. That function, like
 * getBroadcastPendingIntent, takes its flags from pendingIntentFlags. As top-level functions, each
 * passes a null class and the file-private remoteViewsPatchRedirect to PatchProxy, and takes the
 * dispatched path when its id is redirected.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

private var remoteViewsPatchRedirect: ChangeQuickRedirect? = null
/**
 * Evaluated once when this file's class is initialized; the value itself is never read.
 */
private val paladinInit = com.meituan.android.paladin.a.c(2438113371662477781L)

/**
 * 为指定的 [viewId] 设置点击事件，点击后跳转到 [pageUrl] 对应的页面，并携带参数。
 */
fun setViewClickIntent(
    context: Context,
    views: RemoteViews,
    viewId: Int,
    pageUrl: String?,
    title: String,
    trackModuleJson: String
) {
    val clazz: Class<*>? = null
    val arguments = arrayOf<Any?>(context, views, viewId, pageUrl, title, trackModuleJson)
    if (PatchProxy.isSupport(arguments, clazz, remoteViewsPatchRedirect, 2708504)) {
        PatchProxy.accessDispatch(
            arguments, clazz, remoteViewsPatchRedirect, 2708504
        )
        return
    } else {
        // A missing URL clears any earlier click handler on the view rather than leaving a stale
        // one.
        if (pageUrl.isNullOrEmpty()) {
            views.setOnClickPendingIntent(viewId, null)
            return
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            // 拼接带参数的跳转链接
            data = Uri.parse(
                AppWidgetPageRouter.getAppWidgetSchemeRouterUrlStr(
                    pageUrl, 1, title, true, "medium", trackModuleJson
                )
            )
            // Limits resolution of the VIEW intent to components of this app's own package.
            setPackage(context.packageName)
            // Required because the activity is launched from a widget click, outside any existing
            // activity task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Every click uses request code 0. PendingIntents still stay distinct per URL, because
        // intent matching includes the data URI.
        views.setOnClickPendingIntent(viewId, getActivityPendingIntent(context, intent, 0))
    }
}

fun getActivityPendingIntent(context: Context, intent: Intent, reqCode: Int): PendingIntent {
    val clazz: Class<*>? = null
    val arguments = arrayOf<Any?>(context, intent, reqCode)
    return if (PatchProxy.isSupport(arguments, clazz, remoteViewsPatchRedirect, 88910)) PatchProxy.accessDispatch(
        arguments, clazz, remoteViewsPatchRedirect, 88910
    ) as PendingIntent else PendingIntent.getActivity(
        context, reqCode, intent, pendingIntentFlags()
    )
}

fun getBroadcastPendingIntent(context: Context, intent: Intent, reqCode: Int): PendingIntent {
    val clazz: Class<*>? = null
    val arguments = arrayOf<Any?>(context, intent, reqCode)
    return if (PatchProxy.isSupport(
            arguments,
            clazz,
            remoteViewsPatchRedirect,
            2423660
        )
    ) PatchProxy.accessDispatch(arguments, clazz, remoteViewsPatchRedirect, 2423660) as PendingIntent else PendingIntent.getBroadcast(
        context, reqCode, intent, pendingIntentFlags()
    )
}

/**
 * 构造 PendingIntent 的 flags
 */
fun pendingIntentFlags(): Int {
    val clazz: Class<*>? = null
    val arguments = arrayOf<Any?>()
    // FLAG_IMMUTABLE exists from API 23, so older devices get FLAG_UPDATE_CURRENT alone.
    return if (PatchProxy.isSupport(
            arguments,
            clazz,
            remoteViewsPatchRedirect,
            12007397
        )
    ) PatchProxy.accessDispatch(
        arguments, clazz, remoteViewsPatchRedirect, 12007397
    ) as Int else (if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
}

fun RemoteViews.setVisible(viewId: Int, visible: Boolean) {
    val clazz: Class<*>? = null
    // The flag reaches PatchProxy as a byte: 1 for true, 0 for false.
    val arguments = arrayOf<Any?>(this, viewId, (if (visible) 1 else 0).toByte())
    if (PatchProxy.isSupport(arguments, clazz, remoteViewsPatchRedirect, 5014969)) {
        PatchProxy.accessDispatch(
            arguments, clazz, remoteViewsPatchRedirect, 5014969
        )
        return
    }
    // false maps to GONE, so a hidden view also gives up its layout space.
    setViewVisibility(viewId, if (visible) View.VISIBLE else View.GONE)
}

/*
 * Redraws every placed instance of the medium home-screen widget from stored login flags. refresh
 * looks up the widget ids and hands them to updateWidgets. updateWidgets reads the flags, picks a
 * layout and pushes one shared RemoteViews to each id.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.meituan.android.cipstorage.CIPStorageCenter
import com.sankuai.merchant.platform.base.desktopwidgets.DesktopWidgetMedium

/**
 * 中型桌面 Widget 更新器
 */
object DesktopWidgetMediumUpdater {

    fun refresh(context: Context, source: String, carouselIndex: Int = 0) {
        try {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, DesktopWidgetMedium::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            updateWidgets(context, appWidgetManager, appWidgetIds, source, carouselIndex)
        } catch (e: Exception) {
            ShieldLogger.log("DesktopWidgetMedium", "onReceive error: " + e.message)
        }
    }

    fun updateWidgets(context: Context, appWidgetManager: AppWidgetManager,
                              appWidgetIds: IntArray, source: String, carouselIndex: Int = 0) {
        val storageCenter = CIPStorageCenter.getDefaultStorageCenter(AppEnvironment2.getApplication())
        val isLogin = storageCenter.getInteger("kdb_app_widget_is_login", 0)
        val accountType = storageCenter.getString("kdb_app_widget_account_type", "")

        ShieldLogger.log("DesktopWidgetMedium", "$source: isLogin=$isLogin, accountType=$accountType, carouselIndex=$carouselIndex")

        // Only the sources "carousel" and "toggle-eye" pass false to the builder; any other
        // string, for example "timer", passes true.
        val shouldAdvance = source != "carousel"
                && source != "toggle-eye"

        // The logged-in layout needs isLogin exactly 1 and accountType "food"; missing keys read
        // as 0 and "", so with no stored values the not-logged-in views are built.
        val views = if (isLogin == 1 && accountType == "food") {
            MediumWidgetBuilder.buildRemoteViews(context, carouselIndex, shouldAdvance)
        } else {
            MediumWidgetBuilder.buildNotLoggedInViews(context, accountType)
        }

        // The same views object goes to every id, and an empty id array updates nothing.
        appWidgetIds.forEach { appWidgetId ->
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}

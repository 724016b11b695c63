package unnamed;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Subclasses supply the RemoteViews for a given task id and job name and name an AppWidgetProvider
 * class. No state is kept here.
 */
public abstract class RemoteViewsBuilder {
  public static ChangeQuickRedirect changeQuickRedirect;

  public abstract RemoteViews buildRemoteViews(Context context, String taskId, String jobName);

  public abstract Class<? extends AppWidgetProvider> getWidgetProviderClass();
}

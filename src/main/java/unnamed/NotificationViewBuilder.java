/*
 * Builds the expanded view of a push notification. On supported SDKs it inflates the expanded
 * layout as RemoteViews, then fills in the title, the current time and the large icon. It shows
 * the expandable text when the message style carries any, and installs the result as the
 * notification's bigContentView. Layout and view ids come from NotificationLayoutIds for this
 * context.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class NotificationViewBuilder extends MeizuNotificationBuilder {
    public NotificationViewBuilder(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    protected void buildExpandedView(Notification mNotification, MessageV3 messageV3, PendingIntent pending) {
        // On unsupported SDKs the notification gets no expanded view; the pending intent goes
        // unused either way.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            RemoteViews expandedRemoteView = new RemoteViews(this.context.getPackageName(), NotificationLayoutIds.getExpandedLayoutId(this.context));
            expandedRemoteView.setTextViewText(NotificationLayoutIds.getTitleId(this.context), messageV3.getTitle());
            expandedRemoteView.setLong(NotificationLayoutIds.getTimeId(this.context), "setTime", System.currentTimeMillis());
            this.setLargeIconImage(expandedRemoteView, messageV3);
            // The text view is only ever made visible here; when the style is missing or its text
            // is empty, the view keeps the visibility its layout gives it.
            if (messageV3.getNotificationStyle() != null && !TextUtils.isEmpty(messageV3.getNotificationStyle().getExpandableText())) {
                expandedRemoteView.setViewVisibility(NotificationLayoutIds.getExpandableTextId(this.context), View.VISIBLE);
                expandedRemoteView.setTextViewText(NotificationLayoutIds.getExpandableTextId(this.context), messageV3.getNotificationStyle().getExpandableText());
            }

            mNotification.bigContentView = expandedRemoteView;
        }
    }
}

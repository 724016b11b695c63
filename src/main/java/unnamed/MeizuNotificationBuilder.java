/*
 * Fills a notification's custom content view for a push message, but only when
 * MinSdkChecker.isSupportNotificationBuild allows it; otherwise the notification is left as it is.
 * The RemoteViews layout and all view ids come from NotificationLayoutIds. Title, content, current
 * time and a large icon are set, and two views are hidden, before the view is set as
 * notification.contentView.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class MeizuNotificationBuilder extends BaseNotificationBuilder {

    public MeizuNotificationBuilder(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    protected void applyContentView(Notification notification, MessageV3 pushMessage) {
        if (MinSdkChecker.isSupportNotificationBuild()) {
            RemoteViews remoteView = new RemoteViews(context.getPackageName(), NotificationLayoutIds.getLayoutId(context));
            remoteView.setTextViewText(NotificationLayoutIds.getTitleId(context), pushMessage.getTitle());
            remoteView.setTextViewText(NotificationLayoutIds.getContentId(context), pushMessage.getContent());
            // Calls setTime on the time view with the moment the view is built, not a time carried
            // by the message.
            remoteView.setLong(NotificationLayoutIds.getTimeId(context), "setTime", System.currentTimeMillis());
            setLargeIconImage(remoteView, pushMessage);
            remoteView.setViewVisibility(NotificationLayoutIds.getHiddenViewId(context), View.GONE);
            remoteView.setViewVisibility(NotificationLayoutIds.getHiddenSecondaryViewId(context), View.GONE);
            notification.contentView = remoteView;
        }
    }

    /**
     * A remote large icon is used only if the message has an icon setting, skipRemoteLargeIcon
     * returns false and the setting is not the default large icon. If loading returns a null
     * bitmap, the code falls through to the app icon below.
     */
    protected void setLargeIconImage(RemoteViews remoteView, MessageV3 pushMessage) {
        if (pushMessage.getAppIconSetting() != null && !skipRemoteLargeIcon() && !pushMessage.getAppIconSetting().isDefaultLargeIcon()) {
            Bitmap bitmap = loadBitmapFromUrl(pushMessage.getAppIconSetting().getLargeIconUrl());
            if (bitmap != null) {
                remoteView.setImageViewBitmap(NotificationLayoutIds.getLargeIconId(context), bitmap);
                return;
            }
        }
        // Fall back to the icon of the app that sent the message.
        remoteView.setImageViewBitmap(NotificationLayoutIds.getLargeIconId(context), getAppIconBitmap(context, pushMessage.getUploadDataPackageName()));
    }
}

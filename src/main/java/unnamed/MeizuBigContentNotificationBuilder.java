/*
 * Builds the expanded notification layout for a push message. buildBigContentView fills a
 * RemoteViews from the shared layout ids with the title, the content and the current time, lets
 * the parent fill its common views, and then shows or hides the expandable picture. The finished
 * view replaces the notification's big content view. When the SDK check fails, no view is built
 * and the notification is left as it was.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class MeizuBigContentNotificationBuilder extends MeizuNotificationBuilder {

    public MeizuBigContentNotificationBuilder(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    /**
     * 设置扩展图片
     */
    private void setExpandableImage(RemoteViews remoteViews, MessageV3 message) {
        // Without a style, or with big pictures disabled, the image view's visibility is left as
        // the layout sets it.
        if (message.getNotificationStyle() != null && !isBigPictureDisabled()) {
            if (!TextUtils.isEmpty(message.getNotificationStyle().getExpandableImageUrl())) {
                Bitmap bitmap = loadBitmap(message.getNotificationStyle().getExpandableImageUrl());
                if (bitmap != null) {
                    remoteViews.setViewVisibility(NotificationLayoutIds.getExpandImageId(context), View.VISIBLE);
                    remoteViews.setImageViewBitmap(NotificationLayoutIds.getExpandImageId(context), bitmap);
                    return;
                }
            }
            // Reached when the URL is empty or the bitmap failed to load, so no empty image slot
            // stays on screen.
            remoteViews.setViewVisibility(NotificationLayoutIds.getExpandImageId(context), View.GONE);
        }
    }

    @Override
    protected void buildBigContentView(Notification notification, MessageV3 message, PendingIntent pendingIntent) {
        if (MinSdkChecker.isSupportNotificationBuild()) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), NotificationLayoutIds.getLayoutId(context));
            remoteViews.setTextViewText(NotificationLayoutIds.getTitleId(context), message.getTitle());
            remoteViews.setTextViewText(NotificationLayoutIds.getContentId(context), message.getContent());
            // Calls the time view's setTime method with the current epoch milliseconds, so the
            // shown time is the moment this view is built.
            remoteViews.setLong(NotificationLayoutIds.getTimeId(context), "setTime", System.currentTimeMillis());
            fillCommonViews(remoteViews,message);
            setExpandableImage(remoteViews,message);
            notification.bigContentView = remoteViews;
        }
    }
}

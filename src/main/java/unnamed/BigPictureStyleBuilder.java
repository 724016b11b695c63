/*
 * Adds an expanded big-picture style to a notification: when the platform supports notification
 * building, it loads the message's expandable image URL through the base class's loadBitmap and
 * sets the style, titled with the message title, only if a bitmap comes back.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

/**
 * 大图样式
 */
public class BigPictureStyleBuilder extends BaseNotificationBuilder {
    public BigPictureStyleBuilder(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    protected void applyStyle(Notification.Builder builder, MessageV3 messageV3) {
        if (MinSdkChecker.isSupportNotificationBuild()) {
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
            // With no notification style, big pictures disabled or an empty URL, the builder is
            // left unstyled by this method.
            if (messageV3.getNotificationStyle() != null && !isBigPictureDisabled() && !TextUtils.isEmpty(messageV3.getNotificationStyle().getExpandableImageUrl())) {
                Bitmap bitmap = this.loadBitmap(messageV3.getNotificationStyle().getExpandableImageUrl());
                if (bitmap != null) {
                    bigPictureStyle.setBigContentTitle(messageV3.getTitle());
                    bigPictureStyle.bigPicture(bitmap);
                    builder.setStyle(bigPictureStyle);
                }
            }
        }
    }
}

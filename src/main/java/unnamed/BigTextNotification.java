/*
 * Gives push notifications an expanded big-text style, with the message title as the expanded
 * title and the message content as the long text.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class BigTextNotification extends BaseNotification {

    public BigTextNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    protected void applyBigTextStyle(Notification.Builder builder, MessageV3 message) {
        // When MinSdkChecker reports no builder support, no style is set on the builder.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            Notification.BigTextStyle bigtext = new Notification.BigTextStyle();
            bigtext.setBigContentTitle(message.getTitle());
            bigtext.bigText(message.getContent());
            builder.setStyle(bigtext);
        }
    }
}

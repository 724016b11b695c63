/*
 * Fills a notification set up by the parent builder with picture layouts from the message style: a
 * banner image for the collapsed view and, for the expandable-picture style, a second image for
 * the expanded view. Both views inflate the same layout and show one image slot while hiding the
 * other. A cancellation check follows each image load, and a missing image stops further layout
 * work while earlier settings stay in place.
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
import com.meizu.cloud.pushsdk.notification.model.styleenum.InnerStyleLayout;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class MeizuBigPicNotification extends MeizuNotificationBuilder {

    public MeizuBigPicNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    protected void onBuildNotification(Notification notification, MessageV3 messageV3, PendingIntent pendingIntent) {
        // When MinSdkChecker reports that notification building is unsupported, the notification
        // keeps whatever the parent set.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            String bannerUrl = messageV3.getNotificationStyle().getBannerImageUrl();
            Bitmap bannerImage = loadBitmap(bannerUrl);
            // Checked after the load, so a build cancelled in the meantime leaves the notification
            // untouched.
            if (isCancelled()) {
                return;
            }
            // The expanded picture sits inside this branch, so without a banner it is never tried.
            if (bannerImage != null) {
                RemoteViews contentView = new RemoteViews(context.getPackageName(), NotificationLayoutIds.getLayoutId(context));
                contentView.setImageViewBitmap(NotificationLayoutIds.getBannerImageId(context), bannerImage);
                contentView.setViewVisibility(NotificationLayoutIds.getExpandableImageId(context), View.GONE);
                contentView.setViewVisibility(NotificationLayoutIds.getBannerImageId(context), View.VISIBLE);
                notification.contentView = contentView;
                // Other inner styles get only the banner content view, and bigContentView is left
                // as it was.
                if (messageV3.getNotificationStyle().getInnerStyle() == InnerStyleLayout.EXPANDABLE_PIC.getCode()) {
                    String expandableUrl = messageV3.getNotificationStyle().getExpandableImageUrl();
                    Bitmap expandableImage = loadBitmap(expandableUrl);
                    if (isCancelled()) {
                        return;
                    }
                    // If the expandable image fails to load, the banner content view set above
                    // stays and no expanded view is added.
                    if (expandableImage != null) {
                        RemoteViews bigRemoteView = new RemoteViews(context.getPackageName(), NotificationLayoutIds.getLayoutId(context));
                        bigRemoteView.setImageViewBitmap(NotificationLayoutIds.getExpandableImageId(context), expandableImage);
                        bigRemoteView.setViewVisibility(NotificationLayoutIds.getExpandableImageId(context), View.VISIBLE);
                        bigRemoteView.setViewVisibility(NotificationLayoutIds.getBannerImageId(context), View.GONE);
                        notification.bigContentView = bigRemoteView;
                        // The install button is shown and wired to the given pendingIntent only
                        // when an advertisement option names a non-empty install package.
                        if (messageV3.getAdvertisementOption() != null && !TextUtils.isEmpty(messageV3.getAdvertisementOption().getAdInstallPackage())) {
                            bigRemoteView.setViewVisibility(NotificationLayoutIds.getAdInstallButtonId(context), View.VISIBLE);
                            bigRemoteView.setOnClickPendingIntent(NotificationLayoutIds.getAdInstallButtonId(context), pendingIntent);
                        }

                    }
                }
            }
        }
    }
}

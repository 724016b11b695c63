/*
 * Interface for supplying a ready Notification.Builder, visible only within the library group.
 */
package unnamed;

import android.app.Notification;
import android.support.annotation.RestrictTo;

/**
 * 提供用于创建通知的Notification.Builder
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface NotificationBuilderProvider {

    Notification.Builder createNotificationBuilder();
}

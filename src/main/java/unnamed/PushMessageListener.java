/*
 * Callback contract for Meizu push SDK events: registration and unregistration results, push
 * switch state, message and notification arrival and clicks, tag and alias subscription results,
 * subscribe outcomes, and a hook for the notification builder. Every method except
 * onBuildNotification receives the Android Context along with the event.
 */
package unnamed;

import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public interface PushMessageListener {
    void onRegisterStatus(Context context, RegisterStatus registerStatus);

    void onRegisterId(Context context, String registerId);

    void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    void onUnRegisterId(Context context, String unRegisterId);

    void onPushSwitchStatus(Context context, PushSwitchStatus pushSwitchStatus);

    /**
     * Carries only the new on/off state, unlike onPushSwitchStatus, which receives the SDK's full
     * PushSwitchStatus.
     */
    void onPushSwitchChanged(Context context, boolean isPushOpen);

    void onMessageArrived(Context context, MzPushMessage mzPushMessage);

    void onNotificationArrived(Context context, MzPushMessage notification);

    void onNotificationClicked(Context context, MzPushMessage notification);

    void onSubTagsStatus(Context context, SubTagsStatus tagsStatus);

    void onSubAliasStatus(Context context, SubAliasStatus alias);

    void onSubscribeResult(Context context, String deviceId, String code);

    void onUnsubscribeResult(Context context, String deviceId);

    /**
     * The only callback without a Context; it receives the PushNotificationBuilder so an
     * implementation can adjust it.
     */
    void onBuildNotification(PushNotificationBuilder builder);
}

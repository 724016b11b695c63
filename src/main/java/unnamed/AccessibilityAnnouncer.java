/*
 * Announces text to accessibility services for a view. On Jelly Bean and later it uses the
 * platform call. On older releases it builds and sends a notification event by hand, but only when
 * accessibility is enabled.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public class AccessibilityAnnouncer {
    public static void announceText(View view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.announceForAccessibility(text);
            return;
        }
        AccessibilityManager accessibilityManager = (AccessibilityManager)
                view.getContext().getSystemService("accessibility");
        if (!accessibilityManager.isEnabled()) {
            return;
        }
        // Older releases lack announceForAccessibility, so the view is set as the event source and
        // its class, package and enabled state are copied onto the event.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        android.support.v4.view.accessibility.AccessibilityEventCompat.asRecord(event).setSource(view);
        event.setClassName(view.getClass().getName());
        event.setPackageName(view.getContext().getPackageName());
        event.setEnabled(view.isEnabled());
        List<CharSequence> eventText = event.getText();
        eventText.add(text);
        accessibilityManager.sendAccessibilityEvent(event);
    }
}

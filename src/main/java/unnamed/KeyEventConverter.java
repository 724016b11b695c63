package unnamed;

import android.view.KeyEvent;

/**
 * Writes a key event as the recorder stores it: "action,keyCode,repeatCount,eventTime".
 */
public final class KeyEventConverter {

    private KeyEventConverter() {
    }

    public static String convert(KeyEvent keyEvent) {
        if (keyEvent == null) {
            return "";
        }
        return keyEvent.getAction() + "," + keyEvent.getKeyCode() + "," + keyEvent.getRepeatCount() + ","
                + keyEvent.getEventTime();
    }
}

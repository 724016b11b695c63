package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows a toast, short or long. */
public class ToastUtil {

    public static void show(Context context, String message, boolean shortTime) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, shortTime ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /** Shows the message with the application's context for the Toast duration given (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static void show(String message, int duration) {
        show(AppContextHolder3.appContext, message, duration == Toast.LENGTH_SHORT);
    }
}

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
}

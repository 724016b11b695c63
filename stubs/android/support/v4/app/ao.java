// Stand-in for the minified name ("ao") under which another build of the Android support library
// shipped NotificationCompat.Builder; the served support library only has the plain name, so this
// is that builder under the short name, with the minified setters the older merchant screens call.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ao extends NotificationCompat.Builder {

    public ao(Context context) {
        super(context);
    }

    /** setSmallIcon. */
    public ao a(int icon) {
        setSmallIcon(icon);
        return this;
    }

    /** setAutoCancel. */
    public ao a(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    /** setContentTitle. */
    public ao a(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** setContentText. */
    public ao b(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** setDefaults. */
    public ao b(int defaults) {
        setDefaults(defaults);
        return this;
    }

    /** setProgress. */
    public ao a(int max, int progress, boolean indeterminate) {
        setProgress(max, progress, indeterminate);
        return this;
    }

    /** setContentIntent. */
    public ao a(PendingIntent intent) {
        setContentIntent(intent);
        return this;
    }

    /** build. */
    public Notification a() {
        return build();
    }
}

// Stand-in for the minified name ("cc") under which another build of the Android support library
// shipped TaskStackBuilder; the served support library only has the plain name (a final class), so
// this hands each minified call on to one.
package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class cc {

    private final TaskStackBuilder builder;

    private cc(TaskStackBuilder builder) {
        this.builder = builder;
    }

    /** create. */
    public static cc a(Context context) {
        return new cc(TaskStackBuilder.create(context));
    }

    /** addParentStack. */
    public cc a(Class<?> sourceActivityClass) {
        builder.addParentStack(sourceActivityClass);
        return this;
    }

    /** addNextIntent. */
    public cc a(Intent nextIntent) {
        builder.addNextIntent(nextIntent);
        return this;
    }

    /** getPendingIntent. */
    public PendingIntent a(int requestCode, int flags) {
        return builder.getPendingIntent(requestCode, flags);
    }
}

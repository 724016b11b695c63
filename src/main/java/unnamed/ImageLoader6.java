/*
 * Declares one method that loads an image from a string source into an ImageView for an activity,
 * taking two extra int arguments.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader6 {
    void load(Activity activity, String str, ImageView imageView, int i, int i2);
}

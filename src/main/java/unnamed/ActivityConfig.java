/*
 * Declares a factory that builds a Fragment from an Intent and a Rect.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;

public interface ActivityConfig
{
    Fragment newFragment(Intent intent, Rect rect);
}

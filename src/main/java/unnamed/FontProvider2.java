/*
 * Declares one lookup that turns a string into an Android Typeface.
 */
package unnamed;

import android.graphics.Typeface;

public interface FontProvider2 {
  Typeface getTypeface(String str);
}

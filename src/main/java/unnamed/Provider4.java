/*
 * Contract for building a PluginHolder from an Android Context.
 */
package unnamed;

import android.content.Context;

public interface Provider4 {
  PluginHolder create(Context context);
}

/*
 * Supplies a View on top of the PluginContext it extends.
 */
package unnamed;

import android.view.View;

public interface ViewProvider extends PluginContext {

    View getView();
}

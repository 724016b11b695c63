/*
 * Wraps a plugin context and a caller-supplied view. The view comes back unchanged from getView,
 * and toString prints it under the label customView.
 */
package unnamed;

import android.view.View;

public class ContainerCustomViewParams extends BaseViewParams implements ViewProvider {
    public View view;

    public ContainerCustomViewParams(PluginContext pluginContext, View view) {
        super(pluginContext);
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public String toString() {
        return "ContainerCustomViewParams{" +
                "customView=" + view +
                '}';
    }
}

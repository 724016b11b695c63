package unnamed;

import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.internal.hyper.SameLayerWidget;

/**
 * Controller for one same-layer widget: script runs through the widget's page.
 */
public class SameLayerWidgetImpl implements WidgetController {

    public final SameLayerWidget widget;

    public SameLayerWidgetImpl(SameLayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void evaluateJavaScript(String script, MTValueCallback<String> resultCallback) {
        if (widget != null) {
            widget.evaluateJavaScript(script, resultCallback);
        }
    }
}

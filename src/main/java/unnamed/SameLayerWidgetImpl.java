package unnamed;

import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.internal.hyper.SameLayerWidget;

/**
 * The web view's controller for one same-layer widget: it runs script in the page that hosts the
 * widget. The same-layer rendering engine of the maker's web kit is not part of this app, so no
 * page hosts a widget here: script is not run and the callback gets null, as for a page that is
 * gone.
 */
public class SameLayerWidgetImpl implements WidgetController {

    public final SameLayerWidget widget;

    public SameLayerWidgetImpl(SameLayerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void evaluateJavaScript(String script, MTValueCallback<String> resultCallback) {
        if (resultCallback != null) {
            resultCallback.onReceiveValue(null);
        }
    }
}

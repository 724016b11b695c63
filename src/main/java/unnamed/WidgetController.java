package unnamed;

import com.meituan.mtwebkit.MTValueCallback;

/**
 * Controller the web view hands to a same-layer widget: runs script in the widget's page.
 */
public interface WidgetController {

    void evaluateJavaScript(String script, MTValueCallback<String> resultCallback);
}

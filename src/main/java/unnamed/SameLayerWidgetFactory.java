/*
 * Lazily created, process-wide factory that wraps same-layer widgets in controllers.
 */
package unnamed;

import com.meituan.mtwebkit.internal.hyper.SameLayerWidget;

/*
 *与webView同级别的widget创建工厂
 */
public class SameLayerWidgetFactory {
    public static volatile SameLayerWidgetFactory instance = null;

    public static SameLayerWidgetFactory getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance.
        if (instance == null) {
            synchronized (SameLayerWidgetFactory.class) {
                if (instance == null) {
                    instance = new SameLayerWidgetFactory();
                }
            }
        }
        return instance;
    }

    public WidgetController createController(SameLayerWidget widget){
        // Each call returns a new controller; none are cached.
        return new SameLayerWidgetImpl(widget);
    }

}

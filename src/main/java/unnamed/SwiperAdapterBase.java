package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.ReactContext;

/**
 * A container node of the shadow-rendered hierarchy whose native view (the host view) holds the native views of
 * its children, or holds a group that does.
 */
public class SwiperAdapterBase<T extends View> extends ContainerNode2<T> {
    /** The node's native view. */
    public T hostView;

    public SwiperAdapterBase(ReactContext context, int id, String tag) {
        super(context, id, tag);
    }

    public SwiperAdapterBase(ReactContext context, int id, String tag, ViewConfig viewConfig) {
        super(context, id, tag, viewConfig);
    }

    @Override
    public void initialize() {
        super.initialize();
        hostView = contentView;
    }
}

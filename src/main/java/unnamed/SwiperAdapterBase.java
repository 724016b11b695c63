package unnamed;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;

/**
 * A container node of the shadow-rendered hierarchy that a swiper places as one page: a view container whose
 * native view (the host view) holds the native views of its children and draws its flattened ones.
 */
public class SwiperAdapterBase<T extends MPBaseViewGroup> extends ScrollableViewGroup<T> {

    public SwiperAdapterBase(ReactContext context, int id, String tag) {
        super(context, id, tag);
    }

    public SwiperAdapterBase(ReactContext context, int id, String tag, ViewConfig viewConfig) {
        super(context, id, tag, viewConfig);
    }
}

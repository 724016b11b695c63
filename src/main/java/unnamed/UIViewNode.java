package unnamed;

import android.content.Context;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.view.MPViewGroup;

/**
 * The node of a view ("MSCView") of the shadow-rendered hierarchy that is not flattened: its native view is an
 * {@link MPViewGroup}, which holds the native views of its children (inside its scroll container while it scrolls).
 */
public class UIViewNode extends ScrollableViewGroup<MPViewGroup> {

    public UIViewNode(ReactContext reactContext, int tag, String className) {
        super(reactContext, tag, className);
    }

    @Override
    public MPViewGroup createNativeView(Context context) {
        return new MPViewGroup(context);
    }
}

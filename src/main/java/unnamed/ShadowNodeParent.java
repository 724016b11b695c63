package unnamed;

import com.meituan.msc.jse.bridge.ReactContext;

/** A node as its children see it: the page context they share, its tags, and a way to ask for layout again. */
public interface ShadowNodeParent {
    ReactContext getContext();

    void requestLayout();

    Object getTag();

    void setTag(int key, Object tag);
}

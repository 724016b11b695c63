package unnamed;

import android.widget.FrameLayout;

import com.dianping.shield.node.adapter.DisplayNodeContainer;

/**
 * Waits for the scroll container to work out the layout params of the node at an index, then
 * hands them to the callback with the node's container.
 */
public class LayoutParamsListener {

    /**
     * Gets the layout params worked out for a node's container; null params mean the node takes
     * no room.
     */
    public interface LayoutParamsCallback {
        void onLayoutParams(DisplayNodeContainer container, FrameLayout.LayoutParams params);
    }

    public DisplayNodeContainer container;
    public FrameLayout.LayoutParams layoutParams;
    public int index;
    public LayoutParamsCallback callback;

    public LayoutParamsListener(DisplayNodeContainer container, FrameLayout.LayoutParams layoutParams,
                                int index, LayoutParamsCallback callback) {
        this.container = container;
        this.layoutParams = layoutParams;
        this.index = index;
        this.callback = callback;
    }

    public LayoutParamsCallback getCallback() {
        return callback;
    }

    /**
     * Keeps the params worked out for the node and hands them on.
     */
    public void onLayoutParamsCalculated(FrameLayout.LayoutParams params) {
        this.layoutParams = params;
        if (callback != null) {
            callback.onLayoutParams(container, params);
        }
    }
}

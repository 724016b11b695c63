package unnamed;

import com.meituan.msc.uimanager.UIImplementation;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * The shadow tree side of a page with custom scroll lists: on top of {@link UIImplementation}, the sections of
 * a list and the updates of its items' views. Laying the items out is the renderer's layout engine, a host not
 * in this build; this plain stand-in keeps the nodes, answers a section's place and data, and hands view
 * property updates to the view queue.
 */
public class ScrollLayoutOps extends UIImplementation {
    /** Counts the layout passes of all pages, so each pass can be told apart in traces. */
    public static final AtomicLong layoutSequence = new AtomicLong();

    /** One item a section's layout places. */
    public static class ScrollItem {
        public int tag;
        public int x;
        public int y;
        public int width;
        public int height;
    }

    private String cssKey;
    private String cssContent;

    public ScrollLayoutOps() {
    }

    /**
     * The shadow side of a page whose view operations go to operationQueue (which holds the page's view
     * managers and frame tracker) and whose events go to eventDispatcher.
     */
    public ScrollLayoutOps(com.meituan.msc.jse.bridge.ReactApplicationContext reactContext,
                           com.meituan.msc.uimanager.ViewManagerRegistry viewManagers, NodeFilter nodeFilter,
                           com.meituan.msc.uimanager.UIViewOperationQueue operationQueue,
                           com.meituan.msc.uimanager.events.EventDispatcher eventDispatcher, HitchReporter tracker) {
        super(operationQueue, nodeFilter);
        if (eventDispatcher != null) {
            this.eventDispatcher = eventDispatcher;
        }
    }

    /** Told when the layout of the node of tag changed (changed: its frame moved or resized); nothing to do here. */
    public void onLayoutChange(int tag, boolean changed) {
    }

    /** The place of node among its parent's children; 0 for a node without parent. */
    @SuppressWarnings("unchecked")
    public int getSectionIndex(ShadowNode node) {
        ShadowNode parent = node != null ? node.getParent() : null;
        if (parent == null) {
            return 0;
        }
        int index = parent.getChildIndex(node);
        return Math.max(index, 0);
    }

    /** The style of the section's node, as its layout reads it. */
    public JSONObject getSectionData(ShadowNode node) {
        JSONObject style = node != null ? node.getStyleJson() : null;
        return style != null ? style : new JSONObject();
    }

    /** Lays out a section's items: the layout engine's work; the items list is left as it is. */
    public void layoutSection(int depth, ShadowNode node, int sectionIndex, JSONObject section, boolean force,
            List<ScrollItem> items) {
        layoutSequence.incrementAndGet();
    }

    public void removeShadowNode(ShadowNode node) {
        if (node != null) {
            shadowNodeRegistry.removeNode(node.getReactTag());
        }
    }

    /** Drops node and everything under it from the page's nodes. */
    public void discardNode(ShadowNode node) {
        if (node == null) {
            return;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            discardNode(node.getChildAt(i));
        }
        removeShadowNode(node);
    }

    /** Sends the new properties of a view to the view queue. */
    public void applyViewOperation(ViewOperation operation) {
        if (operation != null && operationsQueue != null && operation.props != null) {
            operationsQueue.enqueueUpdateProps(operation.tag, operation.name, new ViewConfig(operation.props));
        }
    }

    public void enqueueViewOperation(ViewOperation operation) {
        applyViewOperation(operation);
    }

    /** Applies the pending layout of a list item to its view: the layout engine's work. */
    public void updateItemLayout(int tag, int batchId, boolean force) {
        layoutSequence.incrementAndGet();
    }

    public void updateItemLayoutDirect(int tag, int batchId, boolean force) {
        updateItemLayout(tag, batchId, force);
    }

    public void updateNodeLayout(int tag, int batchId, Object extra) {
        updateItemLayout(tag, batchId, false);
    }

    /** Sends the view updates that follow from the layout under tag: the layout engine's work. */
    public void dispatchViewUpdates(int tag, int batchId) {
        layoutSequence.incrementAndGet();
    }

    public void setCss(String key, String content) {
        cssKey = key;
        cssContent = content;
    }

    public String getCssKey() {
        return cssKey;
    }

    public String readCssContent() {
        return cssContent;
    }
}

package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.ReactContext;

/**
 * A node of the shadow-rendered hierarchy whose native view holds other views: the native views of the nodes in
 * its chain of native children (its own children and, flattened, those of its virtual children), in chain order.
 */
public class ContainerNode2<T extends View> extends ViewWrapper<T> {

    public ContainerNode2(ReactContext reactContext, int id, String tag) {
        super(reactContext, id, tag);
    }

    public ContainerNode2(ReactContext reactContext, int id, String tag, ViewConfig viewConfig) {
        super(reactContext, id, tag, viewConfig);
    }

    /** The view the native children go into. */
    public View getContentView() {
        return contentView;
    }

    /** Whether the children's layout params come from this container (see createLayoutParams). */
    public boolean shouldLayoutRecursively() {
        return false;
    }

    /** The layout params a child's view gets in this container; by default the ones it has. */
    public ViewGroup.LayoutParams createLayoutParams(ViewGroup.LayoutParams current) {
        return current;
    }

    /** Whether the native views of the children are added to this container's view. */
    public boolean needsNativeAttach() {
        return getContentView() instanceof ViewGroup;
    }

    /** Adds child's native view to this container's view at child's place in the chain. */
    public void attachNativeChild(ViewWrapper child) {
        View view = child.getNativeView();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addViewAt(view, nativeIndexOf(child));
    }

    /** The number of native views before child's in the chain. */
    private int nativeIndexOf(BaseUiNode child) {
        int index = 0;
        for (BaseUiNode node = firstChild; node != null && node != child; node = node.getNextSibling()) {
            if (!node.isVirtual() && node instanceof ViewWrapper && ((ViewWrapper) node).getNativeView() != null) {
                index++;
            }
        }
        return index;
    }

    public void addViewAt(View view, int index) {
        View content = getContentView();
        if (content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;
            group.addView(view, Math.max(0, Math.min(index, group.getChildCount())));
        }
    }

    public void removeChildView(View view) {
        View content = getContentView();
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).removeView(view);
        }
    }

    public void setFirstNativeChild(BaseUiNode node) {
        setFirstChild(node);
    }

    /** Takes child's native view out of this container's view. */
    public void removeNativeChild(BaseUiNode child) {
        if (child instanceof ViewWrapper && !child.isVirtual()) {
            View view = ((ViewWrapper) child).getNativeView();
            if (view != null && view.getParent() == getContentView()) {
                removeChildView(view);
            }
        }
    }

    /** Puts the native views of the chain into this container's view again, in chain order. */
    public void refreshNativeChildren() {
        View content = getContentView();
        if (!(content instanceof ViewGroup) || !needsNativeAttach()) {
            return;
        }
        int index = 0;
        for (BaseUiNode node = firstChild; node != null; node = node.getNextSibling()) {
            if (node.isVirtual() || !(node instanceof ViewWrapper)) {
                continue;
            }
            View view = ((ViewWrapper) node).getNativeView();
            if (view == null) {
                continue;
            }
            if (view.getParent() != content) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addViewAt(view, index);
            }
            index++;
        }
    }

    @Override
    public void layoutChildren() {
        layoutAllChildren();
    }

    /** Ends the pass of every node of the chain (see layoutAllChildren). */
    public void stopAllChildren() {
        for (BaseUiNode node = firstChild; node != null; node = node.getNextSibling()) {
            node.dispatchFinish();
        }
    }

    /** Lays out every node of the chain. */
    public void layoutAllChildren() {
        for (BaseUiNode node = firstChild; node != null; node = node.getNextSibling()) {
            node.dispatchPrepare();
        }
    }
}

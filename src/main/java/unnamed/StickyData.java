package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.meituan.msc.mmpviews.scroll.sticky.MultiStickyHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A sticky section of a custom scroll view: the group of sticky headers and nested sections
 * under it. The root of the tree also keeps every header by its react tag.
 */
public class StickyData extends MultiStickyHeader {
    public final StickyData root;
    /** A section that does not push its pinned headers out at its end uses its parent's limit. */
    public final boolean delegated;
    public boolean dynamic;
    public int groupKey;

    /** Tag and list index of the section's last item. */
    public int lastTag = -1;
    public int lastIndex = Integer.MIN_VALUE;
    public boolean isGrid;
    public int gridTag = -1;

    /** The free range while the section's headers are laid out. */
    public int startOffset;
    public int endOffset;

    private final List<MultiStickyHeader> children = new ArrayList<>();
    private final Map<Integer, MultiStickyHeader> headers;

    public StickyData(StickyData root, StickyData parent, int key, boolean stickyEnabled) {
        super(parent, key, 0, false);
        this.root = root != null ? root : this;
        this.delegated = !stickyEnabled;
        this.headers = root != null ? root.headers : new HashMap<>();
    }

    public void addChild(MultiStickyHeader child) {
        children.add(child);
        if (!(child instanceof StickyData)) {
            headers.put(child.key, child);
        }
    }

    public List<MultiStickyHeader> getChildren() {
        return children;
    }

    public void setGrid(boolean isGrid, int gridTag) {
        this.isGrid = isGrid;
        this.gridTag = gridTag;
    }

    /** Every header of the tree, by react tag. */
    public Map<Integer, MultiStickyHeader> getHeaders() {
        return headers;
    }

    public MultiStickyHeader getHeader(int key) {
        return headers.get(key);
    }

    public MultiStickyHeader findHeader(int tag) {
        return headers.get(tag);
    }

    public boolean hasStickyHeaders() {
        return !headers.isEmpty();
    }

    public boolean isValid() {
        return hasStickyHeaders();
    }

    /** Headers need laying out only when there are any. */
    public boolean needsHeaderUpdate() {
        return hasStickyHeaders();
    }

    /** Whether any header of the tree is pinned now. */
    public boolean isSticking() {
        for (MultiStickyHeader header : headers.values()) {
            if (header.stuck) {
                return true;
            }
        }
        return false;
    }

    /** Headers that stand in both trees keep the view state they had in the old one. */
    public void inheritFrom(StickyData old) {
        if (old == null) {
            return;
        }
        for (MultiStickyHeader header : headers.values()) {
            MultiStickyHeader previous = old.getHeader(header.key);
            if (previous != null) {
                header.copyStateFrom(previous);
            }
        }
    }

    public void copyStateFrom(StickyData old) {
        inheritFrom(old);
    }

    /** Records the item and the list holder that show the header of the item. */
    public void bindStickyView(MSCCustomScrollController.CustomItem item, RecyclerView.ViewHolder holder, FrameLayout container) {
        MultiStickyHeader header = headers.get(item.tag);
        if (header == null) {
            return;
        }
        header.item = item;
        header.index = item.index;
        header.viewType = holder.getItemViewType();
        header.wrapperHolder = holder;
    }

    public void updateStickyRect(MSCCustomScrollController.CustomItem item, Rect rect) {
        MultiStickyHeader header = headers.get(item.tag);
        if (header != null) {
            header.rect.set(rect);
        }
    }

    /** The list index of the section's first header or item; MIN_VALUE while none is known. */
    public int getLastPosition() {
        int position = Integer.MIN_VALUE;
        for (MultiStickyHeader child : children) {
            int childPosition = child instanceof StickyData ? ((StickyData) child).getLastPosition() : child.index;
            if (childPosition >= 0 && (position == Integer.MIN_VALUE || childPosition < position)) {
                position = childPosition;
            }
        }
        return position;
    }

    /**
     * The height the section's headers take when pinned: with all, every active header stacked;
     * otherwise the headers of its own level plus the largest of its nested sections.
     */
    @Override
    public int getExtent(boolean all) {
        if (!isActive()) {
            return 0;
        }
        int sum = 0;
        int nested = 0;
        for (MultiStickyHeader child : children) {
            int extent = child.getExtent(all);
            if (all || !(child instanceof StickyData)) {
                sum += extent;
            } else {
                nested = Math.max(nested, extent);
            }
        }
        return sum + nested;
    }

    @Override
    public int getStart() {
        int start = Integer.MAX_VALUE;
        for (MultiStickyHeader child : children) {
            if (child.isStuck()) {
                start = Math.min(start, child.getStart());
            }
        }
        return start == Integer.MAX_VALUE ? startOffset : start;
    }

    @Override
    public int getEnd() {
        int end = Integer.MIN_VALUE;
        for (MultiStickyHeader child : children) {
            if (child.isStuck()) {
                end = Math.max(end, child.getEnd());
            }
        }
        return end == Integer.MIN_VALUE ? startOffset : end;
    }
}

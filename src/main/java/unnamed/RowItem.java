package unnamed;

import com.dianping.shield.node.useritem.BottomInfo;
import com.dianping.shield.node.useritem.DividerStyle;
import com.dianping.shield.node.useritem.TopInfo;

import java.util.ArrayList;

/**
 * One row of a section as its agent describes it: its items (given, or made on demand by an
 * item factory), how many it shows, its divider, docking, expose and click settings.
 */
public class RowItem {
    /**
     * Makes a row's item for an index when the row's items are made on demand.
     */
    public interface ItemFactory {
        ViewItem get(int index);
    }

    public String rowKey;
    public ArrayList<ViewItem> items;
    public ItemFactory itemFactory;
    public boolean hasItemFactory;
    public int itemCount;
    public boolean useFixedCount;
    public int fixedCount;
    public boolean visible = true;
    public boolean clickable = true;
    public DividerStyle dividerStyle;
    public TopInfo topInfo;
    public BottomInfo bottomInfo;
    public DataHolder dataHolder;
    public ArrayList<ExposeConfig> exposeConfigs;

    /**
     * Makes the row hold this one item.
     */
    public void setViewItem(ViewItem viewItem) {
        items = new ArrayList<>();
        if (viewItem != null) {
            items.add(viewItem);
        }
    }

    public void setItemFactory(ItemFactory factory, int count) {
        this.itemFactory = factory;
        this.itemCount = count;
        this.hasItemFactory = factory != null;
    }

    /**
     * How many items the row shows: the fixed count when one is set, else those it holds.
     */
    public int getItemCount() {
        if (useFixedCount) {
            return fixedCount;
        }
        if (hasItemFactory) {
            return itemCount;
        }
        return items != null ? items.size() : 0;
    }

    /**
     * Drops what one binding set, so the row can be filled again.
     */
    public void clearState() {
        items = null;
        itemFactory = null;
        hasItemFactory = false;
        itemCount = 0;
        dividerStyle = null;
        topInfo = null;
        bottomInfo = null;
        dataHolder = null;
        exposeConfigs = null;
    }
}

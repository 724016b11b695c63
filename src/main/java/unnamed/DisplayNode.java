package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.dianping.shield.entity.CellType;
import com.dianping.shield.entity.IndexPath;
import com.dianping.shield.node.PositionType;
import com.dianping.shield.node.adapter.DisplayNodeContainer;
import com.dianping.shield.node.adapter.d_2;
import com.dianping.shield.node.cellnode.CardConfigInfo;
import com.dianping.shield.node.cellnode.CellNodeInfo;
import com.dianping.shield.node.cellnode.InnerBottomInfo;


/**
 * One item as the list shows it: the row (section) it belongs to, the view item it was bound
 * from, its keys and data, the view holder and binder that show it, its paddings, card and
 * header/footer decoration, click callbacks and docking info.
 */
public class DisplayNode {
    public BaseItemSection section;
    public ViewItem viewItem;
    public DisplayNode parentNode;
    public Object owner;
    public Object adapter;
    public String key;
    public String fullKey;
    public Object data;
    public Integer dataHash;
    public Object extra;
    public Object payload;
    public Object tag;
    public Object sectionData;
    public Object itemCallback;
    public Rect edgeRect;
    public View rootView;
    public View contentView;
    public View parentView;
    public d_2 viewHolder;
    /** The container view the node's view is laid out in. */
    public DisplayNodeContainer container;
    public ViewHolderBinder3 viewHolderBinder;
    public OnViewClickListener clickListener;
    public ViewClickHandler clickHandler;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public CardConfigInfo cardConfig;
    public ViewDrawables drawableHolder = new ViewDrawables();
    public boolean hasHeader;
    public boolean hasFooter;
    public int headerMargin;
    public int footerMargin;
    public Integer headerOffset;
    public Integer footerOffset;
    public com.dianping.shield.node.cellnode.a innerTopInfo;
    public InnerBottomInfo innerBottomInfo;

    /**
     * Takes over the view item's data and callbacks.
     */
    public void bindViewItem(ViewItem item) {
        this.viewItem = item;
        if (item == null) {
            return;
        }
        this.data = item.data;
        this.extra = item.extra;
        this.payload = item.payload;
        this.tag = item.tag;
        this.viewHolderBinder = item.viewHolderBinder;
        this.clickListener = item.clickListener;
        this.clickHandler = item.clickHandler;
    }

    /**
     * The node's key; the full key when it has one.
     */
    public String getNodeKey() {
        return fullKey != null ? fullKey : key;
    }

    /**
     * Where the node stands, for click and hover callbacks.
     */
    public CellNodeInfo getClickTarget() {
        if (section == null) {
            return null;
        }
        return new CellNodeInfo(section.cellType != null ? section.cellType : CellType.NORMAL,
                section.sectionIndex, section.index);
    }

    public IndexPath getIndexPath() {
        if (section == null) {
            return null;
        }
        return new IndexPath(section.sectionIndex, section.index);
    }

    /**
     * The node's place among its section's rows: FIRST, MIDDLE, LAST, or SINGLE when it is the
     * only one.
     */
    public PositionType getPosition() {
        int count = 1;
        int index = 0;
        if (section != null) {
            index = Math.max(section.index, 0);
            if (section.cellNode != null && section.cellNode.h != null) {
                count = section.cellNode.h.size();
            }
        }
        if (count <= 1) return PositionType.SINGLE;
        if (index == 0) return PositionType.FIRST;
        if (index >= count - 1) return PositionType.LAST;
        return PositionType.MIDDLE;
    }

    /**
     * Clears the node for reuse.
     */
    public void reset() {
        section = null;
        viewItem = null;
        parentNode = null;
        owner = null;
        adapter = null;
        key = null;
        fullKey = null;
        data = null;
        dataHash = null;
        extra = null;
        payload = null;
        tag = null;
        sectionData = null;
        itemCallback = null;
        edgeRect = null;
        rootView = null;
        contentView = null;
        parentView = null;
        viewHolder = null;
        container = null;
        viewHolderBinder = null;
        clickListener = null;
        clickHandler = null;
        paddingLeft = paddingTop = paddingRight = paddingBottom = 0;
        cardConfig = null;
        drawableHolder = new ViewDrawables();
        hasHeader = false;
        hasFooter = false;
        headerMargin = 0;
        footerMargin = 0;
        headerOffset = null;
        footerOffset = null;
        innerTopInfo = null;
        innerBottomInfo = null;
    }
}

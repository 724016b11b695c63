/*
 * Holds a section's layout settings (column count, margins, header and footer heights, spacing)
 * and an ordered list of cells, on top of SectionItem. Both constructors and reset set the same
 * defaults: two columns, zero for every size, and an empty cell list. reset also runs the parent's
 * reset and empties the existing list rather than replacing it. addCell numbers each cell by its
 * position, and getOrCreateRowItem reuses entries of rowItems after clearing their state. Each
 * constructor and method first asks PatchProxy; when it reports support, the call goes to
 * accessDispatch and the body here is skipped.
 */
package unnamed;

import com.dianping.shield.node.useritem.DividerStyle;
import com.dianping.shield.node.useritem.SectionItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class CellGroup extends SectionItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.register(4755455664857692438L);
        // Runs once, when the class is first initialized, and registers CellGroup with the shared
        // AgentRegistry together with a new ShieldProcessorFactory.
        AgentRegistry.instance.register(CellGroup.class, new ShieldProcessorFactory());
    }

    /**
     * Nothing in this class creates this list, so it stays null until it is assigned from outside;
     * getOrCreateRowItem handles the null case.
     */
    public ArrayList<MidPromotionAgent> rowItems;

    public int columnCount;

    public int topMargin;

    public int bottomMargin;

    public int leftMargin;

    public int rightMargin;

    @Deprecated
    public int paddingTop;

    @Deprecated
    public int paddingBottom;

    public int headerHeight;

    public int footerHeight;

    public int sectionSpacing;

    public ArrayList<ViewItem> cells;

    public CellGroup() {
        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = CellGroup.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8285217)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8285217);

            return;

        }
        // Defaults to two columns; the other constructor and reset use the same value.
        columnCount = 2;
        topMargin = 0;
        bottomMargin = 0;
        leftMargin = 0;
        rightMargin = 0;
        paddingTop = 0;
        paddingBottom = 0;
        headerHeight = 0;
        footerHeight = 0;
        sectionSpacing = 0;
        cells = new ArrayList<>();
        n = DividerStyle.ShowType.NONE;
    }

    @Override
    public void reset() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = CellGroup.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7701613)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7701613);

            return;

        }
        super.reset();
        columnCount = 2;
        topMargin = 0;
        bottomMargin = 0;
        leftMargin = 0;
        rightMargin = 0;
        headerHeight = 0;
        footerHeight = 0;
        sectionSpacing = 0;
        n = DividerStyle.ShowType.NONE;
        // Empties the same list object, so any holder of the cells reference also sees it empty,
        // and numbering in addCell restarts at 0.
        cells.clear();
    }

    public void addCell(ViewItem viewItem) {

        Object[] objArr = {viewItem};

        ChangeQuickRedirect changeQuickRedirect = CellGroup.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7683279)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7683279);

            return;

        }
        if (viewItem == null) {
            return;
        }
        // The index is read before the add, so it equals the cell's position: after reset, the
        // first cell gets 0 and the second gets 1. Null items are dropped and do not use up a
        // number.
        viewItem.index = cells.size();
        cells.add(viewItem);
    }

    @NotNull
    public MidPromotionAgent getOrCreateRowItem(int i) {

        Object[] objArr = {new Integer(i)};

        ChangeQuickRedirect changeQuickRedirect = CellGroup.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11463967)) {

            return (MidPromotionAgent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11463967);

        }
        // When rowItems is null or i is past its end, a new object is returned but not stored, so
        // a second call with the same i gets another new one.
        if (rowItems == null || i >= rowItems.size()) {
            return new MidPromotionAgent();
        }
        MidPromotionAgent rowItem = rowItems.get(i);
        // An existing entry is reused after clearState. A null slot is filled and stored, so later
        // calls with this i reuse that object.
        if (rowItem != null) {
            rowItem.clearState();
        } else {
            rowItem = new MidPromotionAgent();
            rowItems.set(i, rowItem);
        }
        return rowItem;
    }

    public CellGroup(String str) {

        super(str);

        // The super(str) call must come first, so in this constructor the patch check runs only
        // after the parent is built.
        Object[] objArr = {str};

        ChangeQuickRedirect changeQuickRedirect = CellGroup.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6034493)) {

            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6034493);

            return;

        }
        columnCount = 2;
        topMargin = 0;
        bottomMargin = 0;
        leftMargin = 0;
        rightMargin = 0;
        paddingTop = 0;
        paddingBottom = 0;
        headerHeight = 0;
        footerHeight = 0;
        sectionSpacing = 0;
        cells = new ArrayList<>();
        n = DividerStyle.ShowType.NONE;
    }
}

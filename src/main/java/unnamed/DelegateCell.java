/*
 * Wraps another AgentHost so that a host can carry an extra typed value, while every cell query,
 * view-holder call and setter is answered by the wrapped delegate. Each method first boxes its
 * arguments into an Object array and asks PatchProxy whether a replacement is registered under
 * that method's id. If so, the replacement runs and its result, cast or unboxed to the declared
 * type, is returned; otherwise the call is forwarded. The attach and five change-notification
 * callbacks run the superclass implementation first and then repeat the call on the delegate, so
 * both objects see each change. The delegate is assigned in the constructor and read through the
 * field or through getDelegate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.agentsdk.framework.DividerInfo;
import com.dianping.agentsdk.framework.LinkType;
import com.dianping.shield.entity.CellType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Forwards all cell queries and callbacks to a wrapped delegate, carrying an extra value.
 */
public class DelegateCell<EI> extends AgentHost {
    /**
     * Each method passes this to PatchProxy.isSupport together with its own id, and skips its
     * forwarding body only when that check succeeds.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Caller-supplied value of any type, carried with the wrapper. It is public and not final, so
     * it can be replaced after construction.
     */
    public EI extra;
    /**
     * Target of all forwarding. It is public and not final, so reassigning it redirects every
     * later call, and a null delegate makes every forwarding method throw NullPointerException.
     */
    public AgentHost delegate;

    /**
     * Java requires super(context) to run first, so the base class is set up even on the patched
     * path. When a patch handles construction, extra and delegate stay null unless the patch sets
     * them.
     */
    public DelegateCell(@NonNull Context context, @NonNull AgentHost delegate, EI extra) {
        super(context);
        Object[] args = new Object[]{context, delegate, extra};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11293506)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11293506);
            return;
        }
        this.extra = extra;
        this.delegate = delegate;
    }

    /**
     * The base class handles attach before the delegate does, so any base-class work is finished
     * by the time the delegate reacts.
     */
    @Override
    public void onAttached() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1435131)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1435131);
            return;
        }
        // Removing this super call would leave the wrapper itself unaware of attachment, while the
        // delegate still sees it.
        super.onAttached();
        this.getDelegate().onAttached();
    }

    /**
     * Same super-then-delegate order as onAttached. The delegate receives positionStart and
     * itemCount with no offset, so the wrapper and the delegate must use the same row numbering.
     */
    @Override
    public void onRangeChanged(int positionStart, int itemCount) {
        // The ints are autoboxed to Integer only for the PatchProxy check; the calls below take
        // the primitives.
        Object[] args = new Object[]{positionStart, itemCount};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6015821)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6015821);
            return;
        }
        super.onRangeChanged(positionStart, itemCount);
        this.getDelegate().onRangeChanged(positionStart, itemCount);
    }

    /**
     * The same payload reference goes to both the base class and the delegate, so a change either
     * one makes to it is visible to the other.
     */
    @Override
    public void onPayloadChanged(int positionStart, int itemCount, Object payload) {
        Object[] args = new Object[]{positionStart, itemCount, payload};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9087403)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9087403);
            return;
        }
        super.onPayloadChanged(positionStart, itemCount, payload);
        this.getDelegate().onPayloadChanged(positionStart, itemCount, payload);
    }

    /**
     * For example, inserting 3 items at position 5 delivers (5, 3) to the base class and then (5,
     * 3) to the delegate.
     */
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        Object[] args = new Object[]{positionStart, itemCount};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3748561)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3748561);
            return;
        }
        super.onItemRangeInserted(positionStart, itemCount);
        this.getDelegate().onItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Argument order is kept as from, to, count in both calls. Swapping from and to in either call
     * would make that observer move the wrong rows.
     */
    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        Object[] args = new Object[]{fromPosition, toPosition, itemCount};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15432739)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15432739);
            return;
        }
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        this.getDelegate().onItemRangeMoved(fromPosition, toPosition, itemCount);
    }

    /**
     * Removal reaches the base class before the delegate, matching the order used for insertion
     * and moves.
     */
    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        Object[] args = new Object[]{positionStart, itemCount};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6668321)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6668321);
            return;
        }
        super.onItemRangeRemoved(positionStart, itemCount);
        this.getDelegate().onItemRangeRemoved(positionStart, itemCount);
    }

    /**
     * From here on, queries skip super entirely. The answer comes only from the delegate, and the
     * base class's own implementation is never consulted.
     */
    @Override
    public boolean canSelect(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14125606)) {
            // The cast unboxes the patched result, so a patch that returns null makes this line
            // throw NullPointerException.
            return ((boolean)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14125606));
        }
        return this.delegate.canSelect(section, row);
    }

    @Override
    public boolean canExpand(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5962054)) {
            return ((boolean)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5962054));
        }
        return this.delegate.canExpand(section, row);
    }

    /**
     * Bounds for a row come straight from the delegate; the wrapper adds no padding or offset of
     * its own.
     */
    @Override
    public Rect getCellBounds(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1348511)) {
            return (Rect)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1348511);
        }
        return this.delegate.getCellBounds(section, row);
    }

    /**
     * Pairs with setAgent, which also goes only to the delegate, so an agent set through this
     * wrapper is read back from the same delegate.
     */
    @Override
    public AgentInterface getAgent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1217074)) {
            return (AgentInterface)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1217074);
        }
        return this.delegate.getAgent();
    }

    /**
     * Section-level type. getCellTypeAt below gives the per-row type, and both are answered
     * separately by the delegate.
     */
    @Override
    public CellType getCellType(int section) {
        Object[] args = new Object[]{section};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15367449)) {
            return (CellType)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15367449);
        }
        return this.delegate.getCellType(section);
    }

    @Override
    public CellType getCellTypeAt(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10241543)) {
            return (CellType)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10241543);
        }
        return this.delegate.getCellTypeAt(section, row);
    }

    /**
     * On the patched path the raw Pair is cast without checking its element types, so a wrong pair
     * only fails where its values are read.
     */
    @Override
    public Pair<Integer, Integer> getPositionPair(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4105055)) {
            return (Pair)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4105055);
        }
        return this.delegate.getPositionPair(section, row);
    }

    /**
     * Forwarded on its own rather than derived from getCountInSection, so the two counts agree
     * here exactly when they agree in the delegate.
     */
    @Override
    public int getRowCountInSection(int section) {
        Object[] args = new Object[]{section};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16115211)) {
            return (int)((Integer)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16115211));
        }
        return this.delegate.getRowCountInSection(section);
    }

    @Override
    public String getCellName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2172970)) {
            return (String)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2172970);
        }
        return this.delegate.getCellName();
    }

    /**
     * Next and previous links are both taken from the delegate for the same section index, so
     * linking is decided entirely by the wrapped cell.
     */
    @Override
    public LinkType.Next getNextLink(int section) {
        Object[] args = new Object[]{section};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10791607)) {
            return (LinkType.Next)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10791607);
        }
        return this.delegate.getNextLink(section);
    }

    @Override
    public LinkType.Previous getPreviousLink(int section) {
        Object[] args = new Object[]{section};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16208825)) {
            return (LinkType.Previous)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16208825);
        }
        return this.delegate.getPreviousLink(section);
    }

    @Override
    public Drawable getSectionDrawable(int section) {
        Object[] args = new Object[]{section};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2725947)) {
            return (Drawable)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2725947);
        }
        return this.delegate.getSectionDrawable(section);
    }

    /**
     * Pairs with setRecycler, which also forwards only to the delegate, so the recycler read here
     * is the one stored through the delegate.
     */
    @Override
    public SectionCellInterface getRecycler() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15313307)) {
            return (SectionCellInterface)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15313307);
        }
        return this.delegate.getRecycler();
    }

    /**
     * A patched result arrives as a boxed Long and is unwrapped with longValue(); a null there
     * throws NullPointerException.
     */
    @Override
    public long getItemId2(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4818169)) {
            return ((Long)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4818169)).longValue();
        }
        return this.delegate.getItemId2(section, row);
    }

    @Override
    public String getItemKey(int section) {
        Object[] args = new Object[]{section};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10501161)) {
            return (String)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10501161);
        }
        return this.delegate.getItemKey(section);
    }

    /**
     * The view type returned here later reaches onCreateViewHolder, which also goes to the
     * delegate, so view types are created and used under the delegate's own numbering.
     */
    @Override
    public int getItemViewType(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7681004)) {
            return (int)((Integer)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7681004));
        }
        return this.delegate.getItemViewType(section, row);
    }

    /**
     * Reaches the delegate through getDelegate() rather than the field. That is the same object
     * unless a subclass overrides getDelegate.
     */
    @Override
    public ArrayList<CellAdapter.CellInfo> getCells() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8059516)) {
            return (ArrayList)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8059516);
        }
        return this.getDelegate().getCells();
    }

    @Override
    public int getCountInSection(int section) {
        Object[] args = new Object[]{section};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7144378)) {
            return (int)((Integer)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7144378));
        }
        return this.delegate.getCountInSection(section);
    }

    /**
     * Total count comes only from the delegate; the wrapper contributes no rows of its own.
     */
    @Override
    public int getCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6144560)) {
            return (int)((Integer)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6144560));
        }
        return this.delegate.getCount();
    }

    /**
     * Hidden sections are decided by the delegate, so hiding cannot be switched on or off at the
     * wrapper level.
     */
    @Override
    public boolean isSectionHidden(int section) {
        Object[] args = new Object[]{section};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2871003)) {
            return ((boolean)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2871003));
        }
        return this.delegate.isSectionHidden(section);
    }

    /**
     * Divider drawable, visibility and DividerInfo further down are all answered by the delegate
     * for the same section and row.
     */
    @Override
    public Drawable getDividerDrawable(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13474065)) {
            return (Drawable)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13474065);
        }
        return this.delegate.getDividerDrawable(section, row);
    }

    @Override
    public boolean shouldShowDivider(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2276174)) {
            return ((boolean)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2276174));
        }
        return this.delegate.shouldShowDivider(section, row);
    }

    /**
     * super.setAgent is not called, so only the delegate receives the agent.
     */
    @Override
    public void setAgent(AgentInterface agent) {
        Object[] args = new Object[]{agent};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15121012)) {
            PatchProxy.accessDispatch(args, (Object)this, changeQuickRedirect, 15121012);
            return;
        }
        this.delegate.setAgent(agent);
    }

    /**
     * As with setAgent, the tag goes only to the delegate, and super.setTag is not called.
     */
    @Override
    public void setTag(String tag) {
        Object[] args = new Object[]{tag};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16054247)) {
            PatchProxy.accessDispatch(args, (Object)this, changeQuickRedirect, 16054247);
            return;
        }
        this.delegate.setTag(tag);
    }

    /**
     * A patched height arrives boxed as Float and is unwrapped with floatValue().
     */
    @Override
    public float getSectionFooterHeight(int section) {
        Object[] args = new Object[]{section};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1122664)) {
            return ((Float)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1122664)).floatValue();
        }
        return this.delegate.getSectionFooterHeight(section);
    }

    @Override
    public float getSectionHeaderHeight(int section) {
        Object[] args = new Object[]{section};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16525831)) {
            return ((Float)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16525831)).floatValue();
        }
        return this.delegate.getSectionHeaderHeight(section);
    }

    /**
     * The background for each row is whatever the delegate supplies; the wrapper does not
     * substitute a drawable.
     */
    @Override
    public Drawable getBackground(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3448785)) {
            return (Drawable)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3448785);
        }
        return this.delegate.getBackground(section, row);
    }

    /**
     * super.setRecycler is not called, so only the delegate holds the recycler; getRecycler reads
     * it back from there.
     */
    @Override
    public void setRecycler(SectionCellInterface recycler) {
        Object[] args = new Object[]{recycler};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9902303)) {
            PatchProxy.accessDispatch(args, (Object)this, changeQuickRedirect, 9902303);
            return;
        }
        this.delegate.setRecycler(recycler);
    }

    /**
     * Used by getCells and by the attach and change callbacks, while the other methods read the
     * field directly. A subclass that overrides this therefore changes only those callers.
     */
    public AgentHost getDelegate() {
        return this.delegate;
    }

    /**
     * The holder that the delegate's onCreateViewHolder built is bound by the delegate too, so
     * both the creating and the binding step stay with the delegate.
     */
    @Override
    public void onBindViewHolder(CellAdapter.ViewHolder2 holder, int section, int row) {
        Object[] args = new Object[]{holder, section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11072706)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11072706);
            return;
        }
        this.delegate.onBindViewHolder(holder, section, row);
    }

    /**
     * viewType is one the delegate returned from getItemViewType, and it is passed back to the
     * delegate unchanged.
     */
    @Override
    public CellAdapter.ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] args = new Object[]{parent, viewType};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1389488)) {
            return (CellAdapter.ViewHolder2)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1389488);
        }
        return this.delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public DividerInfo getDividerInfo(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11222426)) {
            return (DividerInfo)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11222426);
        }
        return this.delegate.getDividerInfo(section, row);
    }

    @Override
    public Drawable getFooterDrawable(int section) {
        Object[] args = new Object[]{section};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8868496)) {
            return (Drawable)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8868496);
        }
        return this.delegate.getFooterDrawable(section);
    }

    /**
     * Padding for each row is taken only from the delegate, with nothing added for the wrapper.
     */
    @Override
    public Rect getPadding(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 691415)) {
            return (Rect)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 691415);
        }
        return this.delegate.getPadding(section, row);
    }

    /**
     * Header visibility for each row is taken only from the delegate, like every other query in
     * this class.
     */
    @Override
    public boolean shouldShowHeader(int section, int row) {
        Object[] args = new Object[]{section, row};
        ChangeQuickRedirect changeQuickRedirect = DelegateCell.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13019017)) {
            return ((boolean)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13019017));
        }
        return this.delegate.shouldShowHeader(section, row);
    }
}

/*
 * A delegate cell that adjusts how its sections link to neighbouring content, using an
 * OrderedItemMap to decide where a boundary lies. The link methods check whether any section after
 * or before a given index still has items, and the inherited link type is overridden only at those
 * outer edges. Every method, the constructor included, first lets PatchProxy handle the call.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dianping.agentsdk.framework.LinkType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinkableCell extends DelegateCell {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OrderedItemMap linkChecker;

    public LinkableCell(@NonNull Context context, AgentHost agentHost, @NonNull OrderedItemMap linkChecker) {
        super(context, agentHost, null);

        Object[] objArr = {context, agentHost, linkChecker};
        ChangeQuickRedirect changeQuickRedirect = LinkableCell.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7720696)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7720696);
        } else {
            // linkChecker is assigned only on this unpatched path.
            this.linkChecker = linkChecker;
        }

    }

    @Override
    public LinkType.Next getNextLink(int indexInModule) {
        Object[] objArr = {new Integer(indexInModule)};
        ChangeQuickRedirect changeQuickRedirect = LinkableCell.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12206595)) {
            return (LinkType.Next) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12206595);
        }
        // The inherited value is replaced only when no later section has items and the checker
        // reports a boundary after this cell; even then LINK_UNSAFE_BETWEEN_GROUP is kept, while
        // any other value becomes DISABLE_LINK_TO_NEXT.
        LinkType.Next nextLinkType = super.getNextLink(indexInModule);
        if (hasNoItemsAfter(indexInModule) && this.linkChecker.isBoundaryAfter(this)) {
            if (nextLinkType != LinkType.Next.LINK_UNSAFE_BETWEEN_GROUP) {
                return LinkType.Next.DISABLE_LINK_TO_NEXT;
            }
        }
        return nextLinkType;
    }

    @Override
    public LinkType.Previous getPreviousLink(int indexInModule) {
        Object[] objArr = {new Integer(indexInModule)};
        ChangeQuickRedirect changeQuickRedirect = LinkableCell.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4116618)) {
            return (LinkType.Previous) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4116618);
        } else if (!hasNoItemsBefore(indexInModule)) {
            return super.getPreviousLink(indexInModule);
        } else {
            if (this.linkChecker.isBoundaryBefore(this)) {
                return LinkType.Previous.DISABLE_LINK_TO_PREVIOUS;
            }
            // With no boundary, a parent value other than DISABLE_LINK_TO_PREVIOUS or DEFAULT
            // becomes LINK_TO_PREVIOUS, and those two pass through unchanged.
            if (!(super.getPreviousLink(indexInModule) == LinkType.Previous.DISABLE_LINK_TO_PREVIOUS || super.getPreviousLink(indexInModule) == LinkType.Previous.DEFAULT)) {
                return LinkType.Previous.LINK_TO_PREVIOUS;
            }
            return super.getPreviousLink(indexInModule);
        }
    }

    public boolean hasNoItemsAfter(int indexInModule) {
        Object[] objArr = {new Integer(indexInModule)};
        ChangeQuickRedirect changeQuickRedirect = LinkableCell.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15311894)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15311894);
        }
        // Scans every later section: with section counts 2, 0, 0 and index 0 the result is true,
        // and with 2, 0, 3 it is false. An index at or past the last section gives true.
        for (int i = indexInModule + 1; i < getCount(); i++) {
            if (getCountInSection(i) > 0) {
                return false;
            }
        }
        return true;
    }

    public boolean hasNoItemsBefore(int indexInModule) {
        Object[] objArr = {new Integer(indexInModule)};
        ChangeQuickRedirect changeQuickRedirect = LinkableCell.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5977854)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5977854);
        }
        // Mirrors hasNoItemsAfter, walking toward index 0; index 0 has no earlier sections and
        // gives true.
        for (int i = indexInModule - 1; i >= 0; i--) {
            if (getCountInSection(i) > 0) {
                return false;
            }
        }
        return true;
    }
}

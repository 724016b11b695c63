/*
 * Wraps a cell adapter so that some header, footer and stream rows show a blank placeholder view,
 * while each row's real view holder is built once, bound, and handed to an accept call. onAttached
 * scans all rows and builds and binds a real holder for each row whose page state or stream
 * condition holds. It keeps a blank placeholder beside each real holder that is accepted.
 * onCreateViewHolder returns those placeholders for matching view types, running onAttached first
 * if none exists yet. onBindViewHolder sends any bind of a placeholder to its stored real holder,
 * and the two setters supply the state the scan reads.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.shield.entity.CellType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeaderFooterCellAdapter extends DelegateCell<StreamSource> {
    /**
     * Static redirect checked by PatchProxy at the start of each method. When isSupport reports a
     * match, accessDispatch runs, and every method except the constructor then returns without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parent passed to super.onCreateViewHolder when onAttached builds real holders; it stays null
     * until setContainer is called.
     */
    public ViewGroup container;
    /**
     * Source of page state. While it is null, no header or footer branch in the three overridden
     * methods can match, so only stream rows can get placeholders.
     */
    public PageStateHolder headerFooterConfig;

    /**
     * Blank views returned to the list in place of the real holders below. Each is created only
     * after accept returns true for the matching real view.
     */
    public CellAdapter.ViewHolder2 headerPlaceholder;
    public CellAdapter.ViewHolder2 footerPlaceholder;
    public CellAdapter.ViewHolder2 sectionPlaceholder;

    /**
     * Real holders kept off-screen by this class; they are the targets of redirected binds and are
     * never returned from onCreateViewHolder.
     */
    public CellAdapter.ViewHolder2 headerViewHolder;
    public CellAdapter.ViewHolder2 footerViewHolder;
    public CellAdapter.ViewHolder2 sectionViewHolder;

    public HeaderFooterCellAdapter(@NonNull Context context, @NonNull AgentHost agentHost, StreamSource source) {
        super(context, agentHost, source);
        Object[] args = {context, agentHost, source};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15525363)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15525363);
        }
    }

    public void setHeaderFooterConfig(PageStateHolder headerFooterConfig) {
        this.headerFooterConfig = headerFooterConfig;
    }

    @Override
    public void onAttached() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7562217)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7562217);
            return;
        }
        super.onAttached();


        // Walks every row of every section. Only one real holder per kind is kept. A later match
        // replaces an earlier footer or stream holder, but an existing header placeholder is kept.
        for (int i = 0, size = getCount(); i < size; i++) {
            for (int j = 0, cellCount = getCountInSection(i); j < cellCount; j++) {
                int type = getItemViewType(i, j);
                CellType cellType = getCellType(type);
                // The view type, not the row index, is passed to getRowCountInSection; the result
                // is the key for isPageReady, isPageFailed and hasStream.
                int sectionRow = getRowCountInSection(type);

                if (cellType == CellType.HEADER && headerFooterConfig != null && headerFooterConfig.isPageReady(sectionRow) && headerFooterConfig.getPrimaryData() != null) { //page ready
                    if (headerPlaceholder != null) {
                        continue;
                    }
                    // The real holder is created with the container field as parent, not the
                    // list's parent, and it is bound right after even when accept rejects it.
                    CellAdapter.ViewHolder2 realViewHolder = super.onCreateViewHolder(container, type);
                    if (realViewHolder != null && realViewHolder.itemView != null && headerFooterConfig.getPrimaryData().accept(realViewHolder.itemView)) {
                        View blankView = new View(getContext());
                        headerPlaceholder = new CellAdapter.ViewHolder2(blankView);
                        headerViewHolder = realViewHolder;
                    }
                    super.onBindViewHolder(realViewHolder, i, j);
                } else if (cellType == CellType.FOOTER && headerFooterConfig != null && headerFooterConfig.isPageFailed(sectionRow) && headerFooterConfig.getSecondaryData() != null) {
                    CellAdapter.ViewHolder2 realViewHolder = super.onCreateViewHolder(container, type);
                    if (realViewHolder != null && realViewHolder.itemView != null && headerFooterConfig.getSecondaryData().accept(realViewHolder.itemView)) {
                        View blankView = new View(getContext());
                        footerPlaceholder = new CellAdapter.ViewHolder2(blankView);
                        footerViewHolder = realViewHolder;
                    }
                    super.onBindViewHolder(realViewHolder, i, j);
                } else if (extra != null) {
                    StreamSource streamSource = extra;
                    if (streamSource.getStreamInfo() != null && streamSource.hasStream(sectionRow)) {
                        CellAdapter.ViewHolder2 realViewHolder = super.onCreateViewHolder(container, type);
                        if (realViewHolder != null && realViewHolder.itemView != null && streamSource.getStreamInfo().accept(realViewHolder.itemView)) {
                            View blankView = new View(getContext());
                            sectionPlaceholder = new CellAdapter.ViewHolder2(blankView);
                            sectionViewHolder = realViewHolder;
                        }
                        super.onBindViewHolder(realViewHolder, i, j);
                    }
                }

            }
        }


    }

    @Override
    public void onBindViewHolder(CellAdapter.ViewHolder2 holder, int section, int row) {
        Object[] args = {holder, new Integer(section), new Integer(row)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11275244)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11275244);
            return;
        }
        CellType cellType = getCellTypeAt(section, row);
        // Derived the same way as in onAttached, so a placeholder is only recognised under the
        // same page and stream state that created it.
        int sectionRow = getRowCountInSection(getItemViewType(section, row));

        // A placeholder is never bound itself. For example, binding headerPlaceholder at (0,0)
        // while the page is ready binds headerViewHolder at (0,0) instead.
        if (cellType == CellType.HEADER && headerFooterConfig != null && headerFooterConfig.isPageReady(sectionRow) && holder == headerPlaceholder) {
            super.onBindViewHolder(headerViewHolder, section, row);
        } else if (cellType == CellType.FOOTER && headerFooterConfig != null && headerFooterConfig.isPageFailed(sectionRow) && holder == footerPlaceholder) {
            super.onBindViewHolder(footerViewHolder, section, row);
        } else if (extra != null && extra.hasStream(sectionRow) && holder == sectionPlaceholder) {
            super.onBindViewHolder(sectionViewHolder, section, row);
        } else {
            // Any other holder, including real holders made by super for unmatched rows, is bound
            // normally.
            super.onBindViewHolder(holder, section, row);
        }
    }

    @Override
    public CellAdapter.ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] args = {parent, new Integer(viewType)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16712775)) {
            return (CellAdapter.ViewHolder2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16712775);
        }
        CellType cellType = getCellType(viewType);
        int sectionRow = getRowCountInSection(viewType);

        if (cellType == CellType.HEADER && headerFooterConfig != null && headerFooterConfig.isPageReady(sectionRow) && headerFooterConfig.getPrimaryData() != null) { //page ready
            // If onAttached still leaves the placeholder null, for example because accept returned
            // false, control falls through to super.onCreateViewHolder at the end.
            if (headerPlaceholder == null) {
                //可能被提前调用了，先尝试初始化一个headerPlaceholder和footerPlaceholder出来
                onAttached();
            }
            if (headerPlaceholder != null) {
                // The same placeholder instance is returned on every call, so it is first detached
                // from any previous parent, since a view cannot have two parents.
                if (headerPlaceholder.itemView != null && headerPlaceholder.itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) headerPlaceholder.itemView.getParent()).removeView(headerPlaceholder.itemView);
                }
                return headerPlaceholder;
            }
        } else if (cellType == CellType.FOOTER && headerFooterConfig != null && headerFooterConfig.isPageFailed(sectionRow) && headerFooterConfig.getSecondaryData() != null) {
            if (footerPlaceholder == null) {
                //可能被提前调用了，先尝试初始化一个headerPlaceholder和footerPlaceholder出来
                onAttached();
            }
            if (footerPlaceholder != null) {
                if (footerPlaceholder.itemView != null && footerPlaceholder.itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footerPlaceholder.itemView.getParent()).removeView(footerPlaceholder.itemView);
                }
                return footerPlaceholder;
            }
        } else if (extra != null && extra.getStreamInfo() != null && extra.hasStream(sectionRow)) {
            if (sectionPlaceholder == null) {
                //可能被提前调用了，先尝试初始化一个headerPlaceholder和footerPlaceholder出来
                onAttached();
            }
            if (sectionPlaceholder != null) {
                if (sectionPlaceholder.itemView != null && sectionPlaceholder.itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) sectionPlaceholder.itemView.getParent()).removeView(sectionPlaceholder.itemView);
                }
                return sectionPlaceholder;
            }
        }
        // Reached for unmatched types and for matched types whose placeholder could not be built.
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}

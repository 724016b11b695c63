/*
 * Wraps header, footer and normal cell views of a section-based list adapter in decorator views
 * and binds data into those wrappers. onCreateViewHolder lets the parent create the inner holder,
 * wraps its itemView through the delegate of headerFooterProvider (headers, footers) or of extra
 * (normal cells), registers a cell factory from decoratorProvider, and returns a new holder around
 * the wrapper while remembering the inner one. onBindViewHolder recognizes those outer holders by
 * identity, binds the wrapper through the same delegate, then lets the parent bind the remembered
 * inner holder. Only the newest outer/inner pair per cell type is kept, and any other holder is
 * bound directly by the parent.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.shield.entity.CellType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShieldCellAdapter extends DelegateCell<ViewLookup> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; while null, no cell factory is registered when a wrapper is created.
     */
    public CellFactoryProvider decoratorProvider;
    /**
     * Decides hasHeader and hasFooter for each key, and when it is also a ResourceProvider
     * supplies the primary (header) and fallback (footer) object handed to the wrappers.
     */
    public TopHeaderFlag headerFooterProvider;
    /**
     * Each type keeps a pair: the outer holder returned to the list around the wrapper view, and
     * the parent-created holder whose view sits inside that wrapper.
     */
    public CellAdapter.ViewHolder2 headerViewHolder;
    public CellAdapter.ViewHolder2 headerWrappedHolder;
    public CellAdapter.ViewHolder2 normalViewHolder;
    public CellAdapter.ViewHolder2 normalWrappedHolder;
    public CellAdapter.ViewHolder2 footerViewHolder;
    public CellAdapter.ViewHolder2 footerWrappedHolder;

    /**
     * The value derived from the item view type is the key passed to every provider lookup in both
     * create and bind.
     */
    @Override
    public void onBindViewHolder(CellAdapter.ViewHolder2 viewHolder2, int i, int i2) {
        Object[] objArr = {viewHolder2, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11159913)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11159913);
            return;
        }
        CellType cellTypeAt = getCellTypeAt(i, i2);
        int rowCountInSection = getRowCountInSection(getItemViewType(i, i2));
        if (cellTypeAt == CellType.HEADER) {
            TopHeaderFlag topHeaderFlag = this.headerFooterProvider;
            // Identity check against the stored header holder: only the most recently created
            // outer header holder is bound through the wrapper, and an older one reaches the final
            // super call as it is.
            if (topHeaderFlag != null && topHeaderFlag.hasHeader(rowCountInSection) && viewHolder2 == this.headerViewHolder) {
                TopHeaderFlag topHeaderFlag2 = this.headerFooterProvider;
                // Without a ResourceProvider that has a non-null primary object for this key, the
                // header falls through to binding the given holder directly.
                if ((topHeaderFlag2 instanceof ResourceProvider) && ((ResourceProvider) topHeaderFlag2).getPrimary(rowCountInSection) != null) {
                    this.headerFooterProvider.getHeaderDelegate().bindItemView(this.headerWrappedHolder.itemView, ((ResourceProvider) this.headerFooterProvider).getPrimary(rowCountInSection));
                    super.onBindViewHolder(this.headerWrappedHolder, i, i2);
                    return;
                }
            }
        } else if (cellTypeAt == CellType.FOOTER) {
            TopHeaderFlag topHeaderFlag3 = this.headerFooterProvider;
            if (topHeaderFlag3 != null && topHeaderFlag3.hasFooter(rowCountInSection) && viewHolder2 == this.footerViewHolder) {
                TopHeaderFlag topHeaderFlag4 = this.headerFooterProvider;
                if ((topHeaderFlag4 instanceof ResourceProvider) && ((ResourceProvider) topHeaderFlag4).getFallback(rowCountInSection) != null) {
                    this.headerFooterProvider.getFooterDelegate().bindItemView(this.footerWrappedHolder.itemView, ((ResourceProvider) this.headerFooterProvider).getFallback(rowCountInSection));
                    super.onBindViewHolder(this.footerWrappedHolder, i, i2);
                    return;
                }
            }
        } else if (this.extra.isEnabled(rowCountInSection) && viewHolder2 == this.normalViewHolder && (this.extra instanceof SegmentProvider) && this.extra.getDelegate() != null) {
            this.extra.getDelegate().bindItemView(this.normalWrappedHolder.itemView, ((SegmentProvider) this.extra).getSegment(rowCountInSection));
            // The parent binds the inner holder, so the original cell content fills the view
            // nested inside the wrapper.
            super.onBindViewHolder(this.normalWrappedHolder, i, i2);
            return;
        }
        // Every case that did not match above is bound directly by the parent.
        super.onBindViewHolder(viewHolder2, i, i2);
    }

    @Override
    public CellAdapter.ViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        CounterHolder counterHolder = null;
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9569087)) {
            return (CellAdapter.ViewHolder2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9569087);
        }
        // All wrapping depends on extra having a delegate, even for headers and footers that use
        // headerFooterProvider's delegates; without it every view type is created plainly.
        if (this.extra != null && this.extra.getDelegate() != null) {
            int rowCountInSection = getRowCountInSection(i);
            CellType cellType = getCellType(i);
            if (cellType == CellType.HEADER && this.headerFooterProvider != null && this.headerFooterProvider.hasHeader(rowCountInSection)) {
                CellAdapter.ViewHolder2 onCreateViewHolder3 = super.onCreateViewHolder(viewGroup, i);
                // If the parent returns no holder or no itemView, control falls through to the
                // final super call, which creates another holder.
                if (onCreateViewHolder3 != null && onCreateViewHolder3.itemView != null) {
                    if (this.headerFooterProvider instanceof ResourceProvider) {
                        counterHolder = ((ResourceProvider) this.headerFooterProvider).getPrimary(rowCountInSection);
                    }
                    // Section-aware wrappers also get the provider and key through
                    // wrapHeaderFooterView; others get wrapView with only the view and the primary
                    // object, which is null when the provider is not a ResourceProvider.
                    View e2 = (!(this.headerFooterProvider.getHeaderDelegate() instanceof SectionAwareViewWrapper) || !((SectionAwareViewWrapper) this.headerFooterProvider.getHeaderDelegate()).isSectionAware()) ? this.headerFooterProvider.getHeaderDelegate().wrapView(onCreateViewHolder3.itemView, counterHolder) : ((SectionAwareViewWrapper) this.headerFooterProvider.getHeaderDelegate()).wrapHeaderFooterView(this.headerFooterProvider, rowCountInSection, onCreateViewHolder3.itemView, counterHolder);
                    // Registration runs before the null check on the wrapper view, so the factory
                    // is registered even when wrapping yields null and a plain holder is returned
                    // from the final super call.
                    if (this.decoratorProvider != null) {
                        CellFactoryRegistry registry3 = this.decoratorProvider.getDefault();
                        CellFactory cellFactory3 = this.decoratorProvider.getCellFactory(cellType, i);
                        if (!(registry3 == null || cellFactory3 == null)) {
                            registry3.register(cellFactory3);
                        }
                    }
                    if (e2 != null) {
                        // Overwritten on each header create, so bind later recognizes only the
                        // newest header holder.
                        this.headerViewHolder = new CellAdapter.ViewHolder2(e2);
                        this.headerWrappedHolder = onCreateViewHolder3;
                        return this.headerViewHolder;
                    }
                }
            } else if (cellType == CellType.FOOTER && this.headerFooterProvider != null && this.headerFooterProvider.hasFooter(rowCountInSection)) {
                CellAdapter.ViewHolder2 onCreateViewHolder2 = super.onCreateViewHolder(viewGroup, i);
                if (onCreateViewHolder2 != null && onCreateViewHolder2.itemView != null) {
                    if (this.headerFooterProvider instanceof ResourceProvider) {
                        counterHolder = ((ResourceProvider) this.headerFooterProvider).getFallback(rowCountInSection);
                    }
                    // Same as the header path, but with the footer delegate and the fallback
                    // object.
                    View e = (!(this.headerFooterProvider.getFooterDelegate() instanceof SectionAwareViewWrapper) || !((SectionAwareViewWrapper) this.headerFooterProvider.getFooterDelegate()).isSectionAware()) ? this.headerFooterProvider.getFooterDelegate().wrapView(onCreateViewHolder2.itemView, counterHolder) : ((SectionAwareViewWrapper) this.headerFooterProvider.getFooterDelegate()).wrapHeaderFooterView(this.headerFooterProvider, rowCountInSection, onCreateViewHolder2.itemView, counterHolder);
                    if (this.decoratorProvider != null) {
                        CellFactoryRegistry registry2 = this.decoratorProvider.getDefault();
                        CellFactory cellFactory2 = this.decoratorProvider.getCellFactory(cellType, i);
                        if (!(registry2 == null || cellFactory2 == null)) {
                            registry2.register(cellFactory2);
                        }
                    }
                    if (e != null) {
                        this.footerViewHolder = new CellAdapter.ViewHolder2(e);
                        this.footerWrappedHolder = onCreateViewHolder2;
                        return this.footerViewHolder;
                    }
                }
            } else if (cellType == CellType.NORMAL && this.extra != null && this.extra.isEnabled(rowCountInSection)) {
                CellAdapter.ViewHolder2 onCreateViewHolder = super.onCreateViewHolder(viewGroup, i);
                if (onCreateViewHolder != null && onCreateViewHolder.itemView != null) {
                    if (this.extra instanceof SegmentProvider) {
                        // A SegmentProvider supplies the segment for the key; otherwise null is
                        // handed to the wrapper.
                        counterHolder = ((SegmentProvider) this.extra).getSegment(rowCountInSection);
                    }
                    View view;
                    // Section-aware delegates receive extra and the key through wrapCellView.
                    if (this.extra.getDelegate() instanceof SectionAwareViewWrapper && ((SectionAwareViewWrapper) this.extra.getDelegate()).isSectionAware()) {
                        view = ((SectionAwareViewWrapper) this.extra.getDelegate()).wrapCellView(this.extra, rowCountInSection, onCreateViewHolder.itemView, counterHolder);
                    } else {
                        view = this.extra.getDelegate().wrapView(onCreateViewHolder.itemView, counterHolder);
                    }
                    if (this.decoratorProvider != null) {
                        CellFactoryRegistry registry = this.decoratorProvider.getDefault();
                        CellFactory cellFactory = this.decoratorProvider.getCellFactory(cellType, i);
                        if (!(registry == null || cellFactory == null)) {
                            registry.register(cellFactory);
                        }
                    }
                    if (view != null) {
                        this.normalViewHolder = new CellAdapter.ViewHolder2(view);
                        this.normalWrappedHolder = onCreateViewHolder;
                        return this.normalViewHolder;
                    }
                }
            }
        }
        // Plain path for unmatched types, cells the providers turn down and wraps that failed.
        return super.onCreateViewHolder(viewGroup, i);
    }

    /**
     * No providers are set here; unless setHeaderFooterProvider is called before holders are
     * created, headers and footers are created without wrapping.
     */
    public ShieldCellAdapter(@NonNull Context context, @NonNull AgentHost agentHost, ViewLookup viewLookup) {
        super(context, agentHost, viewLookup);
        Object[] objArr = {context, agentHost, viewLookup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5005905)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5005905);
        }
    }

    /**
     * Only replaces the reference; holders already created and stored keep the wrappers they were
     * built with.
     */
    public void setHeaderFooterProvider(TopHeaderFlag topHeaderFlag) {
        this.headerFooterProvider = topHeaderFlag;
    }

    public void setDecoratorProvider(CellFactoryProvider cellFactoryProvider) {
        this.decoratorProvider = cellFactoryProvider;
    }
}

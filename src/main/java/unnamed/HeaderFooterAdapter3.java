/*
 * Wraps a delegate cell so each section can gain a header row before its rows and a footer row
 * after them, as extra (a FooterSupport) decides. Row queries first translate (section, row)
 * through getCellTypeAt and getPositionPair: the header becomes (section, -1), the footer
 * (section, -2), and inner rows shift back by one when a header exists before reaching the
 * superclass. View types are packed as header types, then footer types, then delegate types offset
 * by both counts; getItemViewType, getCellType and onCreateViewHolder must agree on this. Header
 * and footer rows take views, bounds, padding and dividers from extra or the provider fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.DividerInfo;
import com.dianping.shield.entity.CellType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 头 flag = -1；</br>
 * 尾 flag = -2；</br>
 * 头尾没有 divider；</br>
 */
public class HeaderFooterAdapter3 extends DelegateCell<FooterSupport> {

    /**
     * Shared static hook: when PatchProxy.isSupport accepts it for a call, the method's result
     * comes from PatchProxy.accessDispatch and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by getCellBounds and getPadding for header and footer rows; when null, bounds are null
     * and padding falls back to extra's divider offsets.
     */
    public DividerOffsetProvider dividerOffsetProvider;
    public IconProvider drawableProvider;
    /**
     * Read by getDividerInfo; when set, header and footer rows take their DividerInfo from it,
     * with the flag row -1 or -2.
     */
    public DividerProvider2 dividerInfoProvider;

    public void setDividerInfoProvider(DividerProvider2 dividerInfoProvider) {
        this.dividerInfoProvider = dividerInfoProvider;
    }

    public void setDividerOffsetProvider(DividerOffsetProvider dividerOffsetProvider) {
        this.dividerOffsetProvider = dividerOffsetProvider;
    }

    public void setDrawableProvider(IconProvider drawableProvider) {
        this.drawableProvider = drawableProvider;
    }

    /**
     * For header and footer rows the answer comes from extra's bottom-divider checks for the
     * section; other rows ask the delegate with the translated position.
     */
    @Override
    public boolean canSelect(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 14414677)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 14414677);
        }
        // Computed before the type check so all branches share one translation; for a header row
        // this is (section, -1).
        Pair<Integer, Integer> pair = getPositionPair(section, row);
        if (extra != null) {
            CellType cellType = getCellTypeAt(section, row);
            if (cellType == CellType.HEADER) {
                return extra.hasBottomDividerForHeader(pair.first);
            }

            if (cellType == CellType.FOOTER) {
                return extra.hasBottomDividerForFooter(pair.first);
            }
        }
        return super.canSelect(pair.first, pair.second);
    }

    /**
     * Header rows answer with extra's top-divider check, footer rows always answer true, and inner
     * rows go to the delegate at the translated position; with no extra, every row goes to the
     * delegate.
     */
    @Override
    public boolean canExpand(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 15405137)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 15405137);
        }
        Pair<Integer, Integer> pair = getPositionPair(section, row);
        if (extra != null) {
            CellType cellType = getCellTypeAt(section, row);
            if (cellType == CellType.HEADER) {
                return extra.hasTopDividerForHeader(pair.first);
            }

            if (cellType == CellType.FOOTER) {
                return true;
            }
        }
        return super.canExpand(pair.first, pair.second);
    }

    /**
     * Header and footer rows get a Rect with only left and right taken from dividerOffsetProvider,
     * top and bottom left at 0, or null when no provider is set; inner rows use the delegate's
     * bounds at the translated position.
     */
    @Override
    public Rect getCellBounds(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 4801931)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 4801931);
        }
        Pair<Integer, Integer> pair = getPositionPair(section, row);
        CellType type = getCellTypeAt(section, row);
        if (type == CellType.HEADER) {
            if (dividerOffsetProvider != null) {
                Rect rect = new Rect();
                rect.left = dividerOffsetProvider.getHeaderBoundsLeft(section);
                rect.right = dividerOffsetProvider.getHeaderBoundsRight(section);
                return rect;
            } else {
                return null;
            }
        } else if (type == CellType.FOOTER) {
            if (dividerOffsetProvider != null) {
                Rect rect = new Rect();
                rect.left = dividerOffsetProvider.getFooterBoundsLeft(section);
                rect.right = dividerOffsetProvider.getFooterBoundsRight(section);
                return rect;
            } else {
                return null;
            }
        } else {
            return super.getCellBounds(pair.first, pair.second);
        }
    }

    /**
     * Decodes the packed view-type layout: with 2 header types and 1 footer type, viewType 0 or 1
     * is HEADER, 2 is FOOTER, and 5 asks the delegate about its own type 2. extra must be set
     * here, since its counts are read without a null check.
     */
    @Override
    public CellType getCellType(int viewType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, 4787734)) {
            return (CellType) PatchProxy.accessDispatch(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, 4787734);
        }
        if (viewType < extra.getHeaderViewTypeCount()) {
            return CellType.HEADER;
        } else if (viewType < extra.getHeaderViewTypeCount() + extra.getFooterViewTypeCount()) {
            return CellType.FOOTER;
        }
        return super.getCellType(viewType - extra.getHeaderViewTypeCount() - extra.getFooterViewTypeCount());
    }

    /**
     * Row 0 is the header when the section has one, and the last row of getCountInSection is the
     * footer when it has one. For example, with both and 3 inner rows the count is 5: row 0 is
     * HEADER, row 4 is FOOTER, and row 2 is delegate row 1. The header test comes first, so in a
     * section whose only row is the header, row 0 is HEADER.
     */
    @Override
    public CellType getCellTypeAt(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 2362955)) {
            return (CellType) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 2362955);
        }
        if (extra != null) {
            int rowAdjustIndex = row;
            if (extra.hasHeaderForSection(section)) {
                if (row == 0) {
                    return CellType.HEADER;
                } else {
                    rowAdjustIndex = row - 1;
                }
            }

            // The last index includes the added header and footer rows, so this only matches the
            // row after all delegate rows.
            if (extra.hasFooterForSection(section) && row == getCountInSection(section) - 1) {
                return CellType.FOOTER;
            }

            return super.getCellTypeAt(section, rowAdjustIndex);
        } else {
            return super.getCellTypeAt(section, row);
        }
    }

    /**
     * Uses the same checks as getCellTypeAt, in the same order, so both agree on which rows are
     * header and footer. Header and footer rows return -1 and -2 as the row, matching the class
     * comment, with the section unchanged.
     */
    @Override
    public Pair<Integer, Integer> getPositionPair(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 11917089)) {
            return (Pair<Integer, Integer>) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 11917089);
        }
        if (extra != null) {
            int rowAdjustIndex = row;
            if (extra.hasHeaderForSection(section)) {
                if (row == 0) {
                    return new Pair<>(section, -1);
                } else {
                    rowAdjustIndex = row - 1;
                }
            }

            if (extra.hasFooterForSection(section) && row == getCountInSection(section) - 1) {
                return new Pair<>(section, -2);
            }
            // Inner rows move back one when a header occupies row 0; for example, outer row 3 in a
            // headed section becomes delegate row 2.
            return super.getPositionPair(section, rowAdjustIndex);
        } else {
            return super.getPositionPair(section, row);
        }
    }

    @Override
    public int getRowCountInSection(int section) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section)}, this, changeQuickRedirect, 11796770)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(section)}, this, changeQuickRedirect, 11796770);
        }
        if (extra != null) {
            if (section < extra.getHeaderViewTypeCount()) {
                return section;
            } else if (section < extra.getHeaderViewTypeCount() + extra.getFooterViewTypeCount()) {
                return section - extra.getHeaderViewTypeCount();
            }
            return super.getRowCountInSection(section - extra.getHeaderViewTypeCount() - extra.getFooterViewTypeCount());
        } else {
            return super.getRowCountInSection(section);
        }
    }

    /**
     * Header and footer ids are section*2 and section*2+1, so section 3 gives 6 and 7. Inner ids
     * are the delegate's id plus twice getCount(); for example, delegate id 4 with getCount() 5
     * gives 14. This keeps inner ids above the header and footer ids whenever section is below
     * getCount() and the delegate id is not negative.
     */
    @Override
    public long getItemId2(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 11349859)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 11349859);
        }
        Pair<Integer, Integer> pair = getPositionPair(section, row);
        if (extra != null) {
            CellType cellType = getCellTypeAt(section, row);
            if (cellType == CellType.HEADER) {
                return section * 2;
            }
            if (cellType == CellType.FOOTER) {
                return section * 2 + 1;
            }
        }
        return super.getItemId2(pair.first, pair.second) + getCount() * 2;
    }

    /**
     * Header rows return extra's header type as is, footer rows their type plus the header type
     * count, and inner rows the delegate type plus both counts. With 2 header types and 1 footer
     * type, footer type 0 becomes 2 and delegate type 1 becomes 4, which getCellType and
     * onCreateViewHolder decode back.
     */
    @Override
    public int getItemViewType(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 14316805)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 14316805);
        }

        if (extra != null) {
            int rowAdjustIndex = row;
            if (row == 0 && extra.hasHeaderForSection(section)) {
                return extra.getHeaderViewType(section);
            }
            if (row == getCountInSection(section) - 1 && extra.hasFooterForSection(section)) {
                return extra.getFooterViewType(section) + extra.getHeaderViewTypeCount();
            }

            if (extra.hasHeaderForSection(section) && row != 0) {
                rowAdjustIndex = row - 1;
            }

            return super.getItemViewType(section, rowAdjustIndex) + extra.getHeaderViewTypeCount() + extra.getFooterViewTypeCount();
        } else {
            return super.getItemViewType(section, row);
        }
    }

    /**
     * Adds one row for a header and one for a footer to the delegate's count, so a section with
     * both and 3 delegate rows reports 5; every row test above depends on this count.
     */
    @Override
    public int getCountInSection(int section) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section)}, this, changeQuickRedirect, 1902600)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(section)}, this, changeQuickRedirect, 1902600);
        }
        int count = 0;
        if (extra != null) {
            count += extra.hasHeaderForSection(section) ? 1 : 0;
            count += extra.hasFooterForSection(section) ? 1 : 0;
        }
        return super.getCountInSection(section) + count;
    }

    /**
     * Header and footer drawables come from extra only when it is also an IconProvider. Otherwise
     * every row goes to the delegate, including a header or footer, which is passed on with row -1
     * or -2.
     */
    @Override
    public Drawable getDividerDrawable(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 1839636)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 1839636);
        }
        Pair<Integer, Integer> pair = getPositionPair(section, row);
        if (extra != null && extra instanceof IconProvider) {
            CellType cell = getCellTypeAt(section, row);
            if (cell == CellType.HEADER) {
                return ((IconProvider) extra).getHeaderDividerDrawable(pair.first);
            }

            if (cell == CellType.FOOTER) {
                return ((IconProvider) extra).getFooterDividerDrawable(pair.first);
            }
        }
        return super.getDividerDrawable(pair.first, pair.second);
    }

    /**
     * Header and footer rows never show a divider; other rows ask the delegate with the translated
     * position.
     */
    @Override
    public boolean shouldShowDivider(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 9597099)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 9597099);
        }
        Pair<Integer, Integer> pair = getPositionPair(section, row);
        if (extra != null) {
            CellType cell = getCellTypeAt(section, row);
            if (cell == CellType.HEADER || cell == CellType.FOOTER) {
                return false;
            }
        }
        return super.shouldShowDivider(pair.first, pair.second);
    }

    /**
     * Header and footer rows use extra's shared header/footer background when extra is an
     * IconProvider, and null otherwise; inner rows ask the delegate. With no extra set, the result
     * is null for every row.
     */
    @Override
    public Drawable getBackground(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 7928487)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 7928487);
        }
        Pair<Integer, Integer> pair = getPositionPair(section, row);
        if (extra != null) {
            CellType cell = getCellTypeAt(section, row);
            if (extra instanceof IconProvider) {
                if (cell == CellType.HEADER || cell == CellType.FOOTER) {
                    return ((IconProvider) extra).getHeaderFooterBackground(pair.first);
                }
            }

            if (cell != CellType.HEADER && cell != CellType.FOOTER) {
                return super.getBackground(pair.first, pair.second);
            }
        }
        return null;
    }

    /**
     * Header and footer rows are filled by extra's update methods, given the section and the item
     * view's parent, and return without calling the delegate; inner rows bind through the delegate
     * at the translated position.
     */
    @Override
    public void onBindViewHolder(CellAdapter.ViewHolder2 holder, int section, int row) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(section), new Integer(row)}, this, changeQuickRedirect, 10648949)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(section), new Integer(row)}, this, changeQuickRedirect, 10648949);
            return;
        }
        Pair<Integer, Integer> pair = getPositionPair(section, row);
        if (extra != null) {
            CellType cellType = getCellTypeAt(section, row);
            if (cellType == CellType.HEADER) {
                extra.updateHeaderView(holder.itemView, pair.first, (ViewGroup) holder.itemView.getParent());
                return;
            }

            if (cellType == CellType.FOOTER) {
                extra.updateFooterView(holder.itemView, pair.first, (ViewGroup) holder.itemView.getParent());
                return;
            }
        }
        super.onBindViewHolder(holder, pair.first, pair.second);
    }

    /**
     * Reverses getItemViewType: with 2 header types and 1 footer type, viewType 1 builds header
     * view 1, viewType 2 builds footer view 0, and viewType 4 asks the delegate for its type 1.
     * Each header or footer view is wrapped in a new ViewHolder2.
     */
    @Override
    public CellAdapter.ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 8310890)) {
            return (CellAdapter.ViewHolder2) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 8310890);
        }
        if (extra != null) {
            if (viewType >= 0 && viewType < extra.getHeaderViewTypeCount()) {
                return new CellAdapter.ViewHolder2(extra.onCreateHeaderView(parent, viewType));
            } else if (viewType >= extra.getHeaderViewTypeCount() && viewType < extra.getHeaderViewTypeCount() + extra.getFooterViewTypeCount()) {
                return new CellAdapter.ViewHolder2(extra.onCreateFooterView(parent, viewType - extra.getHeaderViewTypeCount()));
            }

            return super.onCreateViewHolder(parent, viewType - extra.getHeaderViewTypeCount() - extra.getFooterViewTypeCount());
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Takes header and footer DividerInfo from dividerInfoProvider only when it is set; otherwise
     * every row, header and footer included, asks the delegate with the translated position.
     */
    @Override
    public DividerInfo getDividerInfo(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 15111247)) {
            return (DividerInfo) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 15111247);
        }
        Pair<Integer, Integer> pair = getPositionPair(section, row);
        if (dividerInfoProvider != null) {
            CellType type = getCellTypeAt(section, row);
            if (type == CellType.HEADER || type == CellType.FOOTER) {
                return dividerInfoProvider.getDivider(type, pair.first, pair.second);

            }

        }
        return super.getDividerInfo(pair.first, pair.second);
    }

    /**
     * For header and footer padding, only left and right are set, from dividerOffsetProvider when
     * it is present; otherwise extra's divider offset for the section, cast to int, becomes the
     * left value.
     */
    @Override
    public Rect getPadding(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 7606412)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 7606412);
        }
        Pair<Integer, Integer> pair = getPositionPair(section, row);
        CellType type = getCellTypeAt(section, row);
        if (type == CellType.HEADER) {
            if (dividerOffsetProvider != null) {
                Rect rect = new Rect();
                rect.left = dividerOffsetProvider.getHeaderPaddingLeft(section);
                rect.right = dividerOffsetProvider.getHeaderPaddingRight(section);
                return rect;
            } else if (extra != null) {
                Rect rect = new Rect();
                // A negative result such as -1 makes the method return null instead of a Rect; an
                // offset of 12 gives a Rect with left 12 and the other sides 0.
                int offset = (int) extra.getHeaderDividerOffset(section);
                if (offset < 0) {
                    return null;
                }
                rect.left = offset;
                return rect;
            } else {
                return null;
            }
        } else if (type == CellType.FOOTER) {
            if (dividerOffsetProvider != null) {
                Rect rect = new Rect();
                rect.left = dividerOffsetProvider.getFooterPaddingLeft(section);
                rect.right = dividerOffsetProvider.getFooterPaddingRight(section);
                return rect;
            } else if (extra != null) {
                Rect rect = new Rect();
                int offset = (int) extra.getFooterDividerOffset(section);
                if (offset < 0) {
                    return null;
                }
                rect.left = offset;
                return rect;
            } else {
                return null;
            }
        } else {
            return super.getPadding(pair.first, pair.second);
        }

    }

    /**
     * Returns false for header and footer rows; other rows ask the delegate with the translated
     * position.
     */
    @Override
    public boolean shouldShowHeader(int section, int row) {
        if (PatchProxy.isSupport(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 7363642)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(section), new Integer(row)}, this, changeQuickRedirect, 7363642);
        }

        Pair<Integer, Integer> pair = getPositionPair(section, row);
        if (extra != null) {
            CellType cell = getCellTypeAt(section, row);
            if (cell == CellType.HEADER || cell == CellType.FOOTER) {
                return false;
            }
        }
        return super.shouldShowHeader(pair.first, pair.second);
    }

    /**
     * super(...) runs before the PatchProxy check, as Java requires, so the superclass setup
     * happens even when the call is dispatched.
     */
    public HeaderFooterAdapter3(@NonNull Context context, AgentHost host, FooterSupport extra) {
        super(context, host, extra);
        if (PatchProxy.isSupport(new Object[]{context, host, extra}, this, changeQuickRedirect, 1356059)) {
            PatchProxy.accessDispatch(new Object[]{context, host, extra}, this, changeQuickRedirect, 1356059);
        }
    }
}

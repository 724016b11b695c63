/*
 * RecyclerView adapter that shows several sections as one flat list: subclasses supply the section
 * count, per-section item counts, view types and binding, and getSectionPosition maps each flat
 * position to a pair of section index and position within that section. getItemCount sums the
 * section sizes, getItemId and getItemViewType use the same mapping, and onBindViewHolder binds
 * through onBindSectionItemViewHolder with the binding flag set. The attached RecyclerView is kept
 * in recyclerView between attach and detach, and each overridden method can be redirected through
 * PatchProxy first.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SectionedAdapter() {
    }

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int sectionIndex);

    /**
     * Defaults every item to view type 0; override to vary layouts per section or position.
     */
    public int getSectionItemViewType(int sectionIndex, int sectionPosition) {
        return 0;
    }

    public abstract void onBindSectionItemViewHolder(VH holder, int sectionIndex, int sectionPosition);

    /**
     * True only while onBindSectionItemViewHolder runs from onBindViewHolder, so subclass code can
     * tell whether it is being called during a bind.
     */
    public boolean isBinding() {
        return this.binding;
    }

    /** Counts the items that come before the given item across all sections. */
    public long getFlatItemId(int sectionIndex, int sectionPostion) {
        Object[] args = new Object[]{new Integer(sectionIndex), new Integer(sectionPostion)};
        ChangeQuickRedirect changeQuickRedirect = SectionedAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14465882)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14465882);
        } else {
            // Adds every item of earlier sections, then the items before sectionPostion in the
            // target section; sizes 3 and 2 with (1, 1) give 3 + 1 = 4. A sectionPostion past its
            // section's end is capped at that section's size, and the cost grows with the total
            // item count.
            long flatItemId = 0L;

            for (int i_section = 0; i_section < this.getSectionCount(); ++i_section) {
                int i_item;
                if (i_section < sectionIndex) {
                    // The increment sits in the loop header, so flatItemId grows once per item of
                    // each section wholly before the target.
                    for (i_item = 0; i_item < this.getSectionItemCount(i_section); ++flatItemId) {
                        ++i_item;
                    }
                } else if (i_section == sectionIndex) {
                    for (i_item = 0; i_item < this.getSectionItemCount(i_section); ++i_item) {
                        if (i_item < sectionPostion) {
                            ++flatItemId;
                        }
                    }
                }
            }

            return flatItemId;
        }
    }

    public Pair<Integer, Integer> getSectionPosition(int position) {
        Object[] args = new Object[]{new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = SectionedAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4455809)) {
            return (Pair) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4455809);
        } else {
            int totalSectionCount = this.getSectionCount();
            if (totalSectionCount > 0) {
                // Subtracts each section's size until the offset falls inside one; with sizes 3
                // and 2, position 4 becomes 4 - 3 = 1 and returns (1, 1).
                int offset = position;

                for (int sectionIndex = 0; sectionIndex < totalSectionCount; ++sectionIndex) {
                    int sectionItemCount = this.getSectionItemCount(sectionIndex);
                    if (offset < sectionItemCount) {
                        return new Pair<>(sectionIndex, offset);
                    }

                    offset -= sectionItemCount;
                }
            }

            // Null when there are no sections or the position is at or past the total item count.
            return null;
        }
    }

    @Override
    public final int getItemCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SectionedAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15606772)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15606772);
        } else {
            int totalSectionCount = this.getSectionCount();
            if (totalSectionCount <= 0) {
                return 0;
            } else {
                int totalItemCount = 0;

                for (int sectionIndex = 0; sectionIndex < totalSectionCount; ++sectionIndex) {
                    totalItemCount += this.getSectionItemCount(sectionIndex);
                }

                return totalItemCount;
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        Object[] args = new Object[]{new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = SectionedAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10175144)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10175144);
        } else {
            Pair<Integer, Integer> sectionPosition = this.getSectionPosition(position);
            // A mapped pair leads back to its own flat position, so every position from zero to
            // the item count minus one is its own id; an unmapped position is also used directly.
            return sectionPosition != null ? this.getFlatItemId(sectionPosition.first, sectionPosition.second) : (long) position;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        Object[] args = new Object[]{new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = SectionedAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6946007)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6946007);
        } else {
            Pair<Integer, Integer> sectionPosition = this.getSectionPosition(position);
            if (sectionPosition != null) {
                int sectionIndex = sectionPosition.first;
                int sectionPostion = sectionPosition.second;
                return this.getSectionItemViewType(sectionIndex, sectionPostion);
            } else {
                // Positions outside every section fall back to view type 0.
                return 0;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Object[] args = new Object[]{recyclerView};
        ChangeQuickRedirect changeQuickRedirect = SectionedAdapter.changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, 5610585)) {
            super.onAttachedToRecyclerView(recyclerView);
            // Kept so subclasses can reach the attached RecyclerView while attached.
            this.recyclerView = recyclerView;
        } else {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5610585);
        }
    }

    @Override
    @Deprecated
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        Object[] args = new Object[]{holder, new Integer(position), payloads};
        ChangeQuickRedirect changeQuickRedirect = SectionedAdapter.changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, 4469637)) {
            // This final payload overload only forwards to the superclass, which calls the
            // two-argument onBindViewHolder, so every bind goes through the section mapping.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4469637);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Object[] args = new Object[]{recyclerView};
        ChangeQuickRedirect changeQuickRedirect = SectionedAdapter.changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, 10813112)) {
            // Cleared so the adapter holds no reference to a RecyclerView it is leaving.
            this.recyclerView = null;
            super.onDetachedFromRecyclerView(recyclerView);
        } else {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10813112);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Object[] args = new Object[]{holder, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = SectionedAdapter.changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, 1959359)) {
            Pair<Integer, Integer> sectionPosition = this.getSectionPosition(position);
            // Positions with no section mapping are skipped, leaving the holder as it was.
            if (sectionPosition != null) {
                int sectionIndex = sectionPosition.first;
                int sectionPostion = sectionPosition.second;
                this.binding = true;
                this.onBindSectionItemViewHolder(holder, sectionIndex, sectionPostion);
                this.binding = false;
            }

        } else {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1959359);
        }
    }

    public boolean binding;
    public RecyclerView recyclerView;
}

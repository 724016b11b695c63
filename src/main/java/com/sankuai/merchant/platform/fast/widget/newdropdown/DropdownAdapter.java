/*
 * Displays a list of DropdownNode items in a RecyclerView-style adapter and tracks which one is
 * selected. setItems replaces the data and clears the selection, indexOfItem records a new
 * selection, and onBindItem styles each row by comparing it with that selection through
 * checkEquals. Every change is reported to an optional SelectionListener, either as a bare item
 * (the first item, or null) or as an item with its index. Each method first offers its call to
 * PatchProxy with changeQuickRedirect and skips its own body when PatchProxy reports support.
 */
package com.sankuai.merchant.platform.fast.widget.newdropdown;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.adapter.HeaderFooterAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.CommonViewHolder2;
import com.sankuai.merchant.platform.utils.KeywordHighlighter;
import com.sankuai.merchant.platform.utils.ListUtils;

import java.util.List;

public class DropdownAdapter<T extends DropdownNode> extends HeaderFooterAdapter<T> implements DropdownBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, the selected row is drawn bold, every row gets the same dark text color, and the
     * selected count suffix uses that dark color instead of the accent color; false by default.
     */
    private boolean emphasizeSelected;
    /**
     * Set by indexOfItem even when the node is not in the list, and reset to null by setItems;
     * rows match it through checkEquals, not equals.
     */
    private DropdownNode selectedNode;
    /**
     * Optional; every notification checks it for null first, so it may be set before or after
     * items are loaded.
     */
    private SelectionListener<T> selectionListener;

    static {
        com.meituan.android.paladin.b.a("58dc950061796e5b7dfbbcffa1d5b84c");
    }

    /**
     * The argument must be a DropdownNode, or the cast throws ClassCastException; the work is
     * delegated to indexOfItem.
     */
    @Override
    public void setSelectedItem(Object o) {
        indexOfItem((T) (DropdownNode) o);
    }

    public DropdownAdapter() {
        super(com.meituan.android.paladin.b.a(R.layout.platform_filter_dropdown_item), null);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DropdownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5fd7485efae67a9eebccf5ad9c034b55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5fd7485efae67a9eebccf5ad9c034b55");
            return;
        }
        this.emphasizeSelected = false;
    }

    /**
     * this() runs first and sets emphasizeSelected to false, and the assignment below then
     * replaces that value with z.
     */
    public DropdownAdapter(boolean z) {
        this();
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = DropdownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ebd0140a5449e54dae5932312079003e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ebd0140a5449e54dae5932312079003e");
            return;
        }
        this.emphasizeSelected = z;
    }

    @Override
    public void setItems(List list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = DropdownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3d6bb0d68f74e5d62802cf601e088b2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3d6bb0d68f74e5d62802cf601e088b2d");
            return;
        }
        clearItems();
        // The previous selection is dropped before the new data arrives, so no row of the new list
        // is drawn as selected until indexOfItem is called again.
        this.selectedNode = null;
        // On null the list stays cleared, and the method returns without notifying the adapter or
        // the listener.
        if (list == null) {
            return;
        }
        this.items.addAll(list);
        notifyDataSetChanged();
        // The listener always hears about a new list: it gets the first item when getItemCount()
        // is positive, and null otherwise.
        if (this.selectionListener != null) {
            if (getItemCount() > 0) {
                this.selectionListener.onItemSelected(getItem2(0));
            } else {
                this.selectionListener.onItemSelected(null);
            }
        }
    }

    @Override
    public List<T> getItems() {
        return this.items;
    }

    public void indexOfItem(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect = DropdownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c6ea96e6b991dc5a6ec41550f2ee2f9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c6ea96e6b991dc5a6ec41550f2ee2f9e");
            return;
        }
        // The node is stored before the lookup, so a node that is absent from the list can still
        // highlight a row whose checkEquals matches it.
        this.selectedNode = t;
        // contains and indexOf use equals, while row highlighting uses checkEquals, so the two
        // tests can disagree for the same node.
        if (this.selectedNode != null && this.items.contains(t)) {
            int indexOf = this.items.indexOf(t);
            if (this.selectionListener != null) {
                this.selectionListener.onItemSelectedAt(t, indexOf);
            }
        } else if (this.selectionListener != null) {
            if (this.items.size() > 0) {
                this.selectionListener.onItemSelected(this.items.get(0));
            } else {
                this.selectionListener.onItemSelected(null);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindItem(CommonViewHolder2 commonViewHolder2, T t, int i) {
        Object[] objArr = {commonViewHolder2, t, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = DropdownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce0a8438ef336d6a3ebcfedadea82b63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce0a8438ef336d6a3ebcfedadea82b63");
            return;
        }
        super.onBindItem(commonViewHolder2, t, i);
        TextView textView = (TextView) commonViewHolder2.findView(R.id.tv_content);
        // The listener fires every time the selected row is bound, so rebinding or scrolling can
        // report the same selection more than once.
        if (isSelectedNode(t)) {
            styleView(textView, t, true);
            if (this.selectionListener != null) {
                this.selectionListener.onItemSelectedAt(t, i);
                return;
            }
            return;
        }
        styleView(textView, t, false);
    }

    private void styleView(TextView textView, DropdownNode dropdownNode, boolean z) {
        Object[] objArr = {textView, dropdownNode, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = DropdownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f87d38ce744899295c194aacfa5ee7d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f87d38ce744899295c194aacfa5ee7d3");
            return;
        }
        // Requests a new layout because the text below can change length and boldness.
        textView.requestLayout();
        // The count suffix counts the child nodes; a null or empty sub-list gives 0, and then no
        // suffix is added.
        int size = ListUtils.isListEmpty(dropdownNode.getSubList()) ? 0 : dropdownNode.getSubList().size();
        if (this.emphasizeSelected) {
            if (z) {
                // Style 1 is Typeface.BOLD and style 0 is Typeface.NORMAL.
                textView.setTypeface(Typeface.defaultFromStyle(1));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(0));
            }
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.color_222333));
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(dropdownNode.getName() == null ? "" : dropdownNode.getName());
        if (size > 0) {
            // The suffix color is color_222333 for a selected row with emphasis, color_3DC6B6 for
            // a selected row without it, and color_999999 for an unselected row. For example, an
            // unselected node named "Food" with 3 children shows "Food（3）" with a grey suffix.
            spannableStringBuilder.append(z ? this.emphasizeSelected ? buildCountSuffix(textView.getContext(), size, R.color.color_222333) : buildCountSuffix(textView.getContext(), size, R.color.color_3DC6B6) : buildCountSuffix(textView.getContext(), size, R.color.color_999999));
        }
        textView.setText(spannableStringBuilder);
        // Sets the view's selected state so that state-dependent drawables or colors in the item
        // layout can follow the selection.
        textView.setSelected(z);
    }

    private CharSequence buildCountSuffix(Context context, int i, int i2) {
        Object[] objArr = {context, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = DropdownAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "22b51c152b1e1f917e18366fe70a5ff3", 4611686018427387904L)) {
            return (CharSequence) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "22b51c152b1e1f917e18366fe70a5ff3");
        }
        // The count is wrapped in full-width parentheses, and the pattern .+ makes the whole
        // suffix match, so the size 12 and the given color apply to all of it.
        return new KeywordHighlighter().setPattern(new String[]{".+"}).setAbsoluteSize(12, true).setForegroundColor(ContextCompat.getColor(context, i2)).highlight("\uff08" + i + "\uff09");
    }

    public void setSelectionListener(SelectionListener<T> selectionListener) {
        this.selectionListener = selectionListener;
    }

    private boolean isSelectedNode(DropdownNode dropdownNode) {
        Object[] objArr = {dropdownNode};
        ChangeQuickRedirect changeQuickRedirect = DropdownAdapter.changeQuickRedirect;
        // Returns false when nothing is selected; otherwise the stored node's checkEquals decides,
        // with the stored node as the receiver.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "267880f9bc9d8cb2a7499b0ae8bbd8e8", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "267880f9bc9d8cb2a7499b0ae8bbd8e8")).booleanValue() : this.selectedNode != null && this.selectedNode.checkEquals(dropdownNode);
    }
}

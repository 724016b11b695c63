/*
 * Binds the rows of a list-style dropdown and handles clicks on them, while subclasses decide what
 * the current selection is through getSelectedTag and selectTag. getView inflates a row or reuses
 * one. bindRow then styles the row as selected or unselected by comparing the item's unique tag
 * with getSelectedTag through matchesSelected. The click listener installed in getView calls
 * selectTag, hides the dropdown popup and then notifies the dropdown's item listener. The
 * allowReselect flag starts false and decides whether a click on the row that is already selected
 * does anything.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.dropdown.BaseDropDown;

import java.util.List;

public abstract class BaseDropDownListAdapter<T extends BaseDropDown> extends DropDownAdapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The click listener reads this flag on every click. It stays false unless setAllowReselect
     * changes it.
     */
    public boolean allowReselect;

    public BaseDropDownListAdapter(Context context, T t) {
        super(context, t);
        Object[] objArr = {context, t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect, accessDispatch handles the call and
        // allowReselect is not assigned here. The same guard opens matchesSelected, bindRow,
        // getView and the holder constructor.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4296622)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4296622);
        } else {
            this.allowReselect = false;
        }
    }

    /**
     * matchesSelected calls this up to three times in one comparison, so it should return the same
     * value on each call.
     */
    public abstract Object getSelectedTag();

    /**
     * The click listener calls this with the clicked item's unique tag, before the popup is
     * hidden.
     */
    public abstract void selectTag(Object obj);

    public void setAllowReselect(boolean z) {
        this.allowReselect = z;
    }

    /**
     * Static entry point that delegates to matchesSelected on the given adapter. The click
     * listener passes the enclosing adapter.
     */
    public static boolean isSelectedTag(BaseDropDownListAdapter adapter, Object obj) {
        return adapter.matchesSelected(obj);
    }

    /**
     * Strings match ignoring case, Integers match by value, and anything else matches by
     * reference. A String pair that differs in case-insensitive text still gets the reference
     * check. Example: "Abc" matches a selected "aBC", two separate Integer 500 objects match, two
     * separate Long 500 objects do not match, and null matches a null selection.
     */
    private boolean matchesSelected(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6387251)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6387251)).booleanValue();
        }
        if ((obj instanceof String) && (getSelectedTag() instanceof String) && ((String) obj).equalsIgnoreCase((String) getSelectedTag())) {
            return true;
        }
        if ((obj instanceof Integer) && (getSelectedTag() instanceof Integer)) {
            return ((Integer) obj).intValue() == ((Integer) getSelectedTag()).intValue();
        }
        return obj == getSelectedTag();
    }

    private void bindRow(ViewHolder2 viewHolder2, int i) {
        Object[] objArr = {viewHolder2, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16512588)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16512588);
        } else if (i < 0 || ListUtils3.isEmpty(this.items)) {
        } else {
            // This line is reached only for a non-negative i with a non-empty item list. Otherwise
            // the holder is left untouched, so a recycled row keeps its previous text and styling.
            DropDownItem2 dropDownItem2 = this.items.get(i);
            String nameString = dropDownItem2.nameString();
            // Null and empty names both become an empty string.
            if (TextUtils.isEmpty(nameString)) {
                nameString = "";
            }
            viewHolder2.nameView.setText(nameString);
            // Both branches set visibility, text color and typeface, because a reused holder may
            // still carry the other branch's styling.
            if (matchesSelected(dropDownItem2.getUniqueTag())) {
                viewHolder2.checkView.setVisibility(View.VISIBLE);
                viewHolder2.nameView.setTextColor(this.context.getResources().getColor(R.color.city_select_title));
                viewHolder2.nameView.setTypeface(Typeface.DEFAULT_BOLD);
                return;
            }
            viewHolder2.checkView.setVisibility(View.GONE);
            viewHolder2.nameView.setTextColor(this.context.getResources().getColor(R.color.city_unselect_title));
            viewHolder2.nameView.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder2;
        Object[] objArr = {new Integer(i), view, viewGroup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9024115)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9024115);
        }
        // A row is inflated only when the list passes no view to reuse. Its holder is stored as
        // the view tag, so later binds reuse the looked-up child views.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(com.meituan.android.paladin.a.d(R.layout.biz_mt_dropdown_last_level_row), viewGroup, false);
            viewHolder2 = new ViewHolder2(view);
            view.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) view.getTag();
        }
        bindRow(viewHolder2, i);
        // Every bind attaches a new listener that captures this position i and replaces the
        // listener set for the row's previous position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                List<DropDownItem2> list = BaseDropDownListAdapter.this.items;
                // The item list can change between binding and clicking, so the position is
                // checked again here. A null list or an out-of-range index ignores the click.
                if (list == null || i >= list.size()) {
                    return;
                }
                Object uniqueTag = BaseDropDownListAdapter.this.items.get(i).getUniqueTag();
                // Without allowReselect, clicking the selected row skips selectTag, dropDown.hidePopup()
                // and the listener. selectTag runs before the listener is called.
                if (BaseDropDownListAdapter.this.allowReselect || !isSelectedTag(BaseDropDownListAdapter.this, uniqueTag)) {
                    BaseDropDownListAdapter.this.selectTag(uniqueTag);
                    BaseDropDownListAdapter.this.dropDown.hidePopup();
                    if (BaseDropDownListAdapter.this.dropDown.getOnItemClickListener() != null) {
                        BaseDropDownListAdapter.this.dropDown.getOnItemClickListener().onItemClick(BaseDropDownListAdapter.this.items.get(i));
                    }
                }
            }
        });
        return view;
    }

    /**
     * Holds the name text view and the check icon of one row; one holder is created for each
     * inflated row.
     */
    private static class ViewHolder2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView checkView;
        public TextView nameView;

        public ViewHolder2(View view) {
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7880041)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7880041);
                return;
            }
            this.nameView = (TextView) view.findViewById(R.id.object_name);
            this.checkView = (ImageView) view.findViewById(R.id.img_select);
        }
    }
}

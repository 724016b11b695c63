package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.dropdown.BaseDropDown;

import java.util.List;

/**
 * The list of an upper level of a multi-level drop-down: its rows are the items of the level, on
 * the level's background; the row being looked at (the drop-down's temporary tag for the level)
 * is highlighted, and choosing a row makes it that row and hands the row's children to the next
 * level. Subclasses say which level they are through the four hooks.
 */
public abstract class BaseDropDownPresenter<T extends BaseDropDown> extends DropDownAdapter<T> {

    public BaseDropDownPresenter(android.content.Context context, T dropDown) {
        super(context, dropDown);
    }

    /** The color resource of the level's rows. */
    public abstract int getBackgroundColor();

    /** The tag of the row of this level being looked at, or null. */
    public abstract Object getTempUniqueCode();

    public abstract void setTempUniqueCode(Object tag);

    /** Shows these children on the next level. */
    public abstract void setData(List<DropDownItem2> children);

    /** The level's rows; the next level then shows the children of the row looked at (or the first). */
    @Override
    public void setItems(List<DropDownItem2> items) {
        super.setItems(items);
        if (ListUtils3.isEmpty(this.items)) {
            return;
        }
        DropDownItem2 current = this.items.get(0);
        Object tag = getTempUniqueCode();
        for (DropDownItem2 item : this.items) {
            if (isTag(tag, item.getUniqueTag())) {
                current = item;
                break;
            }
        }
        setData(current.getChildList());
    }

    private static boolean isTag(Object tag, Object itemTag) {
        if (tag instanceof String && itemTag instanceof String) {
            return ((String) tag).equalsIgnoreCase((String) itemTag);
        }
        return tag != null && (tag == itemTag || tag.equals(itemTag));
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.biz_mt_dropdown_last_level_row, parent, false);
        }
        final DropDownItem2 item = items.get(position);
        TextView name = (TextView) view.findViewById(R.id.object_name);
        String text = item.nameString();
        name.setText(TextUtils.isEmpty(text) ? "" : text);
        boolean looked = isTag(getTempUniqueCode(), item.getUniqueTag());
        name.setTextColor(context.getResources().getColor(looked ? R.color.city_select_title : R.color.city_unselect_title));
        name.setTypeface(looked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (looked) {
            view.setBackgroundColor(0xFFFFFFFF);
        } else {
            view.setBackgroundResource(getBackgroundColor());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTempUniqueCode(item.getUniqueTag());
                notifyDataSetChanged();
                setData(item.getChildList());
            }
        });
        return view;
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.merchant.platform.fast.widget.dropdown.OneLevelDropDown;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a one-level dropdown: each item's name, the selected one highlighted. Tapping a row
 * selects it (tapping the selected row again only counts when reselecting is allowed), tells the
 * dropdown's item listener and closes the dropdown.
 */
public class OneLevelDropDownAdapter extends BaseAdapter {
    private static final int SELECTED_COLOR = Color.parseColor("#FF6200");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final Context context;
    private final OneLevelDropDown dropDown;
    private final List<DropDownItem2> items = new ArrayList<>();
    private boolean allowReselect;

    public OneLevelDropDownAdapter(Context context, OneLevelDropDown dropDown) {
        this.context = context;
        this.dropDown = dropDown;
    }

    public void setAllowReselect(boolean allowReselect) {
        this.allowReselect = allowReselect;
    }

    public void setData(List<DropDownItem2> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DropDownItem2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : newRow();
        DropDownItem2 item = items.get(position);
        row.setText(item.nameString());
        boolean selected = isSelected(item);
        row.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        row.setOnClickListener(v -> onRowClick(item));
        return row;
    }

    private TextView newRow() {
        TextView row = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(padding * 4 / 3, padding, padding * 4 / 3, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private boolean isSelected(DropDownItem2 item) {
        Object selected = dropDown.getUniqueCode(0);
        return selected != null && selected.equals(item.getUniqueTag());
    }

    private void onRowClick(DropDownItem2 item) {
        if (isSelected(item) && !allowReselect) {
            dropDown.hidePopup();
            return;
        }
        dropDown.setUniqueCode(0, item.getUniqueTag());
        notifyDataSetChanged();
        dropDown.hidePopup();
        if (dropDown.getOnItemClickListener() != null) {
            dropDown.getOnItemClickListener().onItemClick(item);
        }
    }
}

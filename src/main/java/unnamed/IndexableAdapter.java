package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an indexed list (cities by initial letter): the items in {@link #dataList}, each row
 * a name with a section band above it, made by {@link #obtainView} and kept in a {@link
 * ViewHolder}. The adapter also hears the row taps, so a subclass says what a tap does.
 */
public abstract class IndexableAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {
    protected final List<T> dataList = new ArrayList<>();

    public void setItems(List<T> items) {
        dataList.clear();
        if (items != null) {
            dataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The row to fill: convertView when it is one of these rows, else a new one. */
    protected View obtainView(View convertView, Activity activity) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return convertView;
        }
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics());
        RelativeLayout row = new RelativeLayout(activity);
        row.setLayoutParams(new AdapterView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48 * dp));
        ViewHolder holder = new ViewHolder();
        holder.sectionView = new View(activity);
        holder.sectionView.setBackgroundColor(0xFFF0F0F0);
        RelativeLayout.LayoutParams sectionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        row.addView(holder.sectionView, sectionParams);
        holder.nameView = new TextView(activity);
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.nameView.setTextColor(Color.BLACK);
        holder.nameView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        row.addView(holder.nameView, nameParams);
        row.setTag(holder);
        return row;
    }

    public static class ViewHolder {
        public TextView nameView;
        public View sectionView;
    }
}

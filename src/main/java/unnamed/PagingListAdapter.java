package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dianping.archive.DPObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list adapter that shows its rows page by page: each row is inflated from one layout and bound
 * by {@link #convert}; when the last row is shown and the list is not at its end, the loader is
 * asked for the page starting at the next index.
 */
public abstract class PagingListAdapter extends BaseAdapter {

    public final Context context;
    public final int layoutId;
    public final PagingLoader pagingLoader;
    public final List<Object> items = new ArrayList<>();
    public boolean isEnd;
    public int nextStartIndex;
    /** The start index last asked for, so one page is asked for once. */
    private int requestedIndex = -1;

    public PagingListAdapter(Context context, int layoutId, PagingLoader pagingLoader) {
        this.context = context;
        this.layoutId = layoutId;
        this.pagingLoader = pagingLoader;
    }

    /** Binds one row. */
    public abstract void convert(ViewHolder3 viewHolder3, Object obj);

    /**
     * Adds a page as the server answers it: its "List" rows, "IsEnd" and "NextStartIndex"
     * (a null page ends the list).
     */
    public void appendList(DPObject page) {
        if (page == null) {
            isEnd = true;
        } else {
            DPObject[] rows = page.q("List");
            if (rows != null) {
                items.addAll(Arrays.asList(rows));
            }
            isEnd = page.s("IsEnd");
            nextStartIndex = page.v("NextStartIndex");
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder3 holder = ViewHolder3.get(context, convertView, parent, layoutId, position);
        convert(holder, items.get(position));
        if (position == items.size() - 1 && !isEnd && pagingLoader != null && requestedIndex != nextStartIndex) {
            requestedIndex = nextStartIndex;
            pagingLoader.loadNextData(nextStartIndex);
        }
        return holder.rootView;
    }
}

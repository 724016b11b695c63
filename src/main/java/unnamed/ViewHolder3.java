/*
 * Caches a list row's inflated view and its child views. get() inflates a new holder when
 * convertView is null and stores it as the root view's tag; otherwise it reads that tag back and
 * only updates position, so a non-null convertView must have come from a ViewHolder3. getView
 * looks up an id with findViewById, stores the result in views, and reuses it on later calls;
 * setText3 builds on it and returns the holder for chaining.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder3 {

    static {
        com.meituan.android.paladin.a.c(3080103392236175106L);
    }

    public Context context;
    public View rootView;
    public int position;
    public SparseArray<View> views;

    public ViewHolder3(Context context, ViewGroup parent, int layoutId, int position) {
        // Inflated with attachToRoot false, so the parent supplies layout params but the view is
        // not added to it here.
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);

        this.context = context;
        this.position = position;
        rootView.setTag(this);
        views = new SparseArray<View>();
    }

    public static ViewHolder3 get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {

        if (convertView == null) {
            return new ViewHolder3(context, parent, layoutId, position);
        } else {
            ViewHolder3 holder = (ViewHolder3) convertView.getTag();
            holder.position = position;
            return holder;
        }

    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong T fails with a ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }

    public ViewHolder3 setText3(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public View getItemView() {
        return rootView;
    }
}

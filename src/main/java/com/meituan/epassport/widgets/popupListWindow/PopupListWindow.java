package com.meituan.epassport.widgets.popupListWindow;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A drop-down list under an anchor view (country codes, login history). Picking a row marks it
 * selected, tells the listener and closes the list.
 */
public class PopupListWindow<T> {

    /**
     * What the list tells its owner. Each callback is optional.
     */
    public interface PopupListListener {
        default void onShow() {
        }

        default void onDismiss() {
        }

        default void onItemSelected(PopupListAdapter.PopupListItem item) {
        }
    }

    private final Activity activity;
    private final ListPopupWindow popupWindow;
    private PopupListAdapter<PopupListAdapter.PopupListItem> adapter;
    private PopupListListener listener;

    public PopupListWindow(Activity activity) {
        this.activity = activity;
        popupWindow = new ListPopupWindow(activity);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public PopupListWindow<T> setListener(PopupListListener listener) {
        this.listener = listener;
        return this;
    }

    /** Anchors the list to anchor and fills it with items (the first selected one, if any, is current). */
    public void init(View anchor, List<PopupListAdapter.PopupListItem> items) {
        popupWindow.setAnchorView(anchor);
        adapter = new PopupListAdapter<>(activity, items);
        popupWindow.setAdapter(adapter);
    }

    /**
     * The same as {@link #init(View, List)}; the rows always use the adapter's own row layout, so
     * itemLayout is not inflated.
     */
    public void bind(View anchor, List<PopupListAdapter.PopupListItem> items, @LayoutRes int itemLayout) {
        init(anchor, items);
    }

    public void setItems(List<PopupListAdapter.PopupListItem> items) {
        if (adapter == null) {
            adapter = new PopupListAdapter<>(activity, items);
            popupWindow.setAdapter(adapter);
        } else {
            adapter.setItems(items);
        }
    }

    public void show() {
        show(true);
    }

    /**
     * Fills the list with items under anchor, moved by the given pixel offsets, and opens it; the
     * rows use the adapter's own row layout, as in {@link #bind(View, List, int)}.
     */
    public void show(View anchor, List<PopupListAdapter.PopupListItem> items, @LayoutRes int itemLayout,
                     int horizontalOffset, int verticalOffset) {
        bind(anchor, items, itemLayout);
        popupWindow.setHorizontalOffset(horizontalOffset);
        popupWindow.setVerticalOffset(verticalOffset);
        show(true);
    }

    /** Opens the list when show is true and it has an anchor, else closes it. */
    public void show(boolean show) {
        if (!show) {
            popupWindow.dismiss();
            return;
        }
        if (popupWindow.getAnchorView() == null || activity.isFinishing()) {
            return;
        }
        popupWindow.show();
        if (listener != null) {
            listener.onShow();
        }
    }

    /** Text of the selected row, else of the first row, else empty. */
    public String getSelectedText() {
        return adapter == null ? "" : adapter.getSelectedText();
    }

    private void select(int position) {
        List<PopupListAdapter.PopupListItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
        popupWindow.dismiss();
        if (listener != null) {
            listener.onItemSelected(items.get(position));
        }
    }
}

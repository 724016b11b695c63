/*
 * Wraps a modal ListPopupWindow, anchored to a view, that shows selectable items and reports
 * choices to a listener. setListener must come before createPopup (reached through show or
 * showAtLayout), which throws otherwise. createPopup only builds the window, and showPopup or
 * display puts it on screen. A click clears every item's selection, marks the clicked item with
 * the flag saved by the last successful showPopup, informs the listener, refreshes the adapter and
 * dismisses the window, which in turn fires the listener's onDismiss.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.meituan.epassport.utils.AccountUtils;
import com.meituan.epassport.utils.KeyboardUtils;

import java.util.List;

public class ListPopup<T> {
    public FragmentActivity activity;
    public PopWindowListener listener;
    public ListPopupWindow popupWindow;
    public SelectableListAdapter adapter;
    /**
     * Set from showPopup's argument and applied to the clicked item; display passes false.
     */
    public boolean selectedState = false;

    public ListPopup(FragmentActivity activity) {
        this.activity = activity;
    }

    public void show(View targetView, List<SelectableListAdapter.SelectableItem> items) {
        showAtLayout(targetView, items, 0);
    }

    public void createPopup(View targetView, List<SelectableListAdapter.SelectableItem> items, @LayoutRes int layout, int indent, int verticalOffset) {
        if (listener == null) {
            throw new RuntimeException("you should initialize PopWindowListener first!");
        }

        // A layout of 0 selects the adapter constructor that takes no row layout; show always
        // passes 0.
        if (layout == 0) {
            adapter = new SelectableListAdapter(activity, items);
        } else {
            adapter = new SelectableListAdapter(activity, items, layout);
        }
        popupWindow = new ListPopupWindow(activity);
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(targetView);
        popupWindow.setModal(true);
        adapter.setIndent(indent);
        popupWindow.setVerticalOffset(verticalOffset);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setOnDismissListener(() -> handleDismiss());
        popupWindow.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
    }

    public void showAtLayout(View targetView, List<SelectableListAdapter.SelectableItem> items, @LayoutRes int layout) {
        createPopup(targetView, items, layout, 0, 0);
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Clearing every item first means no item other than the clicked one can remain selected
        // after the click.
        for (SelectableListAdapter.SelectableItem item : (List<SelectableListAdapter.SelectableItem>) adapter.getItems()) {
            item.setSelected(false);
        }
        SelectableListAdapter.SelectableItem clickedItem = (SelectableListAdapter.SelectableItem) adapter.getItem(position);
        // With selectedState false, the click leaves no item selected at all.
        clickedItem.setSelected(selectedState);
        listener.onItemSelected(clickedItem);
        adapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    private void handleDismiss() {
        listener.onDismiss();
    }

    /**
     * Does nothing before createPopup has run or while the popup is already showing. The flag is
     * stored only when the popup is actually shown. When showing is blocked (the soft keyboard is
     * up), the previous value stays.
     */
    public void showPopup(boolean selectedState) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // While the soft keyboard is up the list is not shown; the keyboard is put away first.
            if (AccountUtils.isSoftKeyboardShown(activity)) {
                KeyboardUtils.hideSoftInput(activity, popupWindow.getAnchorView());
            } else {
                popupWindow.show();
                listener.onShow();
                this.selectedState = selectedState;
            }
        }
    }

    public void setListener(PopWindowListener listener) {
        this.listener = listener;
    }

    public void display() {
        showPopup(false);
    }

    /**
     * adapter is null until createPopup has run, so this must come after it.
     */
    public void updateItems(List<SelectableListAdapter.SelectableItem> items) {
        adapter.setItems(items);
    }

    public interface PopWindowListener<T> {
        void onItemSelected(SelectableListAdapter.SelectableItem<T> selectableItem);

        void onShow();

        void onDismiss();
    }
}

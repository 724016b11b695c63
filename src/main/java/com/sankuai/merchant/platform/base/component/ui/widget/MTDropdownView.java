/*
 * A text view that opens a dropdown PopupWindow beneath itself when clicked, in one of two modes:
 * a single list of arbitrary objects shown by toString, or a cascade where a fixed-width column of
 * parent items drives a second list of their children. setSimpleDropdown or setCascadeDropdown
 * stores the items, sets the mode and rebuilds the popup through setupPopup. performClick and
 * callOnClick then toggle the popup via showDropdown and hideDropdown. Clicking a leaf row in
 * either mode passes that item to the ItemClickListener and closes the popup. The expanded flag
 * and the view's selected state are updated together on each open, close and dismissal.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.widget.dropdown.CascadeChildItem;
import com.sankuai.merchant.platform.base.component.ui.widget.dropdown.CascadeParentItem;

import java.util.ArrayList;
import java.util.List;

public class MTDropdownView extends TextView {
    private Context context;
    /**
     * Field initializers read resources, so these pixel sizes are fixed once per instance. init
     * multiplies rowHeight by four to cap the list heights.
     */
    private int popupWidth = getResources().getDimensionPixelOffset(R.dimen.dp_140);
    private int rowHeight = getResources().getDimensionPixelOffset(R.dimen.dp_50);
    private ListView simpleList, parentList, childList;
    /**
     * Wrappers around the two cascade columns. Only their measured sizes are used, by the touch
     * interceptor, to tell a tap below the lists from a tap on them.
     */
    private View parentWrapper, childWrapper;
    private ItemClickListener itemClickListener;
    private List<?> simpleItems;
    private List<CascadeParentItem> cascadeItems;
    private boolean cascadeMode;
    /**
     * Set when the last setter got an empty list; showDropdown then does nothing.
     */
    private boolean noItems;
    /**
     * True while the popup is open; performClick and callOnClick use it to choose between opening
     * and closing.
     */
    private boolean expanded;
    private PopupWindow popupWindow;
    private RelativeLayout.LayoutParams parentLayoutParams, childLayoutParams;
    private LinearLayout.LayoutParams simpleLayoutParams;
    private LayoutInflater inflater;

    public interface ItemClickListener {
        /**
         * Receives the clicked row view and the item itself, which is a simple-mode element or a
         * CascadeChildItem.
         */
        boolean onItemClick(View view, Object item);
    }

    /**
     * Left-column adapter. It tracks one highlighted row and, whenever that row changes, swaps the
     * child column's contents to that parent's children.
     */
    private class CascadeParentAdapter extends ArrayAdapter<CascadeParentItem> {
        private View selectedView;
        /**
         * -1 means no row is highlighted yet, which getView uses to auto-select the first row.
         */
        private int selectedPosition = -1;

        public CascadeParentAdapter(Context context, List<CascadeParentItem> objects) {
            super(context, R.layout.biz_mt_dropdown_cascade_parent_row, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.biz_mt_dropdown_cascade_parent_row, parent, false);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.content);
                holder.icon = (ImageView) convertView.findViewById(R.id.more);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Rows are recycled, so every bind resets the background and arrow to match
            // selectedPosition. Without this, a reused view would keep another row's highlight.
            if (position == selectedPosition) {
                convertView.setBackgroundResource(R.color.biz_bg_dropdown_normal);
                convertView.findViewById(R.id.more).setVisibility(View.GONE);
            } else {
                convertView.setBackgroundResource(R.color.biz_bg_light);
                convertView.findViewById(R.id.more).setVisibility(View.VISIBLE);
            }


            final CascadeParentItem item = getItem(position);
            final View view = convertView;

            holder.label.setText(item.getString());
            // when initialize the spinner, default to highlight the first item
            if (position == 0 && selectedPosition == -1) {
                // This runs on the first bind of row 0 only, so the child column opens filled with
                // the first parent's children. highlight then sets selectedPosition, which stops
                // it repeating.
                loadChildren(item.getChildren());
                highlight(view, position);
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Children are loaded before highlighting. Clicking the already highlighted
                    // row reloads the same children while highlight returns early.
                    loadChildren(item.getChildren());
                    highlight(v, position);

                }
            });

            return convertView;
        }

        /**
         * Moves the highlight from selectedView to view: the old row gets the plain background and
         * its arrow back, and the new row gets the selected background with the arrow hidden. A
         * null view leaves the old row cleared and selectedPosition unchanged.
         */
        private void highlight(View view, int position) {
            // does not highlight again if the current selected item is clicked
            if (selectedPosition == position) {
                return;
            }

            if (selectedView != null) {
                selectedView.setBackgroundResource(R.color.biz_bg_light);
                selectedView.findViewById(R.id.more).setVisibility(View.VISIBLE);
            }

            if (view != null) {
                view.setBackgroundResource(R.color.biz_bg_dropdown_normal);
                view.findViewById(R.id.more).setVisibility(View.GONE);

                selectedView = view;
                selectedPosition = position;
            }
        }

        /**
         * The child adapter is created on the first load only, from a copy of the items. Later
         * loads refill it in place through updateItems.
         */
        private void loadChildren(List<CascadeChildItem> items) {
            // The copy matters because updateItems clears and refills the adapter's own list. If
            // that list were a parent's children list, switching parents would overwrite that
            // parent's children.
            CascadeChildAdapter adapter = (CascadeChildAdapter) childList.getAdapter();
            if (adapter == null) {
                adapter = new CascadeChildAdapter(context, new ArrayList<>(items));
                childList.setAdapter(adapter);
            } else {
                adapter.updateItems(items);
            }
        }

    }

    /**
     * Right-column adapter. items is the same list handed to ArrayAdapter, so the clear and addAll
     * in updateItems change what getCount and getItem read before notifyDataSetChanged redraws.
     */
    private class CascadeChildAdapter extends ArrayAdapter<CascadeChildItem> {
        private List<CascadeChildItem> items;
        private LayoutInflater inflater;

        public CascadeChildAdapter(Context context, List<CascadeChildItem> objects) {
            super(context, R.layout.biz_mt_dropdown_cascade_child_row, objects);

            this.items = objects;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void updateItems(List<CascadeChildItem> objects) {
            items.clear();
            items.addAll(objects);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.biz_mt_dropdown_cascade_child_row, parent, false);
            }

            final TextView text = (TextView) convertView.findViewById(R.id.content);
            text.setText(getItem(position).getString());
            // The listener is re-attached on each bind so that a recycled row reports its current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getItem(position));
                    }
                    hideDropdown();
                }
            });

            // Row 0 of the child list always gets the pressed colour; other rows use the selector
            // drawable.
            if (position == 0) {
                text.setBackgroundColor(getResources().getColor(R.color.biz_bg_dropdown_press));
            } else {
                text.setBackgroundResource(R.drawable.biz_dropdown_item_bg);
            }

            return convertView;
        }


    }

    /**
     * Adapter for simple mode. Rows show each item's toString, so any element type works, and a
     * null list is treated as empty with a count of 0.
     */
    private class SimpleAdapter extends BaseAdapter {

        private List<?> items;

        public SimpleAdapter(Context context, List<?> items) {
            this.items = items == null ? new ArrayList<Object>() : items;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.biz_mt_dropdown_simple_row, parent, false);
            }

            final TextView textView = (TextView) convertView.findViewById(R.id.content);
            textView.setText(getItem(position).toString());
            // Same click path as a cascade child: the listener is called first, then the popup
            // closes.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getItem(position));
                    }
                    hideDropdown();
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the label and arrow views of a recycled parent row.
     */
    static class ViewHolder {
        TextView label;
        ImageView icon;
    }

    public MTDropdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public MTDropdownView(Context context) {
        super(context);
        init(context, null);
    }

    public MTDropdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor preview, init stops here and leaves inflater and the layout params
        // null.
        if (isInEditMode()) {
            return;
        }

        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The simple list is full width and four rows high. It is applied only when there are more
        // than four items, so six items show four rows and scroll, while three keep the layout's
        // own height.
        this.simpleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * 4);
        // The parent column is popupWidth wide and the child column MATCH_PARENT wide; both are
        // four rows high.
        this.parentLayoutParams = new RelativeLayout.LayoutParams(popupWidth, rowHeight * 4);
        this.childLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * 4);
    }

    /**
     * Toggles the popup, then calls super so that click listeners and accessibility still fire. It
     * always reports the click as handled.
     */
    public boolean performClick() {
        if (expanded) {
            hideDropdown();
        } else {
            showDropdown();
        }
        super.performClick();
        return true;
    }

    /**
     * Toggles like performClick but does not call super, so an OnClickListener set on this view is
     * not invoked from here.
     */
    public boolean callOnClick() {
        if (expanded) {
            hideDropdown();
        } else {
            showDropdown();
        }
        return true;
    }

    private void showDropdown() {
        if (noItems) {
            return;
        }
        // The popup is built lazily if no setter has built it yet. With no items set in either
        // mode, setupPopup builds an empty simple list.
        if (popupWindow == null) {
            setupPopup();
        }
        expanded = true;
        setSelected(expanded);
        // Anchored below this view and shifted 4 pixels down.
        popupWindow.showAsDropDown(MTDropdownView.this, 0, 4);
    }

    private void hideDropdown() {
        expanded = false;
        setSelected(expanded);
        popupWindow.dismiss();
    }

    public void setSimpleDropdown(List<?> items) {
        // items must be non-null. noItems is recomputed from isEmpty below, and the popup is
        // rebuilt even for an empty list, though showDropdown will not open it.
        if (items.isEmpty()) {
            noItems = true;
        }
        this.simpleItems = items;
        cascadeMode = false;
        noItems = items.isEmpty();
        setupPopup();
    }

    public void setCascadeDropdown(List<? extends CascadeParentItem> items) {
        // An empty list returns before the mode or popup changes. Any earlier items and popup
        // remain but can't be opened until a setter gets a non-empty list.
        if (items.isEmpty()) {
            noItems = true;
            return;
        } else {
            // Copied into a fresh list because the parameter is a wildcard-typed list; the parent
            // adapter then reads this copy.
            cascadeItems = new ArrayList<CascadeParentItem>();
            cascadeItems.addAll(items);
        }

        cascadeMode = true;
        noItems = false;
        setupPopup();
    }

    @SuppressLint("InflateParams")
    private void setupPopup() {
        View layoutView;
        if (cascadeMode) {
            layoutView = inflater.inflate(R.layout.biz_mt_dropdown_cascade, null);
            parentList = (ListView) layoutView.findViewById(R.id.parent);
            childList = (ListView) layoutView.findViewById(R.id.children);
            parentWrapper = layoutView.findViewById(R.id.parent_wrapper);
            childWrapper = layoutView.findViewById(R.id.child_wrapper);

            parentList.setLayoutParams(parentLayoutParams);
            childList.setLayoutParams(childLayoutParams);

            // A new parent adapter starts with selectedPosition at -1, and the new childList has
            // no adapter yet. So the first parent is auto-highlighted again and a fresh child
            // adapter is created when rows bind.
            CascadeParentAdapter synopseAdapter = new CascadeParentAdapter(context, cascadeItems);
            parentList.setAdapter(synopseAdapter);
        } else {
            layoutView = inflater.inflate(R.layout.biz_mt_dropdown_simple, null);
            simpleList = (ListView) layoutView.findViewById(R.id.list);

            if (simpleItems != null && simpleItems.size() > 4) {
                simpleList.setLayoutParams(simpleLayoutParams);
            }

            SimpleAdapter adapter = new SimpleAdapter(context, simpleItems);
            simpleList.setAdapter(adapter);
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The popup covers the whole area below the anchor, not just the lists, so a tap in the
        // empty area still lands inside it. The touch interceptor below decides when such a tap
        // closes it.
        popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.biz_transparent)));
        // Runs for every dismissal, including those not routed through hideDropdown, so expanded
        // and the selected state return to closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                expanded = false;
                setSelected(expanded);
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean outside = false;
                // Only ACTION_UP is examined, and its coordinates are relative to the popup
                // content.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float x = event.getX();
                    float y = event.getY();

                    // The content is split at the parent wrapper's width. Left of it, a tap is
                    // outside when below the parent wrapper's height; right of it, when below the
                    // child wrapper's height. For example, with a parent 140 wide and 200 high and
                    // a child wrapper 150 high, taps at (100, 250) and (300, 170) close the popup,
                    // but (300, 120) does not.
                    if (cascadeMode) {
                        int leftHeight = parentWrapper.getWidth();
                        int fullHeight = parentWrapper.getHeight();
                        int fullWidth = childWrapper.getHeight();

                        if (x < leftHeight) {
                            if (y > fullHeight) {
                                outside = true;
                            }
                        } else {
                            if (y > fullWidth) {
                                outside = true;
                            }
                        }
                    } else {
                        // In simple mode, outside means below the list's measured height.
                        int fullWidth = simpleList.getHeight();
                        if (y > fullWidth) {
                            outside = true;
                        }
                    }

                    v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
                    if (outside) {
                        hideDropdown();
                    }
                }
                // Every action, not only ACTION_UP, returns the result of v.performClick() as the
                // interceptor's answer.
                return v.performClick();
            }
        });
    }

    /**
     * The listener is read at click time, so it can be set before or after the items.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}

/*
 * A horizontal menu bar that builds one cell per top-level item of a Menu, with a 1-pixel divider
 * between cells, and reports taps through OnMenuItemClickListener. A cell whose item has children
 * opens a PopupWindow submenu above itself instead of firing the listener. The popupWindow field
 * is shared state: operateSubMenu builds it lazily, and both dismissSubMenu and the popup's
 * dismiss listener set it back to null. prePosition and curPosition record which cell opened it.
 * showMenu must run before anything shows, and a submenu needs this view attached to a parent
 * ViewGroup, whose width limits the popup.
 */
package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.util.CollectionUtils;
import com.sankuai.xm.chatkit.util.ViewUtils;

import java.util.LinkedList;
import java.util.List;

public class MenuLayout extends LinearLayout {
    private Menu mMenu;
    private PopupWindow popupWindow;
    /**
     * Indexes of the previously and currently tapped submenu cells, both -1 until the first tap.
     * operateSubMenu rebuilds the popup when they differ.
     */
    private int prePosition = -1,curPosition=-1;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public MenuLayout(Context context) {
        super(context);
        init();
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * The menu must not be null, because refresh reads mMenu.items without a null check.
     */
    public void showMenu(Menu menu) {
        mMenu = menu;
        refresh();
    }

    private void init() {
        setBackgroundColor(getResources().getColor(R.color.xmui_white));
    }

    private void refresh() {
        // Clearing old children first keeps repeated showMenu calls from stacking a second set of
        // cells.
        ViewUtils.removeChildrenIfHave(this);
        if (!CollectionUtils.isEmpty(mMenu.items)) {
            final int size = mMenu.items.size();
            int i = 0;
            for(final Menu.MenuItem item:mMenu.items) {
                final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.xmui_menu_item, null);
                // The tag stores the item's 0-based index, and the click handler reads it back as
                // the position. After this line, i counts the cells added so far.
                itemView.setTag(Integer.valueOf(i++));
                TextView textView = (TextView) itemView.findViewById(R.id.text);
                textView.setText(item.name);

                final ImageView imageView = (ImageView) itemView.findViewById(R.id.arrow);
                if (!CollectionUtils.isEmpty(item.children)) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items with children toggle a submenu and never reach onMenuItemClicked.
                        // Only leaf items are reported.
                        if (!CollectionUtils.isEmpty(item.children)) {
                            prePosition = curPosition;
                            curPosition = (int)v.getTag();
                            operateSubMenu(itemView, item,item.children);
                        } else {
                            if (mOnMenuItemClickListener != null) {
                                mOnMenuItemClickListener.onMenuItemClicked(mMenu, item);
                            }
                        }
                    }
                });

                // Every cell gets weight 1, so the cells split the bar's width evenly.
                addView(itemView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,1));

                // i < size is false only after the last cell, so three items get two dividers and
                // none trails.
                if(i<size) {
                    View verticalLine = new View(getContext());
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                    verticalLine.setLayoutParams(layoutParams);
                    verticalLine.setBackgroundColor(Color.rgb(0xdc, 0xdc, 0xe0));

                    addView(verticalLine);
                }
            }
        }
    }

    private void operateSubMenu(final View view, final Menu.MenuItem parentItem, List<Menu.MenuItem> subItems) {
        int parentWidth = ((ViewGroup) this.getParent()).getWidth();

        final TextView textView = (TextView) view.findViewById(R.id.text);
        final ImageView imageView = (ImageView) view.findViewById(R.id.arrow);
        // A new popup is built when none exists or a different cell was tapped than last time.
        // Otherwise the existing one is reused, which lets the next check close it.
        if (popupWindow == null || prePosition!=curPosition) {
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.xmui_submenu_layout, null);
            ViewGroup itemsLayout = (ViewGroup) contentView.findViewById(R.id.submenu_items);

            // 40 px is the minimum content width. Each row's measured text width plus its left and
            // right padding can only raise it.
            int maxTextWidth = 40;
            if(itemsLayout.getChildCount()==0) {
                for (int i = 0, size = subItems.size(); i < size; i++) {
                    final Menu.MenuItem item = subItems.get(i);

                    TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.xmui_submenu_item, null);
                    itemView.setText(item.name);

                    maxTextWidth = Math.max(maxTextWidth, (int) (itemView.getPaint().measureText(itemView.getText().toString()))+itemView.getPaddingLeft()+itemView.getPaddingRight());

                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnMenuItemClickListener != null) {
                                // A listener returning true keeps the submenu open. Returning
                                // false, or having no listener, closes it.
                                boolean intercept = mOnMenuItemClickListener.onSubMenuItemClicked(mMenu, parentItem, item);
                                if (!intercept) {
                                    dismissSubMenu(view);
                                }
                            } else {
                                dismissSubMenu(view);
                            }
                        }
                    });

                    itemsLayout.addView(itemView);
                    // Rows are separated by 1-pixel-high lines, with none after the last row.
                    if (i < size - 1) {
                        View verticalLine = new View(getContext());
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        verticalLine.setLayoutParams(layoutParams);
                        verticalLine.setBackgroundColor(Color.rgb(0xdc, 0xdc, 0xe0));

                        itemsLayout.addView(verticalLine);
                    }
                }
            }

            // The width is three submenu margins plus the widest row, capped at the parent's
            // width. For example, a 10 px margin and a 120 px row give 150 px, unless the parent
            // is narrower.
            popupWindow = new PopupWindow(contentView, Math.min(parentWidth, (int) ((3* getResources().getDimension(R.dimen.xmui_submenu_margin))+maxTextWidth)), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.xmui_DialogAnim);
            // The dismiss listener clears the field only if it still holds this popup, so
            // dismissing an older popup cannot null out a newer one built for another cell.
            final PopupWindow builtPopup = popupWindow;
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    textView.setTextColor(Color.rgb(102, 102, 102));
                    imageView.setImageResource(R.drawable.xmui_ic_arrow_down);
                    if (popupWindow == builtPopup) {
                        popupWindow = null;
                    }
                }
            });
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissSubMenu(view);
                        return true;
                    }
                    return false;
                }
            });

            // Touches that no row consumes, such as those on dividers or padding, close the
            // submenu.
            popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dismissSubMenu(view);
                    return true;
                }
            });
        }

        // Tapping the cell whose popup is showing toggles it closed.
        if (popupWindow.isShowing()) {
            dismissSubMenu(view);
        } else {
            textView.setTextColor(getResources().getColor(R.color.xmui_blue));
            imageView.setImageResource(R.drawable.xmui_ic_arrow_up);
            popupWindow.update();
            // The popup is made focusable before it is shown, so the content view can receive the
            // back-key event handled above.
            popupWindow.setFocusable(true);

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            View contentView = popupWindow.getContentView();
            view.measure(0, 0);
            contentView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // Example: an anchor at x=300 that is 200 px wide gives left 300, center 400 and right
            // 500.
            int location_left = location[0];
            int location_center = location[0]+view.getWidth()/2;
            int anchor_width = view.getWidth();
            int location_right = location[0]+anchor_width;

            // Pick a background whose arrow stays under the anchor when the popup would overflow the screen edge
            if(contentView.getMeasuredWidth()>anchor_width) {
                // For an anchor on the left half, the space to its left is compared with half of
                // the overhang. A 300 px popup over a 200 px cell needs 50 px. With at least that
                // much space, the arrow stays centered, and a shortfall under 10 px is also
                // tolerated. Otherwise the left-arrow background is used.
                if(location_center<parentWidth/2) {
                    if(location_left>(contentView.getMeasuredWidth()-anchor_width)/2) {
                        contentView.setBackgroundResource(R.drawable.xmui_bg_submenu_center);
                    } else {
                        if((contentView.getMeasuredWidth()-anchor_width)/2-location_left<10) {
                            contentView.setBackgroundResource(R.drawable.xmui_bg_submenu_center);
                        } else {
                            contentView.setBackgroundResource(R.drawable.xmui_bg_submenu_left);
                        }
                    }
                } else {
                    // The same test is mirrored for the right half, using the space between the
                    // anchor's right edge and the parent's width.
                    if(parentWidth-location_right>(contentView.getMeasuredWidth()-anchor_width)/2) {
                        contentView.setBackgroundResource(R.drawable.xmui_bg_submenu_center);
                    } else {
                        if((contentView.getMeasuredWidth()-anchor_width)/2-(parentWidth-location_right)<10) {
                            contentView.setBackgroundResource(R.drawable.xmui_bg_submenu_center);
                        } else {
                            contentView.setBackgroundResource(R.drawable.xmui_bg_submenu_right);
                        }
                    }
                }
            } else {
                // A popup no wider than its anchor never overhangs, so it always uses the centered
                // background.
                contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.xmui_bg_submenu_center));
            }

            // The popup's horizontal center sits 3 px left of the anchor's center, and its bottom
            // meets the anchor's top. With center 400 and width 300, x = 400 − 150 − 3 = 247.
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, location_center-contentView.getMeasuredWidth()/2 - 3, location[1] - contentView.getMeasuredHeight());
        }
    }

    /**
     * Does nothing unless a popup is showing. It restores the cell's gray label and down arrow,
     * then drops the popup so the next tap builds a fresh one.
     */
    private void dismissSubMenu(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setTextColor(Color.rgb(102, 102, 102));

            ImageView imageView = (ImageView) view.findViewById(R.id.arrow);
            imageView.setImageResource(R.drawable.xmui_ic_arrow_down);

            popupWindow.setFocusable(false);
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * items stays null until the list constructor or addItem sets it, so readers go through
     * CollectionUtils.isEmpty or isValid.
     */
    public static class Menu {

        public Menu() {
        }

        public Menu(List<MenuItem> items) {
            this.items = items;
        }

        /**
         * The list is created lazily on the first add, and items are kept in insertion order.
         */
        public void addItem(MenuItem item) {
            if (items == null) {
                items = new LinkedList<>();
            }
            items.add(item);
        }

        static public class MenuItem {
            public String name;
            public Object tag;
            /**
             * A non-empty children list makes the item open a submenu instead of being reported as
             * a click.
             */
            public List<MenuItem> children;
        }

        public List<MenuItem> items;

        public boolean isValid() {
            return !CollectionUtils.isEmpty(items);
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClicked(Menu menu, Menu.MenuItem item);

        /**
         * Return true to keep the submenu showing after the click, or false to let it be
         * dismissed.
         */
        boolean onSubMenuItemClicked(Menu menu, Menu.MenuItem parent, Menu.MenuItem item);
    }
}

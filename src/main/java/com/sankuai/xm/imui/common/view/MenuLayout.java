/*
 * A horizontal bar of menu entries. Each entry has weight 1 and thin vertical dividers sit between
 * entries. Entries with children show an arrow and, when tapped, open a popup submenu above
 * themselves. Entries without children report the tap to the listener instead. showMenu stores the
 * Menu and rebuilds the bar through refresh. operateSubMenu builds or reuses a PopupWindow, picks
 * a background variant from the space left on each side of the tapped entry, and toggles it.
 * prePosition and curPosition decide whether the popup can be reused. dismissSubMenu restores the
 * entry's look and drops the popup.
 */
package com.sankuai.xm.imui.common.view;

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

import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.ViewUtils;

import java.util.LinkedList;
import java.util.List;

public class MenuLayout extends LinearLayout {
    private Menu mMenu;

    /**
     * Set to null by dismissSubMenu, so the next open builds a fresh popup.
     */
    private PopupWindow popupWindow;

    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * Index of the entry with children that was tapped before the latest one, or -1 before any
     * tap.
     */
    private int prePosition = -1;

    /**
     * Index of the latest tapped entry with children; when it equals prePosition and a popup
     * exists, the popup is reused and toggled.
     */
    private int curPosition = -1;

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

    /**
     * May be null; leaf taps are then ignored and any submenu tap just closes the submenu.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /**
     * menu must not be null, because refresh reads menu.items directly; each call throws away and
     * rebuilds every child view.
     */
    public void showMenu(Menu menu) {
        mMenu = menu;
        refresh();
    }

    private void init() {
        setBackgroundColor(getResources().getColor(R.color.xm_sdk_white));
    }

    /**
     * Clears old children first, so repeated calls never stack entries; an empty or missing item
     * list leaves the bar empty.
     */
    private void refresh() {
        ViewUtils.removeChildrenIfHave(this);

        if (!CollectionUtils.isEmpty(mMenu.items)) {
            int menuItemNum = mMenu.items.size();
            int index = 0;
            for (final Menu.MenuItem item : mMenu.items) {
                final View itemView =
                        LayoutInflater.from(getContext()).inflate(R.layout.xm_sdk_menu_item,
                                null);
                // The position stored here is read back in the click handler as curPosition.
                itemView.setTag(index);
                final TextView textView = itemView.findViewById(R.id.text);
                textView.setText(item.name);

                final ImageView img = itemView.findViewById(R.id.arrow);

                // Arrow visibility is fixed when the bar is built, while the click handler checks
                // children again at tap time.
                if (!CollectionUtils.isEmpty(item.children)) {
                    img.setVisibility(VISIBLE);
                } else {
                    img.setVisibility(GONE);
                }

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!CollectionUtils.isEmpty(item.children)) {
                            // Positions are shifted before operateSubMenu compares them, so
                            // tapping a different entry forces a rebuild.
                            prePosition = curPosition;
                            curPosition = (int) view.getTag();

                            operateSubMenu(itemView, item, item.children);
                        } else {
                            if (mOnMenuItemClickListener != null) {
                                mOnMenuItemClickListener.onMenuItemClicked(mMenu, item);
                            }
                        }
                    }
                });

                addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, 1));

                // Post-increment compares the old index, so dividers go only between entries:
                // three items get dividers after index 0 and 1, two in total.
                if (index++ < menuItemNum - 1) {
                    View line = new View(getContext());
                    line.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                    line.setBackgroundColor(Color.rgb(220, 220, 224));
                    addView(line);
                }
            }
        }
    }

    private void operateSubMenu(final View anchor, final Menu.MenuItem parentItem,
                                final List<Menu.MenuItem> subMenuItems) {
        // Parent width caps the popup width and decides which half of the bar the anchor is in;
        // the parent must be a ViewGroup.
        int containerWidth = ((ViewGroup) getParent()).getWidth();

        final TextView textView = anchor.findViewById(R.id.text);
        final ImageView imageView = anchor.findViewById(R.id.arrow);

        // If neither condition holds, the same entry was tapped again with a live popup, and the
        // code below simply toggles it.
        if (popupWindow == null || prePosition != curPosition) {
            // Floor in pixels for the widest submenu text.
            int minWidth = 40;
            LinearLayout subMenuLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.xm_sdk_submenu_layout, null);

            final ViewGroup submenuItemsLayout = subMenuLayout.findViewById(R.id.submenu_items);
            if (submenuItemsLayout.getChildCount() == 0) {
                int subItemsSize = subMenuItems.size();
                for (int i = 0; i < subItemsSize; i++) {
                    final Menu.MenuItem item = subMenuItems.get(i);
                    final TextView itemView = (TextView) LayoutInflater.from(
                            getContext()).inflate(R.layout.xm_sdk_submenu_item, null);
                    itemView.setText(item.name);

                    // Widest text plus horizontal padding wins: text measuring 120 px with 16 px
                    // padding on each side gives 152.
                    minWidth = Math.max(minWidth, (int) itemView.getPaint().measureText(
                            itemView.getText().toString()) +
                            itemView.getPaddingLeft() + itemView.getPaddingRight());

                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnMenuItemClickListener != null) {
                                // 不为true，隐藏submenu
                                if (!mOnMenuItemClickListener.onSubMenuItemClicked(mMenu,
                                        parentItem, item)) {
                                    dismissSubMenu(anchor);
                                }
                            } else {
                                dismissSubMenu(anchor);
                            }
                        }
                    });

                    submenuItemsLayout.addView(itemView);

                    // 下划线
                    if (i < subItemsSize - 1) {
                        View line = new View(getContext());
                        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        line.setBackgroundColor(Color.rgb(220, 220, 224));
                        submenuItemsLayout.addView(line);
                    }
                }
            }

            // Adds three margins to the widest item and caps the result at the container width:
            // 152 plus 3 × 10 gives 182, unless the container is narrower.
            int submenuWidth = Math.min(containerWidth,
                    (int) (minWidth + getResources().getDimension(R.dimen.xm_sdk_submenu_margin) *
                            3));
            popupWindow = new PopupWindow(subMenuLayout,
                    submenuWidth,
                    LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.xm_sdk_DialogAnim);
            // Runs on any dismissal of the popup, not only through dismissSubMenu, so the anchor
            // always returns to grey text and a down arrow.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    textView.setTextColor(Color.rgb(102, 102, 102));
                    imageView.setImageResource(R.drawable.xm_sdk_ic_arrow_down);
                }
            });

            // Back key-down closes the submenu and is consumed; key-up and other keys fall through
            // unhandled.
            subMenuLayout.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    switch (keyCode) {

                        case KeyEvent.KEYCODE_BACK:

                            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                                dismissSubMenu(anchor);
                                return true;
                            }

                            break;
                    }

                    return false;
                }
            });

            // Touches dispatched to the content view itself dismiss the submenu and are consumed.
            popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    dismissSubMenu(anchor);
                    return true;
                }
            });
        }

        // A second tap on the same entry while its popup is showing closes it.
        if (popupWindow.isShowing()) {
            dismissSubMenu(anchor);
        } else {
            // While open, the entry is highlighted blue with an up arrow.
            textView.setTextColor(getResources().getColor(R.color.xm_sdk_blue));
            imageView.setImageResource(R.drawable.xm_sdk_ic_arrow_up);

            popupWindow.update();
            // Focusable so the popup receives key events such as back.
            popupWindow.setFocusable(true);

            int[] location = new int[2];
            // Screen coordinates, matched against the screen coordinates showAtLocation uses.
            anchor.getLocationOnScreen(location);

            View contentView = popupWindow.getContentView();
            anchor.measure(0, 0);
            // The content is measured here so its width and height are known before it is first
            // shown.
            contentView.measure(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Despite the name, this is the anchor's laid-out width, not a measure spec.
            int widthSpec = anchor.getWidth();
            int xLeft = location[0];
            int xRight = location[0]+widthSpec;
            int xCenter = location[0]+widthSpec/2;

            // Pick the background whose arrow points at the anchor, depending on how much room is left on each side
            if (contentView.getMeasuredWidth() > widthSpec) {
                // The popup overhangs the anchor by half the width difference on each side. For a
                // 300 px popup over a 200 px anchor that is 50 px. In the left half it stays
                // centered if xLeft exceeds 50, or falls short by under 10 px. Otherwise it uses
                // the left variant, so xLeft 20 gives the left variant.
                if (xCenter < (containerWidth / 2)) {
                    if(xLeft > (contentView.getMeasuredWidth() - widthSpec) / 2){
                        contentView.setBackgroundResource(R.drawable.xm_sdk_bg_submenu_center);
                    } else {

                        if(((contentView.getMeasuredWidth() - widthSpec) / 2) - xLeft < 10){
                            contentView.setBackgroundResource(R.drawable.xm_sdk_bg_submenu_center);
                        } else {
                            contentView.setBackgroundResource(R.drawable.xm_sdk_bg_submenu_left);
                        }

                    }
                } else {

                    // Mirror of the left-half logic, using the room between the anchor's right
                    // edge and the container edge.
                    if((containerWidth - xRight) > (contentView.getMeasuredWidth()-widthSpec) / 2){
                        contentView.setBackgroundResource(R.drawable.xm_sdk_bg_submenu_center);
                    } else {

                        if((((contentView.getMeasuredWidth()-widthSpec) / 2) - (containerWidth - xRight)) < 10){
                            contentView.setBackgroundResource(R.drawable.xm_sdk_bg_submenu_center);
                        } else {
                            contentView.setBackgroundResource(R.drawable.xm_sdk_bg_submenu_right);
                        }

                    }
                }
            } else {
                // A popup no wider than its anchor never overhangs, so it is always centered.
                contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.xm_sdk_bg_submenu_center));
            }


            // Centers the popup on the anchor, shifted 3 px left, and puts its bottom at the
            // anchor's top. With xCenter 540 and width 300, x is 387.
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, xCenter - contentView.getMeasuredWidth()/2 - 3, location[1] - contentView.getMeasuredHeight());
        }

    }

    /**
     * Does nothing if no popup is showing; the anchor passed in must be the entry that opened it.
     */
    private void dismissSubMenu(View anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            final TextView textView = anchor.findViewById(R.id.text);
            final ImageView imageView = anchor.findViewById(R.id.arrow);
            textView.setTextColor(Color.rgb(102, 102, 102));
            imageView.setImageResource(R.drawable.xm_sdk_ic_arrow_down);

            popupWindow.setFocusable(false);
            popupWindow.dismiss();
            // Nulling makes the check in operateSubMenu rebuild the popup on the next tap.
            popupWindow = null;
        }
    }

    /**
     * Leaf entries report through onMenuItemClicked; submenu entries report through
     * onSubMenuItemClicked together with their parent.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClicked(Menu menu, Menu.MenuItem item);
        boolean onSubMenuItemClicked(Menu menu, Menu.MenuItem parentItem,
                                     Menu.MenuItem subItem);
    }

    /**
     * Items are shown in list order; addItem appends at the end.
     */
    public static class Menu {
        public List<MenuItem> items;

        public Menu() {
            items = new LinkedList<>();
        }

        public void addItem(MenuItem item) {
            items.add(item);
        }

        /**
         * An item whose children are null or empty is treated as a leaf.
         */
        public static class MenuItem {
            public String name;
            public Object tag;
            public List<MenuItem> children;
        }
    }
}

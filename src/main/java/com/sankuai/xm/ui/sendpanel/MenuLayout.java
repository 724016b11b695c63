/*
 * Builds a bar of menu buttons from a list of UIPubMenuInfo entries and routes each tap by the
 * entry's type. A "menu" entry opens or closes a popup submenu, a "view" entry opens its link in
 * WebViewActivity, and any other type is forwarded through MessageTransferManager. showMenu
 * rebuilds the bar from scratch and tags each button with its list index. The click handler copies
 * that index into curPosition, keeping the old value in prePosition, and operateSubMenu compares
 * the two to decide whether the cached PopupWindow can be reused. The popup is the only shared
 * state; it is dismissed when the view detaches, when a click request is sent, or when the bar is
 * rebuilt.
 */
package com.sankuai.xm.ui.sendpanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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

import com.sankuai.xm.ui.ChatActivity;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.WebViewActivity;
import com.sankuai.xm.ui.adapter.UIPubMenuInfo;
import com.sankuai.xm.ui.service.MessageTransferManager;

import java.util.ArrayList;
import java.util.List;

public class MenuLayout extends LinearLayout {
    /**
     * Holds the single submenu popup. It stays null until a "menu" button is first tapped and is
     * set back to null when showMenu rebuilds the bar.
     */
    private PopupWindow popupWindow;
    /**
     * Holds the index of the previously tapped "menu" button, where -1 means none. Tapping A then
     * B gives pre=A and cur=B, so the popup is rebuilt; tapping B again gives pre=B and cur=B, so
     * it is reused.
     */
    private int prePosition = -1;
    private int curPosition = -1;

    public MenuLayout(Context context) {
        super(context);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses a popup that is still showing so it is not left on screen after its anchor
        // leaves the window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * A null or empty list leaves the bar empty. Any existing popup is dismissed and dropped
     * because its anchor button has just been removed.
     */
    public void showMenu(ArrayList<UIPubMenuInfo> menuInfos) {
        if (getChildCount() != 0) {
            removeAllViews();
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
        if (menuInfos == null || menuInfos.isEmpty()) {
            return;
        }
        int count = menuInfos.size();
        for (int i = 0; i < count; i++) {
            final UIPubMenuInfo item = menuInfos.get(i);
            final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item, null);
            // Because divider views sit between the buttons, the tag and not the child index gives
            // the entry's position in menuInfos.
            itemView.setTag(i);
            TextView title = (TextView) itemView.findViewById(R.id.text);
            title.setText(item.name);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.arrow);
            // Only "menu" entries show the down arrow, which signals that they have a submenu.
            if (TextUtils.equals(item.type, "menu")) {
                imageView.setImageResource(R.drawable.ic_arrow_down);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(item.type, "menu")) {
                        prePosition = curPosition;
                        curPosition = (Integer) v.getTag();
                        // The type of item.value depends on item.type: it is a List of sub-entries
                        // for "menu" and a String for "view" and every other type.
                        operateSubMenu(itemView, (List<UIPubMenuInfo>) item.value);
                    } else if (TextUtils.equals(item.type, "view")) {
                        //web
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("link_url", (String) item.value);
                        getContext().startActivity(intent);
                    } else {
                        sendClickRequest(item, itemView);
                    }
                }
            });
            // Every button gets a weight of 1, so the buttons share the bar's space evenly.
            addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // Adds a 1-pixel divider only between neighbouring buttons, so three entries produce
            // five children: item, divider, item, divider, item.
            if (i < count - 1) {
                View view = new View(getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setBackgroundColor(Color.rgb(220, 220, 224));
                addView(view);
            }
        }
    }

    private void operateSubMenu(final View anchor, final List<UIPubMenuInfo> menuInfos) {
        // Assumes the bar's parent is a LinearLayout; the parent's width caps the popup's width.
        LinearLayout parent = (LinearLayout) getParent();
        int maxPopWidth = parent.getWidth();
        final TextView title = (TextView) anchor.findViewById(R.id.text);
        final ImageView imageView = (ImageView) anchor.findViewById(R.id.arrow);
        // Rebuilds the popup on the first open or when a different "menu" button was tapped.
        // Otherwise the cached popup is toggled.
        if (popupWindow == null || prePosition != curPosition) {
            LinearLayout submenu = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.submenu_layout, null);
            int position = (Integer) anchor.getTag();
            // The background is chosen by button index 0, 1 or 2. Any other index keeps the
            // background from submenu_layout.
            if (position == 0) {
                submenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_submenu_left));
            } else if (position == 1) {
                submenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_submenu_center));
            } else if (position == 2) {
                submenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_submenu_right));
            }
            // The starting value of 40 acts as a floor on the width used for the popup.
            int maxItemWidth = 40;
            ViewGroup submenuItemsLayout = (ViewGroup) submenu.findViewById(R.id.submenu_items);
            if (submenuItemsLayout.getChildCount() == 0) {
                int count = menuInfos.size();
                for (int i = 0; i < count; i++) {
                    UIPubMenuInfo item = menuInfos.get(i);
                    TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.submenu_item, null);
                    text.setText(item.name);
                    //Measure textView width
                    int itemWidth = (int) text.getPaint().measureText(text.getText().toString()) + text.getPaddingLeft() + text.getPaddingRight();
                    maxItemWidth = Math.max(maxItemWidth, itemWidth);
                    final UIPubMenuInfo finalItem = item;
                    text.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.equals(finalItem.type, "view")) {
                                Intent intent = new Intent(getContext(), WebViewActivity.class);
                                intent.putExtra("link_url", (String) finalItem.value);
                                getContext().startActivity(intent);
                            } else {
                                // Any non-"view" sub-entry is sent with the parent button as
                                // anchor, so sendClickRequest can close the popup and restore that
                                // button's colour and arrow.
                                sendClickRequest(finalItem, anchor);
                            }
                        }
                    });
                    submenuItemsLayout.addView(text);
                    if (i < count - 1) {
                        View line = new View(getContext());
                        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        line.setBackgroundColor(Color.rgb(220, 220, 224));
                        submenuItemsLayout.addView(line);
                    }
                }
            }
            // The width is the widest item plus three submenu_margin values, capped at the
            // parent's width. For example, a widest item of 80 with a margin of 12 gives 116.
            int popWidth = (int) Math.min(maxPopWidth, maxItemWidth + getResources().getDimension(R.dimen.submenu_margin) * 3);
            popupWindow = new PopupWindow(submenu,
                    popWidth, LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.DialogAnim);
            // Any dismissal, the back key or a tap outside included, restores the title colour and
            // down arrow.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    title.setTextColor(Color.rgb(102, 102, 102));
                    imageView.setImageResource(R.drawable.ic_arrow_down);
                }
            });

            //添加键盘返回事件监听器，这样在子窗体显示的时候可以通过返回键退出该窗体
            submenu.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // The back key can only reach this listener while the popup is
                            // focusable, and it is made focusable just before it is shown.
                            popupWindow.dismiss();
                            return true;
                        }
                    }
                    return false;
                }
            });
            popupWindow.getContentView().setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch that reaches the content view itself is consumed. It resets the
                    // button, drops focus and closes the popup.
                    title.setTextColor(Color.rgb(102, 102, 102));
                    imageView.setImageResource(R.drawable.ic_arrow_down);
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                    return true;
                }
            });
        }
        // Acts as a toggle: a second tap on the same button closes the popup, and otherwise the
        // button is highlighted with an up arrow and the popup is shown.
        if (popupWindow.isShowing()) {
            title.setTextColor(Color.rgb(102, 102, 102));
            imageView.setImageResource(R.drawable.ic_arrow_down);
            popupWindow.dismiss();
        } else {
            title.setTextColor(getResources().getColor(R.color.text_color_blue));
            imageView.setImageResource(R.drawable.ic_arrow_up);
            //将popupWindow作为子menu，设置该popupWindow的大小，是否有焦点，然后显示在相应于menuItem的位置
            popupWindow.update();
            popupWindow.setFocusable(true);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            anchor.measure(0, 0);
            popupWindow.getContentView().measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (getContext() instanceof Activity) {
                View menuPanel = ((Activity) getContext()).findViewById(R.id.menu_panel);
                if (menuPanel != null) {
                    // Places the popup directly above the anchor, shifted left by a third of its
                    // own width from the anchor's centre. For example, an anchor at x=200 with
                    // width 120 and a popup width of 150 gives x=200+60−50=210. The popup is shown
                    // only when the context is an Activity that contains menu_panel.
                    popupWindow.showAtLocation(menuPanel, Gravity.NO_GRAVITY,
                            location[0] + anchor.getMeasuredWidth() / 2 - popupWindow.getContentView().getMeasuredWidth() / 3,
                            location[1] - popupWindow.getContentView().getMeasuredHeight());
                }
            }
        }

    }

    private void sendClickRequest(UIPubMenuInfo item, View anchor) {
        // When a popup is open, it is closed and the anchor's title colour and down arrow are
        // restored first.
        if (popupWindow != null && popupWindow.isShowing()) {
            TextView title = (TextView) anchor.findViewById(R.id.text);
            title.setTextColor(Color.rgb(102, 102, 102));
            ImageView imageView = (ImageView) anchor.findViewById(R.id.arrow);
            imageView.setImageResource(R.drawable.ic_arrow_down);
            popupWindow.dismiss();
        }
        if (getContext() instanceof ChatActivity) {
            ((ChatActivity) getContext()).setTitle(true);
        }
        // item.value is passed as a String, so this method only suits entries whose value is the
        // click payload.
        MessageTransferManager.getInstance().onPubMenuClick((String) item.value);
    }
}

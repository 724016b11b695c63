package com.sankuai.xm.imui.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of a public account chat: items (each a link "view", a click sent to the account, or a
 * "menu" of sub items), and who hears a click on one.
 */
public class Menu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }

    private final List<MenuItem> mItems = new ArrayList<>();
    private OnMenuItemClickListener mListener;

    public List<MenuItem> getItems() {
        return mItems;
    }

    public void addItem(MenuItem item) {
        if (item != null) {
            mItems.add(item);
        }
    }

    public OnMenuItemClickListener getListener() {
        return mListener;
    }

    public void setListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /** One item: its type ("view", "click", "menu"), name, value (url, key, or sub items' JSON). */
    public static class MenuItem {
        private String mType;
        private String mName;
        private Object mValue;
        private Menu mMenu;
        private MenuItem mParent;
        private List<MenuItem> mChildren;

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            mType = type;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public Object getValue() {
            return mValue;
        }

        public void setValue(Object value) {
            mValue = value;
        }

        public Menu getMenu() {
            return mMenu;
        }

        public void setMenu(Menu menu) {
            mMenu = menu;
        }

        /** The item this one is a sub item of, or null for a top item. */
        public MenuItem getParent() {
            return mParent;
        }

        public void setParent(MenuItem parent) {
            mParent = parent;
        }

        public List<MenuItem> getChildren() {
            return mChildren;
        }

        public void addChild(MenuItem child) {
            if (mChildren == null) {
                mChildren = new ArrayList<>();
            }
            child.setParent(this);
            mChildren.add(child);
        }
    }
}

package com.sankuai.xm.chatkit.panel.entity;

/**
 * One entry of the plugins panel: its name and icon. An entry with a null name and icon -1
 * fills an empty cell of the last page.
 */
public class Plugin {

    public String mName;
    public int mResId;

    public Plugin(String name, int resId) {
        mName = name;
        mResId = resId;
    }
}

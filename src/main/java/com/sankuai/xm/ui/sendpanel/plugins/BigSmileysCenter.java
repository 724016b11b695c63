/*
 * Keeps a registry of sticker packs keyed by a category string. For each pack it stores the
 * resource ids of its name string-array, its image TypedArray, its image type and its tab icon.
 * The getters turn those ids into values through the Context's resources each time they are
 * called. Categories keep the order in which they were added, so the position-based getters follow
 * registration order. A category must be registered with addBigSmileys before it is queried.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 大表情管理类</br>
 * 支持多个种类大表情(多个TAB页)
 *
 */
public class BigSmileysCenter {

    //大表情所属分组
    private List<String> categories = new ArrayList<>();
    //大表情所属分组描述的集合
    private HashMap<String, Integer> textsMap = new HashMap<>();
    //大表情分组图片集合
    private HashMap<String, Integer> iconsMap = new HashMap<>();
    //大表情分组图片类型
    private HashMap<String, String> typeMap = new HashMap<>();

    //大表情TAB对应的图标
    private HashMap<String, Integer> smileysTabIconMap = new HashMap<>();

    private Context context;
    public BigSmileysCenter(Context context) {
        this.context = context;
    }

    /**
     * 添加一个大表情包
     * @param category 添加表情的唯一标示 例如"蓝狐"（界面左右滑动切换分组的元素）
     * @param smileysTabIconId 表情分组的图标，例如“蓝狐”的图标（滑动界面的底部分组的元素）
     * @param textsResId 表情所属分组描述的集合，需要在string文件中定义一个string-array的数组，
     *                  数组内容为大表情的uuid列表，且顺序需要和iconResId中的一致
     * @param iconResId  大表情分组图片集合，需要在arrays文件中定义一个TypedArray数组，
     *                   数组内容为大表情的图片列表，且顺序需要和textsResId的一致
     * @param type 表情对应的图片类型(IMAGE、GIF、AF)
     */
    public void addBigSmileys(String category, int smileysTabIconId, int textsResId, int iconResId, String type) {
        // A category that is already present is ignored, so the first registration wins and later
        // calls with the same name change nothing.
        if (!categories.contains(category)) {
            categories.add(category);
            textsMap.put(category, textsResId);
            iconsMap.put(category, iconResId);
            typeMap.put(category, type);
            smileysTabIconMap.put(category, smileysTabIconId);
        }
    }

    /**
     * 内部使用 获取表情包对应的uuid列表
     */
    public List<String> getTexts(String category) {
        // Unboxing the map value throws NullPointerException for a category that was never
        // registered; getIcons and getTabIcon behave the same way.
        int resId = textsMap.get(category);
        String[] texts = context.getResources().getStringArray(resId);
        // The returned list is fixed-size and backed by the resource array, so add or remove calls
        // on it throw.
        return Arrays.asList(texts);
    }

    /**
     * 内部使用 获取表情包对应的图片列表
     */
    public List<Integer> getIcons(String category) {
        int resId = iconsMap.get(category);
        TypedArray icons = context.getResources().obtainTypedArray(resId);
        int count = icons.length();
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // An entry that is not a resource reference comes back as 0, the default passed here.
            list.add(icons.getResourceId(i, 0));
        }
        // The ids are already copied into the list, so the TypedArray can be recycled; it must not
        // be read after this call.
        icons.recycle();
        return list;
    }

    /**
     * 获取表情包对应的图片类型
     */
    public String getImageType(String category) {
        return typeMap.get(category);
    }

    public List<String> getCategories() {
        // Returns the live internal list, so any change a caller makes to it changes the
        // registry's category order and count.
        return categories;
    }

    /**
     * 获取指定位置表情包的分组名称
     */
    public String getCategory(int position) {
        // Throws IndexOutOfBoundsException unless position is from 0 to getCategoryCount() - 1.
        return categories.get(position);
    }

    /**
     * 获取所有表情包分组的大小
     */
    public int getCategoryCount() {
        return categories.size();
    }


    public int getTabIcon(int position) {
        // Maps the position to a category first, so position and category lookups stay consistent
        // with registration order.
        return getTabIcon(getCategory(position));
    }

    public int getTabIcon(String category) {
        return smileysTabIconMap.get(category);
    }

}

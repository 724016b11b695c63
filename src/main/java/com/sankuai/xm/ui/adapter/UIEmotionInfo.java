/*
 * Names one emotion by its category, type and label.
 */
package com.sankuai.xm.ui.adapter;

public class UIEmotionInfo {
    public String category; // 表情分类
    public String type; // 表情类型
    public String name; // 表情label
}

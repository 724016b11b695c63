/*
 * Holds one selectable comment label: the text shown, a longer description and a checked flag, all
 * plain mutable fields with getters and setters and no validation.
 */
package com.sankuai.merchant.comment.model;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class CommentLabel {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private String description; //选中的具体描述
    private String label;//显示的标签
    private boolean isChecked;//选中

    static {
        b.a("1e9239a138908889624db7f5de0e31c5");
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The flag starts false for a new instance, so a label reads as unchecked until this is called
     * with true.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

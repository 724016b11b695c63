package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

/**
 * One reason a comment can be appealed for: its id, its name shown on the radio button, and the
 * hint shown in the text box when it is chosen.
 */
@Keep
public class AppealType {
    public int id;
    public String name;
    public String editTip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEditTip() {
        return editTip;
    }

    public void setEditTip(String editTip) {
        this.editTip = editTip;
    }
}

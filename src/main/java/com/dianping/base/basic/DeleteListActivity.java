/*
 * Adds an edit mode to a list activity: a title button flips the mode, and the mode decides the
 * button's label and whether the delete layout is shown.
 */
package com.dianping.base.basic;

import android.os.Bundle;
import android.view.View;

import com.dianping.base.widget.NovaListActivity;
import com.dianping.widget.view.NovaButton;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

public class DeleteListActivity extends NovaListActivity {
    /**
     * Starts false, so the first tap on the title button enters edit mode.
     */
    public boolean editMode = false;
    public View deleteLayout;
    public NovaButton deleteButton;

    static {
        Paladin.c(-7189232217406009261L);
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        if (edit) {
            titleButton.setText("取消");
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            titleButton.setText("编辑");
            deleteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deleteLayout = findViewById(R.id.delete_layout);
        deleteButton = (NovaButton)findViewById(R.id.delete_btn);
        setTitleButton("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped in place and the new value is passed on, so setEditMode
                // assigns the same value again.
                setEditMode(editMode = !editMode);
            }
        });
    }
}

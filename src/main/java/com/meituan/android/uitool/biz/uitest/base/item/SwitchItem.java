/*
 * Builds one settings row with a name label and a Switch, and reacts when the user flips it. A
 * FUNC_TYPE_SWITCH row only fires the dialog callback, and only when switched on. A
 * FUNC_TYPE_TEXTVIEW_SWITCH row makes its owner's TextView bold or normal to match. The row view
 * is built once and cached in itemView. CustomListView.refreshViews gives FUNC_TYPE_SWITCH items
 * their dialog callback before it calls createView.
 */
package com.meituan.android.uitool.biz.uitest.base.item;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.IntDef;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.android.uitool.biz.uitest.base.ItemOwner;
import com.meituan.android.uitool.biz.uitest.base.TriggerCallback;
import com.sankuai.meituan.merchant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SwitchItem extends ConfigItem {
    /**
     * 使普通TextView和弹窗功能一体：普通TextView显示name和checked后的字体粗细，弹窗功能显示为一个switch
     */
    public static final int FUNC_TYPE_TEXTVIEW_SWITCH = 1;
    /**
     * 只有switch功能
     */
    public static final int FUNC_TYPE_SWITCH = 2;

    @IntDef({FUNC_TYPE_SWITCH, FUNC_TYPE_TEXTVIEW_SWITCH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private int type;

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    /**
     * 发生点击事件是，回调里调用的dialogCallback
     */
    private TriggerCallback dialogCallback;

    public SwitchItem(String name, ItemOwner itemOwner, @Type int type) {
        super(name, itemOwner);
        this.type = type;
    }

    public SwitchItem(String name, ItemOwner itemOwner, @Type int type, boolean isChecked) {
        super(name, itemOwner);
        this.type = type;
        this.checked = isChecked;
    }

    public int getType() {
        return type;
    }

    public void setDialogCallback(TriggerCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public View createView(Context context) {
        // A cached view is returned as is, so a later name or checked change is not shown again;
        // the listener reads dialogCallback when a toggle happens, so a callback set after
        // creation still applies.
        if (itemView != null) {
            return itemView;
        }
        // With a null parent, the root layout_ params of the cell are ignored until the view is
        // added to a container.
        itemView = LayoutInflater.from(context).inflate(R.layout.pxe_cell_switch, null);
        TextView nameView = itemView.findViewById(R.id.name);
        Switch switchView = itemView.findViewById(R.id.switch_view);
        nameView.setText(getName());
        // The state is set before the listener is attached, so this first setChecked does not fire
        // the callback or change any typeface.
        switchView.setChecked(isChecked());
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field is updated before the branches, so isChecked() stays correct even if
                // the work below throws.
                checked = isChecked;
                try {
                    if (getType() == FUNC_TYPE_SWITCH) {
                        // Turning the switch off does nothing for this type.
                        if (dialogCallback != null && isChecked) {
                            dialogCallback.trigger();
                        }
                    } else {
                        ItemOwner owner = getItemOwner();
                        // instanceof is false for a null view, so nothing happens then or for
                        // views that are not TextViews; a null owner throws here and the catch
                        // below handles it.
                        if (owner.getView() instanceof TextView) {
                            TextView theView = (TextView) owner.getView();
                            if (getType() == FUNC_TYPE_TEXTVIEW_SWITCH) {
                                // A null typeface with a style uses the default family in that
                                // style, so any custom font on the target view is replaced.
                                theView.setTypeface(null, isChecked ? Typeface.BOLD : Typeface.NORMAL);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, so the switch and checked keep the new state
                    // even when the reaction fails.
                    e.printStackTrace();
                }
            }
        });

        return itemView;
    }
}

package com.meituan.epassport.libcore.ui;

import android.app.Activity;
import android.view.View;

import com.meituan.epassport.widgets.dropdown.DropDownTextItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.widgets.dropdown.SelectableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the drop-downs that sit beside the libcore screens' inputs: the international code picker
 * and the saved-account list. A tap on the drop-down opens its list; picking a row hands the item
 * to the given listener.
 */
public class DropDownFactory {

    /** No drop-down without an activity or items. */
    @SuppressWarnings("unchecked")
    public static <T extends SelectableItem> EPassportDropDown<T> createDropDown(Activity activity, List<T> items,
            String text, DropDownItemClickListener listener) {
        if (activity == null || items == null || items.isEmpty()) {
            return null;
        }
        final EPassportDropDown<T> dropDown = new EPassportDropDown<>(activity);
        dropDown.setText(text);
        dropDown.setData(items);
        dropDown.setOnItemClickListener(listener);
        dropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDown.show();
            }
        });
        return dropDown;
    }

    public static List<DropDownTextItem> toDropDownItems(List<String> names) {
        List<DropDownTextItem> items = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                items.add(new DropDownTextItem(name));
            }
        }
        return items;
    }

    public interface DropDownItemClickListener extends EPassportDropDown.OnItemClickListener<Object> {
    }
}

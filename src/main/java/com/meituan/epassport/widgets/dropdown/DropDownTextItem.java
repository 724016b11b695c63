package com.meituan.epassport.widgets.dropdown;

/**
 * A drop-down item that is only a text, such as a saved account name.
 */
public class DropDownTextItem implements SelectableItem {
    private final String name;

    public DropDownTextItem(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}

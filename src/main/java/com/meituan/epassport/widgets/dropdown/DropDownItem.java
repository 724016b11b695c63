package com.meituan.epassport.widgets.dropdown;

/**
 * An international dialling code of the drop-downs: shown as its name, e.g. "+86(中国)", and
 * sent as its code, e.g. 86.
 */
public class DropDownItem implements SelectableItem {
    private final String name;
    private final int code;

    public DropDownItem(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getText() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
